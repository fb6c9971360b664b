/*
 * Entry screen for signing in. It offers email sign-in, Facebook sign-in through the inherited
 * flow, sign-up and close. When a child started with request code 123 returns RESULT_OK, it passes
 * RESULT_OK up and closes, so a successful sign-in collapses the whole chain of screens. An
 * optional deep link arrives in the "deep_link" extra and is followed on finish only if a session
 * then exists.
 */
package br.com.caltavex.app.activities.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.DeepLinkActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.deepLink.DeepLink;

import butterknife.OnClick;

public class SignInActivity extends FacebookActivity {

    DeepLink deepLink;

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        if(activityInfo == null) {
            overridePendingTransition(R.anim.slide_up, R.anim.none);
        }

        setContentView(R.layout.activity_sign_in);

        // Extras are optional, and the deep link is read only when the caller supplied one.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("deep_link")) {
                deepLink = getIntent().getParcelableExtra("deep_link");
            }
        }
    }

    @Override
    public void finish() {
        // Every exit, whether signed in or not, marks first access as done.
        SessionManager.setFirstAccess(false);
        // Example: the screen was opened from a deep link and the user signs in, so the deep-link
        // screen replaces this one. If the user closes without signing in, the link is dropped.
        if (deepLink != null && SessionManager.isAuthenticated()) {
            startActivityAndFinish(new Intent(this, DeepLinkActivity.class).putExtra("deep_link", deepLink));
        } else {
            super.finish();
        }
        // This runs on both branches, so the screen always slides down on exit.
        overridePendingTransition(0, R.anim.slide_down);
    }

    @Override
    protected boolean needAuthentication() {
        return false;
    }

    @OnClick(R.id.action_sign_email)
    public void onSignEmailClick() {
        SignInEmailActivity.openWith(this);
    }

    @OnClick(R.id.action_sign_facebook)
    public void onSignFacebookClick() {
        facebookLogin();
    }

    @OnClick(R.id.action_sign_up_email)
    public void onSignUpClick() {
        SignUpActivity.openWith(this);
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first lets the Facebook callback manager consume its own result before the
        // request-code check.
        super.onActivityResult(requestCode, resultCode, data);

        // SignInEmailActivity.openWith and SignInFacebookActivity.openWith both use code 123, so
        // their RESULT_OK also closes this screen.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            saveResult(RESULT_OK, null);
            finish();
        }
    }

    @Override
    public boolean addToCustomBackStack(Intent intent, int request) {
        return false;
    }

    public static void openWith(Context context) {
        Intent i = new Intent(context, SignInActivity.class);
        // Inside the app's base activities, the screen is started for result with code 123 and
        // kept off the custom back stack. From any other context it is started without a result.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityForResultWithoutCustomBackStack(i, 123);
        } else {
            context.startActivity(i);
        }
    }

    public static void openWithDeepLink(BaseActivity activity, DeepLink deepLink) {
        Intent i = new Intent(activity, SignInActivity.class).putExtra("deep_link", deepLink);
        // The calling activity is finished, so this screen, and later the deep link, take its
        // place.
        activity.startActivityAndFinish(i);
    }
}
