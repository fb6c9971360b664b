/*
 * Lets the user change the nickname that forms the path of their profile URL. populate shows the
 * current URL and the base-address prefix. Typing enables the save button, and save runs from the
 * button or the keyboard action. save checks the 3 to 12 character length and posts the nickname
 * to the user-edit endpoint. On success it updates the session user, returns the new URL as the
 * "url" result and closes. An unprocessable-entity response appears as an error on the field, and
 * other failures offer a retry dialog.
 */
package br.com.caltavex.app.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.managers.UserUploadManager;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.AppEnvironment;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import retrofit2.Response;

public class SettingsUrlActivity extends BaseAppbarActivity {

    @InjectView(R.id.current_url_value) EditText currentUrlView;
    @InjectView(R.id.new_url_value) EditText newUrlView;
    @InjectView(R.id.new_url_label) TextView newUrlLabel;
    @InjectView(R.id.save) Button saveButton;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_settings_url);
        setTitle(R.string.settings_profile_url_label);
        populate();
    }

    /**
     * Expects a user in session, since user.getUrl is read with no null check. The label shows the
     * base address without its scheme, followed by a slash.
     */
    void populate() {
        User user = SessionManager.getCurrentUser();
        currentUrlView.setText(ViewUtils.removeHttp(user.getUrl()));
        newUrlLabel.setText(ViewUtils.removeHttp(AppEnvironment.baseURL()) + "/");
    }

    @OnTextChanged(R.id.new_url_value)
    public void textChanged(CharSequence s, int start, int before, int count) {
        // Save is enabled by any non-empty text; the length limits are enforced only later, in
        // isValid.
        saveButton.setEnabled(s.length() > 0);
    }

    @OnEditorAction(R.id.new_url_value)
    public boolean done() {
        // Empty text returns true, so the action is consumed and nothing happens. Otherwise the
        // method saves and returns false, so the framework still applies its default handling.
        if (newUrlView.getText().toString().isEmpty())
            return true;
        else {
            save();
            return false;
        }
    }

    @OnClick(R.id.save)
    public void save() {
        // The keyboard is hidden before validation, so it also closes when the nickname is
        // rejected.
        ViewUtils.hideKeyboard(newUrlView);
        // The text is not trimmed, so "ab c" counts as four characters.
        final String nickname = newUrlView.getText().toString();
        if (isValid(nickname)) {
            showProgress(R.string.sending);
            final UserUploadManager.UserUpload userUpload = new UserUploadManager.UserUpload();
            userUpload.nickname = nickname;
            apiRequestsManager.startRequest(ApiClient.getApi().editCurrentUser(new UserUploadManager.Request(userUpload)),
                    getCallbackApi());
        }
    }

    /**
     * Sets an error on the field and returns false outside the range 3 to 12. For example, "ab"
     * gets the minimum message, 13 characters get the maximum message, and "ana" passes.
     */
    private boolean isValid(final String nickname) {
        boolean isValid = false;
        if (nickname.length() < 3) {
            newUrlView.setError("min\u00edmo: 3 caracteres");
        } else if (nickname.length() > 12) {
            newUrlView.setError("m\u00e1ximo: 12 caracteres");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private CallbackApi<Void> getCallbackApi() {
        return new CallbackApi<Void>() {
            @Override
            public void success(Void result, Response response) {
                super.success(result, response);
                dismissProgress();
                // The text is read again from the field at this moment, rather than reusing the
                // value that was sent.
                final String nickname = newUrlView.getText().toString();
                // For the nickname "ana" this builds the page URL for "/ana" and strips its scheme
                // before returning it.
                final String url = ViewUtils.removeHttp(WebPage.getUrl("/" + nickname));
                updateCurrentUserNickname(nickname);
                // The caller receives RESULT_OK with the new URL under the extra "url".
                saveResult(RESULT_OK, new Intent().putExtra("url", url));
                TrackingManager.sendEvent(TrackingAction.SettingsNickname);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();
                // A rejected nickname is shown inline with no dialog. Other errors open an alert
                // whose retry calls save, which validates the current text again.
                if (RetrofitError.isUnprocessableEntityError(error)) {
                    newUrlView.setError(getString(R.string.settings_profile_url_error_msg));
                } else {
                    DialogUtils.showAlertError(SettingsUrlActivity.this, error, new DialogUtils.Action() {
                        @Override
                        public void execute() {
                            save();
                        }
                    });
                }
            }
        };
    }

    private void updateCurrentUserNickname(final String nickname) {
        final User user = SessionManager.getCurrentUser();
        if (user != null) {
            user.nickname = nickname;
        }
        // Writing the user back makes the session store hold the new nickname.
        SessionManager.setCurrentUser(user);
    }

    public static void openWith(Activity activity){
        Intent intent = new Intent(activity, SettingsUrlActivity.class);
        // The result comes back to the calling activity under request code 134.
        activity.startActivityForResult(intent, 134);
    }
}
