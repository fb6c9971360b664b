/*
 * Email and password sign-in screen. signIn hides the keyboard and validates both fields. If both
 * pass, it shows progress and calls UserManager.signIn with the typed values plus any Facebook
 * profile found in the "email" extra. On success the callback closes with RESULT_OK, so the screen
 * that opened this one with code 123 can close too. A rejected login shows a fixed message; other
 * errors offer a retry of the same sign-in.
 */
package br.com.caltavex.app.activities.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.managers.UserManager;
import br.com.caltavex.app.models.FacebookUser;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.AppEnvironment;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Validators;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.dialogs.ForgotEmailDialog;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import retrofit2.Response;

public class SignInEmailActivity extends BaseAppbarActivity {

    @InjectView(R.id.user_email)
    EditText emailView;

    @InjectView(R.id.user_password)
    EditText passwordView;

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_sign_in_email);
        setTitle(R.string.signIn_email);

        // Validators attach to the views, so this must run after setContentView has bound them.
        setupValidators();

        // Staging builds prefill both fields with test credentials.
        if(AppEnvironment.isStaging()) {
            emailView.setText("staging1@mail.example");
            passwordView.setText("STAGING_PASSWORD_PLACEHOLDER");
        }
    }

    void setupValidators() {
        emailView.setValidator(new Validators.EmailValidator());
        passwordView.setValidator(new Validators.PasswordValidator());
    }

    @Override
    protected boolean needAuthentication() {
        return false;
    }

    @OnEditorAction(R.id.user_password)
    public boolean done(TextView v, int actionId, KeyEvent event) {
        boolean returnValue = false;
        // Only the Done action signs in. Any other action returns false, so the default editor
        // handling applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            signIn();
            returnValue = true;
        }
        return returnValue;
    }


    @OnClick(R.id.action_sign_in)
    public void signIn() {
        // The keyboard is hidden before validation, whether or not the input turns out valid.
        ViewUtils.hideKeyboard(passwordView);

        if (isValid()) {

            showProgress(R.string.signing_in);

            // When no Facebook profile was passed, getParcelableExtra returns null, and null is
            // passed on.
            UserManager.signIn(emailView.getText().toString(), passwordView.getText().toString(),
                    (FacebookUser) getIntent().getParcelableExtra("email"), getCallbackApi());
        }
    }

    private CallbackApi<User> getCallbackApi() {
        return new CallbackApi<User>() {

            @Override
            public void success(User user, Response response) {
                super.success(user, response);
                TrackingManager.sendLogInEmail();
                // The result is saved before finish, so the caller receives RESULT_OK in
                // onActivityResult.
                saveResult(Activity.RESULT_OK, null);
                dismissProgress();
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();

                // An authentication error shows a fixed message with no retry action.
                if(RetrofitError.isAuthenticatedError(error)) {
                    DialogUtils.showAlertError(SignInEmailActivity.this, getString(R.string.signIn_email_error_msg));
                } else {
                    DialogUtils.showAlertError(SignInEmailActivity.this, error, new DialogUtils.Action() {
                        @Override
                        public void execute() {
                            // Retry reruns signIn, which reads the fields again and revalidates
                            // them.
                            signIn();
                        }
                    });
                }
            }
        };
    }

    @OnClick(R.id.action_forgot_password)
    public void forgotPassword() {
        ViewUtils.hideKeyboard(passwordView);

        // Progress follows the dialog's callbacks: it is shown on onStart and dismissed on
        // onFinish, where the forgot-password event is also tracked.
        ForgotEmailDialog forgetEmailDialog = new ForgotEmailDialog(this);
        forgetEmailDialog.setCallback(new ForgotEmailDialog.ForgetEmailDialogCallback() {
            @Override
            public void onStart() {
                showProgress(R.string.wait);
            }

            @Override
            public void onFinish() {
                TrackingManager.sendEvent(TrackingAction.ForgotPassword);
                dismissProgress();
            }
        });
        forgetEmailDialog.show();
    }

    /**
     * Both checks run with no short-circuit, so each field's validate is called even after the
     * other has failed. Example: with both fields invalid, password is checked, then email, and
     * false is returned.
     */
    public boolean isValid() {
        boolean isValid = true;

        if (!passwordView.validate()) {
            isValid = false;
        }

        if (!emailView.validate()) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Both overloads use request code 123, which SignInActivity and SignInFacebookActivity check
     * in order to close after a success here.
     */
    public static void openWith(Activity activity) {
        Intent intent = new Intent(activity, SignInEmailActivity.class);
        activity.startActivityForResult(intent, 123);
    }

    public static void openWith(Activity activity, FacebookUser facebookUser) {
        Intent intent = new Intent(activity, SignInEmailActivity.class);
        // The profile travels under the "email" key, which signIn reads back.
        intent.putExtra("email", facebookUser);
        activity.startActivityForResult(intent, 123);
    }
}
