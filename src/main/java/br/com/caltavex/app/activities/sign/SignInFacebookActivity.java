/*
 * Opened by FacebookActivity when the backend rejects a Facebook sign-in as unauthenticated. It
 * shows the profile from the "email" extra and lets the user either sign in to an existing account
 * by email or create an account from the profile. Account creation calls
 * UserManager.signUpFromFacebook directly when the profile has both email and gender; otherwise it
 * opens SignUpActivity. A successful creation, or RESULT_OK from a child started with code 123,
 * ends this screen with RESULT_OK so its own opener closes in turn.
 */
package br.com.caltavex.app.activities.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.managers.UserManager;
import br.com.caltavex.app.models.FacebookUser;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import retrofit2.Response;

public class SignInFacebookActivity extends BaseAppbarActivity {

    @InjectView(R.id.facebook_photo) ImageView photoView;
    @InjectView(R.id.facebook_name) br.com.caltavex.app.views.widgets.TextView nameView;
    @InjectView(R.id.facebook_email) br.com.caltavex.app.views.widgets.TextView emailView;
    @InjectView(R.id.sign_facebook_agreement) TextView signUpAgreementView;

    FacebookUser facebookUser;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_sign_in_facebook);
        setTitle(R.string.signIn_facebook);

        // populate also stores the profile in the field that the click handlers and the retry
        // read.
        FacebookUser facebookUser = getIntent().getParcelableExtra("email");
        populate(facebookUser);

    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Colours are applied after the base toolbar setup, so they override its defaults.
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.facebook));
        tintToolBarIcon(R.color.white);
        titleView.setTextColor(Color.WHITE);
    }

    @Override
    protected boolean needAuthentication() {
        return false;
    }

    void populate(FacebookUser facebookUser) {
        this.facebookUser = facebookUser;
        // A null profile would throw here on the first field access.
        nameView.setText(facebookUser.name);
        photoView.setImageUrl(facebookUser.getAvatarImage(0));
        emailView.setText(facebookUser.email);
        signUpAgreementView.setText(UserManager.getAgreement());
    }

    @OnClick(R.id.action_account_exists)
    public void onAccountExistClick() {
        // Email sign-in opens with the profile attached and request code 123, so a successful
        // sign-in there also closes this screen through onActivityResult.
        SignInEmailActivity.openWith(this, facebookUser);
    }

    @OnClick(R.id.action_create_account)
    public void onCreateAccountClick() {
        // Example: a profile with an email but an empty gender goes to SignUpActivity with the
        // profile instead of creating the account here.
        if (!TextUtils.isEmpty(facebookUser.email) && !TextUtils.isEmpty(facebookUser.gender)) {
            createUserByFacebook();
        } else {
            SignUpActivity.openWith(this, facebookUser);
        }
    }

    void createUserByFacebook() {
        showProgress(R.string.signing_in);

        UserManager.signUpFromFacebook(facebookUser, new CallbackApi<User>() {

            @Override
            public void success(User user, Response response) {
                super.success(user, response);
                TrackingManager.sendSignUpFacebook();
                dismissProgress();
                saveResult(Activity.RESULT_OK, null);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();

                // An unprocessable-entity response also falls back to SignUpActivity with the same
                // profile.
                if(RetrofitError.isUnprocessableEntityError(error)) {
                    SignUpActivity.openWith(SignInFacebookActivity.this, facebookUser);
                } else {
                    DialogUtils.showAlertError(SignInFacebookActivity.this, error, new DialogUtils.Action() {
                        @Override
                        public void execute() {
                            // Retry repeats the account creation with the stored profile.
                            createUserByFacebook();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean addToCustomBackStack(Intent intent, int requestCode) {
        return false;
    }

    @OnClick(R.id.sign_facebook_agreement)
    public void onSignUpAgreementClick() {
        WebPageActivity.openWithUrl(this, WebPage.TermsOfUse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 123 matches SignInEmailActivity.openWith, so a successful email sign-in started
        // from here ends this screen with RESULT_OK too.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            saveResult(RESULT_OK, null);
            finish();
        }
    }

    public static void openWith(BaseActivity activity, FacebookUser facebookUser) {
        Intent intent = new Intent(activity, SignInFacebookActivity.class);
        intent.putExtra("email", facebookUser);
        // SignInActivity checks code 123 in onActivityResult, so a RESULT_OK from this screen
        // closes it as well.
        activity.startActivityForResult(intent, 123);
    }
}
