/*
 * Base for screens that sign in through Facebook. facebookLogin starts the SDK login with a
 * callback manager created on first use, and the SDK reports back through onSuccess, onCancel or
 * onError on this same object. onSuccess exchanges the Facebook profile for an app session. On
 * success it returns RESULT_OK and closes; an authentication error hands the profile to
 * SignInFacebookActivity; any other error offers a retry. onActivityResult must forward results to
 * the callback manager, or the SDK never delivers the login outcome.
 */
package br.com.caltavex.app.activities.sign;

import android.app.Activity;
import android.content.Intent;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity;
import br.com.caltavex.app.managers.FacebookManager;
import br.com.caltavex.app.managers.UserManager;
import br.com.caltavex.app.models.FacebookUser;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import retrofit2.Response;

public class FacebookActivity extends BaseNavigationActivity implements FacebookCallback<FacebookUser> {

    /**
     * Created on the first facebookLogin call and reused afterwards, so it stays null until a
     * login has been started.
     */
    CallbackManager facebookCallbackManager;

    public void facebookLogin() {

        if (facebookCallbackManager == null) {
            facebookCallbackManager = CallbackManager.Factory.create();
        }

        // This activity is passed both as the host and as the FacebookCallback that receives the
        // result.
        FacebookManager.login(facebookCallbackManager, this, this);
    }

    @Override
    public void onSuccess(final FacebookUser facebookUser) {

        showProgress(R.string.signing_in);

        UserManager.signInFromFacebook(facebookUser, new CallbackApi<User>() {

            @Override
            public void success(User user, Response response) {
                super.success(user, response);
                dismissProgress();
                // Saving RESULT_OK before finishing tells the screen that started this one that
                // sign-in completed.
                saveResult(Activity.RESULT_OK, null);
                finish();
                TrackingManager.sendLogInFacebook();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();
                // An authentication error opens a screen that shows the Facebook profile and lets
                // the user link it to an existing account or create one.
                if (RetrofitError.isAuthenticatedError(error)) {
                    SignInFacebookActivity.openWith(FacebookActivity.this, facebookUser);
                } else {
                    DialogUtils.showAlertError(FacebookActivity.this, error, new DialogUtils.Action() {
                        @Override
                        public void execute() {
                            // Retry repeats only the backend sign-in with the same profile,
                            // without reopening the Facebook login.
                            FacebookActivity.this.onSuccess(facebookUser);
                        }
                    });
                }
            }
        });
    }

    /**
     * Cancelling the Facebook login leaves the screen as it is and shows no message.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {
        DialogUtils.showAlertError(this, getString(R.string.signIn_facebook_error_msg), new DialogUtils.Action() {
            @Override
            public void execute() {
                // Retry here restarts the whole Facebook login, since no profile was obtained.
                facebookLogin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager is null until facebookLogin has run, and results then skip the SDK.
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
