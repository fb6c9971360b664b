package br.com.caltavex.app.managers;

import android.view.View;

import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;

import retrofit2.Response;

/**
 * Follows and unfollows users (stores) for the signed-in user.
 */
public class FollowUserManager {

    /**
     * Follows the user if the current user does not follow them yet, otherwise unfollows. The
     * button is disabled while the request runs, so it cannot be tapped twice. Only when the server
     * accepts does the user change (toggleFollow, so isFollower follows); then callback gets the
     * result, and usually redraws the button from isFollower. A failure leaves the user as it was
     * and goes to callback.
     */
    public static void toggleFollow(final User user, final View button, final CallbackApi<Void> callback) {
        final boolean follow = !user.isFollower();

        button.setEnabled(false);

        // The review header is left to callback, which checks it in its own success.
        CallbackApi<Void> handle = new CallbackApi<Void>(false) {
            @Override
            public void success(Void result, Response response) {
                super.success(result, response);
                button.setEnabled(true);

                user.toggleFollow();

                callback.success(result, response);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                button.setEnabled(true);

                callback.failure(error);
            }
        };

        if (follow) {
            ApiClient.getApi().followUser(user.id).enqueue(handle);
        } else {
            ApiClient.getApi().unfollowUser(user.id).enqueue(handle);
        }
    }
}
