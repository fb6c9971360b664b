package br.com.caltavex.app.activities;

import android.net.Uri;
import android.os.Bundle;

import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.managers.DeepLinkManager;
import br.com.caltavex.app.managers.MobileSchemeManager;
import br.com.caltavex.app.models.deepLink.DeepLink;

/**
 * Opens a link and finishes, without a screen of its own. The link is the DeepLink under
 * "deep_link" (SignInActivity passes it on after signing in), or the data of an ACTION_VIEW
 * intent: a website or app-scheme link matched against DeepLinkRoutes, or else an app-scheme
 * link of MobileScheme. A link that opens nothing brings up the main screen.
 *
 * The screen it opens pushes it on the custom back stack; going back from that screen restores
 * this activity, which then goes to the main screen instead of opening the link again.
 */
public class DeepLinkActivity extends BaseActivity {

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // Restored from the custom back stack: the link was already opened.
        if (activityInfo != null) {
            returnToMain();
            return;
        }

        DeepLink deepLink = getIntent().getParcelableExtra("deep_link");
        Uri uri = getIntent().getData();

        if (deepLink == null && uri != null) {
            deepLink = DeepLinkManager.getDeepLink(uri.toString());
        }

        if (deepLink != null) {
            DeepLinkManager.handleDeepLink(this, deepLink);
        } else if (uri == null || !MobileSchemeManager.handle(this, uri.toString())) {
            returnToMain();
        }

        // Opening a screen has usually finished this activity already.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected boolean needAuthentication() {
        return false;
    }
}
