/*
 * Receives each Firebase Cloud Messaging message, lets the base class handle it, then passes it to
 * PushManager.handleNotificationReceived with this service as context.
 */
package br.com.caltavex.app.network.push;

import br.com.caltavex.app.managers.PushManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmMessagingService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    super.onMessageReceived(remoteMessage);
    PushManager.handleNotificationReceived(this, remoteMessage);
  }
}
