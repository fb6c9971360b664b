package br.com.caltavex.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.home.views.HomeFragment;
import br.com.caltavex.app.managers.PushManager;
import br.com.caltavex.app.models.NotificationMessage;

/**
 * The launcher and the app's main screen: it hosts the home fragment, whose tab bar opens the
 * other main screens. It is where the app comes back to (returnToMain, openWith) and where a
 * tapped push notification, passed under "notification", is opened.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The fragment of the Home tab.
     */
    public static Class<? extends BaseFragment> getHomeFragment() {
        return HomeFragment.class;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // Opened once: the extra is removed, so neither a recreation nor a restore from the custom
        // back stack, which keeps this same intent, opens it again.
        NotificationMessage notificationMessage = getIntent().getParcelableExtra("notification");
        if (notificationMessage != null) {
            getIntent().removeExtra("notification");
            PushManager.handleNotification(this, notificationMessage);
        }
    }

    /**
     * The launcher intent names no fragment, so the home fragment is built here.
     */
    @Override
    protected BaseFragment createFragment() {
        return (BaseFragment) Fragment.instantiate(this, getHomeFragment().getName());
    }

    /**
     * The main screen stays open when the user logs out.
     */
    @Override
    protected boolean needAuthentication() {
        return false;
    }

    /**
     * Starts the app over on the main screen, as returnToMain does; the context need not be an
     * activity.
     */
    public static void openWith(Context context) {
        CaltavexApplication.backStack.clear();
        context.startActivity(new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
