/*
 * Whenever Firebase refreshes the instance token, starts RegistrationIntentService to send the new
 * token to the server.
 */
package br.com.caltavex.app.network.push;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        RegistrationIntentService.register(this);
    }
}
