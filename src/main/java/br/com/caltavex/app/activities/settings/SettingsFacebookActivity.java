/*
 * Shows whether the signed-in user's account is linked to Facebook and lets them link or unlink
 * it. onInit reads the current user from SessionManager, and populate chooses a login dialog, the
 * connected details or the disconnected layout. Linking runs the Facebook login with a lazily
 * created CallbackManager, whose result reaches onSuccess through onActivityResult. onSuccess then
 * updates the user and view before linkFacebook(FacebookUser) informs the server. Unlinking calls
 * the server first and clears the link only after success, and every change to the shared user is
 * saved back with SessionManager.setCurrentUser.
 */
package br.com.caltavex.app.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity;
import br.com.caltavex.app.managers.FacebookManager;
import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.AuthenticationRequest;
import br.com.caltavex.app.models.FacebookUser;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import retrofit2.Response;

public class SettingsFacebookActivity extends BaseNavigationActivity implements FacebookCallback<FacebookUser> {
    /**
     * This is read from SessionManager in onInit and mutated and saved by the link and unlink
     * paths, which dereference it and so rely on a signed-in user.
     */
    User user;
    /**
     * The manager stays null until the first link tap, so onActivityResult forwards nothing before
     * a login has started.
     */
    CallbackManager facebookCallbackManager;

    @InjectView(R.id.facebook_avatar) ImageView avatarView;
    @InjectView(R.id.facebook_name) TextView nameView;
    @InjectView(R.id.facebook_email) TextView emailView;

    @InjectView(R.id.facebook_unlink) Button unlinkButton;
    @InjectView(R.id.facebook_link) Button linkButton;

    @Override protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        setContentView(R.layout.activity_settings_facebook);
        setTitle(R.string.settings_facebook);

        user = SessionManager.getCurrentUser();
        populate();
    }

    protected void populate() {
        // With no user, neither layout state is set up; only the login dialog appears.
        if (user == null) showLoginDialog();
        else if (user.connectedWithFacebook) showConnected(user);
        else showDisconnected();
    }

    /**
     * Both overloads fill the same three views and then share the visibility toggle. This one uses
     * the stored user when the screen opens, and the FacebookUser one runs right after a login.
     */
    protected void showConnected(User user) {
        nameView.setText(user.name);
        emailView.setText(user.email);
        avatarView.setImageUrl(user.getFbAvatar(0));
        showConnected();
    }

    protected void showConnected(FacebookUser facebookUser) {
        nameView.setText(facebookUser.name);
        emailView.setText(facebookUser.email);
        avatarView.setImageUrl(facebookUser.getAvatarImage(0));
        showConnected();
    }

    /**
     * The avatar is left alone here because each caller has just set it. showDisconnected swaps in
     * a placeholder drawable because name and email are hidden.
     */
    protected void showConnected() {
        linkButton.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
        emailView.setVisibility(View.VISIBLE);
        unlinkButton.setVisibility(View.VISIBLE);
    }

    protected void showDisconnected() {
        avatarView.setImageResource(R.drawable.avatar_facebook);
        linkButton.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.GONE);
        emailView.setVisibility(View.GONE);
        unlinkButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.facebook_link) public void linkFacebook() {
        // The manager is reused across taps, so repeated link attempts share one callback manager.
        if (facebookCallbackManager == null) facebookCallbackManager = CallbackManager.Factory.create();
        // This activity is passed as the login host and as the FacebookCallback, so results land
        // in onSuccess, onCancel or onError.
        FacebookManager.login(facebookCallbackManager, this, SettingsFacebookActivity.this);
    }

    /**
     * This runs after onSuccess has already shown the link locally, so success only dismisses the
     * progress dialog.
     */
    public void linkFacebook(final FacebookUser facebookUser) {
        showProgress(R.string.liking);
        apiRequestsManager.startRequest(ApiClient.getApi().linkToFacebook(new AuthenticationRequest(facebookUser)), new CallbackApi<Void>(){
            @Override public void success(Void aVoid, Response response) {
                super.success(aVoid, response);

                dismissProgress();
            }

            @Override public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();

                // An unprocessable-entity reply is taken to mean the Facebook account is already
                // in use. The user and the screen return to disconnected, and no retry is offered.
                if (RetrofitError.isUnprocessableEntityError(error)) {
                    user.connectedWithFacebook = false;
                    user.facebookId = null;
                    SessionManager.setCurrentUser(user);
                    showDisconnected();
                    DialogUtils.showInfoDialog(SettingsFacebookActivity.this, getString(R.string.settings_facebook_error_used_title), getString(R.string.settings_facebook_error_used_msg));
                } else {
                    // Other failures keep the user marked as linked and offer a retry that resends
                    // the same FacebookUser.
                    DialogUtils.showAlertError(SettingsFacebookActivity.this, error, new DialogUtils.Action() {
                        @Override public void execute() {
                            linkFacebook(facebookUser);
                        }
                    });
                }
            }
        });
    }

    /**
     * The local user and the view change only after the server confirms. A failure leaves both
     * showing as linked and offers a retry.
     */
    @OnClick(R.id.facebook_unlink) public void unlinkFacebook() {
        showProgress(R.string.unliking);
        apiRequestsManager.startRequest(ApiClient.getApi().unlinkFacebook(), new CallbackApi<Void>(){
            @Override public void success(Void aVoid, Response response) {
                super.success(aVoid, response);

                dismissProgress();

                user.connectedWithFacebook = false;
                user.facebookId = null;
                SessionManager.setCurrentUser(user);
                showDisconnected();
            }

            @Override public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();

                DialogUtils.showAlertError(SettingsFacebookActivity.this, error, new DialogUtils.Action() {
                    @Override public void execute() {
                        unlinkFacebook();
                    }
                });
            }
        });
    }

    /**
     * The local user is marked linked and shown as connected before the server call. linkFacebook
     * then sends the link and reverts the user and the view to disconnected if the server rejects
     * the account.
     */
    @Override public void onSuccess(FacebookUser facebookUser) {
        user.connectedWithFacebook = true;
        user.facebookId = facebookUser.uid;

        SessionManager.setCurrentUser(user);
        showConnected(facebookUser);

        linkFacebook(facebookUser);
    }

    @Override public void onCancel() {

    }

    /**
     * A login error is logged and shown as a short toast, and the user and view are left
     * unchanged.
     */
    @Override public void onError(FacebookException e) {
        LogManager.e(e);
        Toast.makeText(this, R.string.settings_facebook_error_title, Toast.LENGTH_SHORT).show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook login results reach the registered callback only through this forwarding, which
        // happens before the parent handles the result.
        if (facebookCallbackManager != null) facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void openWith(Context context) {
        // Starts the screen with no extras, since the user comes from SessionManager.
        context.startActivity(new Intent(context, SettingsFacebookActivity.class));
    }
}
