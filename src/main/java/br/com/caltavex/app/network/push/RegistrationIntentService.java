/*
 * Sends the current Firebase instance token to the server on a background worker and records in
 * PushManager whether the server accepted it. register starts the service, and onHandleIntent
 * reads the token and passes it to sendRegistrationToServer, which posts it only when a session is
 * authenticated. Any exception marks the token as not sent.
 */
package br.com.caltavex.app.network.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.managers.PushManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.network.ApiClient;

import com.google.firebase.iid.FirebaseInstanceId;

public class RegistrationIntentService extends IntentService {

  protected static final String TAG = "RegIntentService";

  public RegistrationIntentService() {
    super(TAG);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // IntentService runs this on its worker thread, which is why the blocking execute() call below
    // is allowed.
    try {
      String token = FirebaseInstanceId.getInstance().getToken();
      sendRegistrationToServer(token);
    } catch (Exception e) {
      onRegistrationError(e);
    }
  }

  protected void onRegistrationError(Exception e) {
    PushManager.setSentTokenToServer(false);
  }

  protected void sendRegistrationToServer(String token) {
    try {
      // Without a session the request is skipped and the sent flag keeps its previous value.
      if(SessionManager.isAuthenticated()) {
        // The token goes in both arguments. execute() returns normally on HTTP error statuses, so
        // the response status is checked here as well.
        if (ApiClient.getApi().registerPushNotificationToken(token, token).execute().isSuccessful()) {
          LogManager.d("Push Token as Sent");
          PushManager.setSentTokenToServer(true);
        } else {
          PushManager.setSentTokenToServer(false);
        }
      }
    } catch (Exception e) {
      onRegistrationError(e);
    }
  }

  public static void register(Context context) {
    Intent intent = new Intent(context, RegistrationIntentService.class);
    context.startService(intent);
  }
}
