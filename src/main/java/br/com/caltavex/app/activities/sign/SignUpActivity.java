/*
 * Collects a new user's name, email, password, gender and newsletter choice, checks them, and
 * submits them through UserManager.signUp. onInit inflates the layout, injects the view fields,
 * then prefills from an optional FacebookUser extra and attaches validators. createAccount runs
 * isValid, builds a NewUser and passes it to create, which shows progress and then either finishes
 * with RESULT_OK or reports the error and offers a retry. Callers start the screen through either
 * openWith overload, both using request code 123.
 */
package br.com.caltavex.app.activities.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.managers.UserManager;
import br.com.caltavex.app.models.FacebookUser;
import br.com.caltavex.app.models.NewUser;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Validators;
import br.com.caltavex.app.views.widgets.CheckBox;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import retrofit2.Response;

public class SignUpActivity extends BaseAppbarActivity {

    /**
     * Stays null when the screen is opened without the extra; it is passed to UserManager.signUp
     * either way.
     */
    FacebookUser facebookUser;

    @Override protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setTitle(R.string.signUp);
        // Injection must follow setContentView, because views are looked up in the inflated
        // layout, and must precede setupFacebook and setupValidators, which dereference the
        // injected fields.
        ButterKnife.inject(this);
        setupFacebook();
        signUpAgreementView.setText(UserManager.getAgreement());
        setupValidators();
    }

    void setupValidators() {
        emailView.setValidator(new Validators.EmailValidator());
        passwordView.setValidator(new Validators.PasswordValidator());
        nameView.setValidator(new Validators.NameValidator());
    }

    void setupFacebook() {
        // The "email" key holds the whole FacebookUser parcel, not just the address, and must
        // match the key used in the second openWith overload.
        facebookUser = getIntent().getParcelableExtra("email");

        if (facebookUser != null) {
            emailView.setText(facebookUser.email);
            nameView.setText(facebookUser.name);

            // Only a gender beginning with lowercase "f" selects female; any other non-empty value
            // selects male. An empty or null gender leaves the group unchecked, so isValidGender
            // will prompt later.
            if (!TextUtils.isEmpty(facebookUser.gender)) {
                genderView.check(facebookUser.gender.startsWith("f") ? R.id.gender_female
                        : R.id.gender_male);
            }
        }
    }

    @Override protected boolean needAuthentication() {
        return false;
    }

    @OnClick(R.id.sign_up_agreement)
    public void onSignUpAgreementClick() {
        WebPageActivity.openWithUrl(this, WebPage.TermsOfUse);
    }

    @InjectView(R.id.sign_up_agreement)
    TextView signUpAgreementView;

    @InjectView(R.id.minimum_characters)
    TextView minimumCharactersView;

    @InjectView(R.id.user_email)
    EditText emailView;

    @InjectView(R.id.user_password)
    EditText passwordView;

    @InjectView(R.id.user_name)
    EditText nameView;

    @InjectView(R.id.receive_news)
    CheckBox receiveNews;

    @InjectView(R.id.user_gender)
    RadioGroup genderView;

    @OnTextChanged(R.id.user_password)
    public void onPasswordChanged() {
        // The minimum-characters hint is shown only while the password is empty. Checking the
        // current visibility first skips setVisibility calls when nothing needs to change; a hint
        // that is INVISIBLE matches neither branch and stays as it is.
        boolean isPasswordEmpty = TextUtils.isEmpty(passwordView.getText().toString());

        if (!isPasswordEmpty
                && minimumCharactersView.getVisibility() == View.VISIBLE) {
            minimumCharactersView.setVisibility(View.GONE);
        } else if (isPasswordEmpty
                && minimumCharactersView.getVisibility() == View.GONE) {
            minimumCharactersView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three text validators run even after an earlier one fails, so each field gets its own
     * check in one pass. Gender is checked only once the text fields pass, so its dialog never
     * appears together with field errors.
     */
    public boolean isValid() {
        boolean isValid = true;

        if (!passwordView.validate()) {
            isValid = false;
        }

        if (!emailView.validate()) {
            isValid = false;
        }

        if (!nameView.validate()) {
            isValid = false;
        }

        if (isValid && !isValidGender()) {
            isValid = false;
        }

        return isValid;
    }

    boolean isValidGender() {
        // -1 is what RadioGroup returns when no button is checked.
        boolean isValid = genderView.getCheckedRadioButtonId() != -1;

        if (!isValid) {
            DialogUtils.showInfoDialog(this,
                    getString(R.string.product_validation_dialog_title),
                    "- " + getString(R.string.gender));
        }

        return isValid;
    }

    /**
     * Any id other than gender_female maps to "M"; createAccount calls this only after
     * isValidGender has confirmed that a button is checked.
     */
    private String getGenderSelected() {
        return genderView.getCheckedRadioButtonId() == R.id.gender_female ? "F" : "M";
    }

    @OnClick(R.id.action_sign_up)
    public void createAccount() {
        if (isValid()) {
            NewUser user = new NewUser();
            user.name = nameView.getText().toString();
            user.email = emailView.getText().toString();
            // The form has a single password field, so the same string fills both the password and
            // its confirmation.
            user.password = user.passwordConfirmation = passwordView.getText().toString();
            user.gender = getGenderSelected();
            user.agreeNewsletter = receiveNews.isChecked();
            create(user);
        }
    }

    private void create(final NewUser user) {
        showProgress(R.string.signing_up);

        // On success, tracking is sent and progress is dismissed before the RESULT_OK result is
        // saved and the activity finishes.
        UserManager.signUp(user, facebookUser, new CallbackApi<User>() {

            @Override public void success(User user, Response response) {
                super.success(user, response);
                TrackingManager.sendSignUpEmail();
                dismissProgress();
                saveResult(Activity.RESULT_OK, null);
                finish();
            }

            @Override public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();

                // An unprocessable-entity error is shown on the email field as an already-used
                // address. Any other failure shows an alert whose action calls create again with
                // the same NewUser, which shows the progress indicator again.
                if (RetrofitError.isUnprocessableEntityError(error)) {
                    emailView.setError(getString(R.string.signUp_emailUsed_error));
                } else {
                    DialogUtils.showAlertError(SignUpActivity.this, error, new DialogUtils.Action() {

                        @Override public void execute() {
                            create(user);
                        }
                    });
                }
            }
        });
    }

    /**
     * Both overloads use request code 123, so the caller's onActivityResult handles either entry
     * point the same way.
     */
    public static void openWith(BaseActivity activity) {
        Intent i = new Intent(activity, SignUpActivity.class);
        activity.startActivityForResult(i, 123);
    }

    public static void openWith(Activity activity, FacebookUser facebookUser) {
        Intent i = new Intent(activity, SignUpActivity.class);
        i.putExtra("email", facebookUser);
        activity.startActivityForResult(i, 123);
    }
}
