/*
 * Handles broadcasts about a shown push notification. A dismiss action is reported as ignored; any
 * other action is reported as opened and launches MainActivity with the same notification.
 * Broadcasts without a notification extra are dropped.
 */
package br.com.caltavex.app.network.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.caltavex.app.Consts;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.models.NotificationMessage;
import br.com.caltavex.app.tracking.FirebaseAnalyticsManager;

public class NotificationService extends BroadcastReceiver implements Consts {

  @Override
  public void onReceive(Context context, Intent intent) {

    NotificationMessage notificationMessage = intent.getParcelableExtra("notification");

    if (notificationMessage != null) {

      if ("NOTIFICATION_DISMISS_ACTION".equals(intent.getAction())) {

        FirebaseAnalyticsManager.sendPushIgnored(notificationMessage);
      } else {

        FirebaseAnalyticsManager.sendPushOpened(notificationMessage);

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("notification", notificationMessage);
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK
        // replaces any existing task so MainActivity starts fresh.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(mainIntent);
      }
    }
  }

}
