/*
 * Lets a signed-in user change their password. onInit sets the layout and title and then attaches
 * a validator to each field view. Tapping save runs all three validators, builds one request from
 * the three texts, and passes it to send. send posts it through the API request manager while a
 * progress dialog shows. Success shows an info dialog and records a tracking event; a client error
 * marks the current password wrong, and any other error offers a retry that resends the same
 * request object.
 */
package br.com.caltavex.app.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.models.ChangePassword;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Validators;
import br.com.caltavex.app.views.widgets.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import retrofit2.Response;

public class ChangePasswordActivity extends BaseAppbarActivity{
    @InjectView(R.id.new_password) EditText newPasswordView;
    @InjectView(R.id.new_password_confirm) EditText newPasswordConfirmView;
    @InjectView(R.id.current_password) EditText currentPasswordView;

    @Override protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle(R.string.settings_password);

        setupValidators();
    }

    /**
     * The new password gets the password rules and the current one only has to be non-empty. The
     * confirmation is compared with whatever the new-password field holds at the moment of
     * validation.
     */
    void setupValidators() {
        newPasswordView.setValidator(new Validators.PasswordValidator());
        currentPasswordView.setValidator(new Validators.NotEmptyValidator());
        newPasswordConfirmView.setValidator(new Validators.NotEmptyValidator() {
            @Override public String getInvalidMessage(String text) {
                String password = newPasswordView.getText().toString();
                // A mismatch is reported before emptiness. With new "abc123" and confirmation "",
                // the texts differ, so the mismatch message is returned. With both fields empty
                // they are equal, so the not-empty check supplies the message.
                return !password.equals(text) ? getString(R.string.settings_password_confirmPassword_invalid_msg) : super.getInvalidMessage(text);
            }
        });
    }

    /**
     * All three validate calls run even after one fails, rather than stopping at the first false,
     * so every field is checked on a single tap.
     */
    public boolean isValid() {
        boolean valid = true;
        if (!currentPasswordView.validate()) valid = false;
        if (!newPasswordView.validate()) valid = false;
        if (!newPasswordConfirmView.validate()) valid = false;
        return valid;
    }

    /**
     * Nothing is sent while any field is invalid. The request carries the new password and its
     * confirmation exactly as typed.
     */
    @OnClick(R.id.save) public void save() {
        if (isValid()) {
            ChangePassword.ChangePasswordRequest changePasswordRequest = new ChangePassword.ChangePasswordRequest();
            changePasswordRequest.changePassword.password = newPasswordView.getText().toString();
            changePasswordRequest.changePassword.confirmPassword = newPasswordConfirmView.getText().toString();
            changePasswordRequest.changePassword.currentPassword = currentPasswordView.getText().toString();
            send(changePasswordRequest);
        }
    }

    /**
     * The parameter is final so that the retry action can resend the very same request object.
     */
    private void send(final ChangePassword.ChangePasswordRequest changePasswordRequest) {
        showProgress(R.string.sending);
        apiRequestsManager.startRequest(ApiClient.getApi().changePassword(changePasswordRequest), new CallbackApi<Void>(){
            @Override public void success(Void aVoid, Response response) {
                super.success(aVoid, response);

                dismissProgress();
                DialogUtils.showInfoDialog(ChangePasswordActivity.this, getString(R.string.settings_password_success_msg), null);

                TrackingManager.sendEvent(TrackingAction.SettingsPassword);
            }

            @Override public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();

                // A client-error reply is attributed to a wrong current password and shown on that
                // field, with no retry. Every other failure gets an alert whose action calls send
                // again.
                if (RetrofitError.isClientError(error))
                    currentPasswordView.setError(getString(R.string.settings_password_currentPassword_invalid_msg));
                else
                    DialogUtils.showAlertError(ChangePasswordActivity.this, error, new DialogUtils.Action() {
                        @Override public void execute() {
                            send(changePasswordRequest);
                        }
                    });

            }
        });
    }

    /**
     * Starts the screen with no extras, and nothing is read from the intent.
     */
    public static void openWith(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }
}
