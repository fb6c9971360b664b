/*
 * Base for the app's activities, adding a custom back stack, a sign-in-gated action flow, a
 * progress dialog, logout handling and a rate prompt. Starting another BaseActivity for a result
 * saves this activity's state on CaltavexApplication.backStack and finishes this activity. The
 * child stores its result there through saveResult and, when it finishes, relaunches the parent
 * with a restore flag. The parent pops its entry in onCreate, restores state in onPostCreate and
 * replays the result in onResume. Subclasses do their setup in onInit and call super, because
 * onCreate is final.
 */
package br.com.caltavex.app.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Menu;

import br.com.caltavex.app.Consts;
import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.newproduct.NewProductActivity;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.managers.ApiRequestsManager;
import br.com.caltavex.app.managers.AppIndexManager;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.managers.RateManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

public class BaseActivity extends AppCompatActivity implements Consts {

    static {
        // Enables vector drawables loaded from resources on older platforms for every activity;
        // this runs once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    static final String PARENT_IN_CUSTOM_BACK_STACK_PARAM = "parent_in_custom_back_stack";
    static final String RESTORE_PARAM = "restore";

    protected final ApiRequestsManager apiRequestsManager = new ApiRequestsManager();
    protected CaltavexApplication.ActivityInfo activityInfo;
    protected AppIndexManager appIndexManager;
    MaterialDialog progressDialog;
    MaterialDialog rateDialog;
    /**
     * This subscriber is registered only while the activity is started. The rate dialog is built
     * on the first event and reused, and the tracking event is sent only when DialogUtils.show
     * reports true.
     */
    Object eventObject = new Object() {
        @Subscribe
        public void onDialogReviewEvent(RateManager.DialogReviewEvent event) {
            if (rateDialog == null) {
                rateDialog = RateManager.showRateDialog(BaseActivity.this);
            }

            if (DialogUtils.show(rateDialog)) {
                TrackingManager.sendEvent(TrackingAction.ReviewPrompt);
            }

        }
    };
    /**
     * -1 means no action is waiting for sign-in; tryExecuteAuthenticatedAction sets the code and
     * onActivityResult clears it.
     */
    protected int authenticatedActionCode = -1;
    boolean isDestroyed = false;
    protected Object logoutObserver = new Object() {
        @com.squareup.otto.Subscribe
        public void onLogout(SessionManager.LogoutEvent event) {
            BaseActivity.this.onLogout(event);
        }
    };

    public Context getContext() {
        return this;
    }

    /**
     * With a session, the action runs now; otherwise the code is kept and replayed when sign-in
     * returns RESULT_OK under request code 123.
     */
    public void tryExecuteAuthenticatedAction(int actionCode) {
        if (SessionManager.isAuthenticated()) {
            executeAuthenticatedAction(actionCode);
        } else {
            authenticatedActionCode = actionCode;
            openSignInActivity();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting the pending code lets it survive recreation while sign-in is open; it also
        // ends up in the Bundle that addToCustomBackStack saves.
        outState.putInt("auth_action", authenticatedActionCode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        authenticatedActionCode = savedInstanceState.getInt("auth_action");
    }

    public void executeAuthenticatedAction(int actionCode) {
        // Every BaseFragment held by the support fragment manager gets the code, and each one
        // decides for itself whether to handle it.
        if (getSupportFragmentManager().getFragments() != null)
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseFragment)
                    ((BaseFragment) f).executeAuthenticatedAction(actionCode);
            }
        // the create product action is also handled by the activity itself
        if(actionCode == 1 && SessionManager.isAuthenticated()) {
            NewProductActivity.openWith(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventsManager.register(eventObject);
    }

    @Override
    protected void onStop() {
        EventsManager.unregister(eventObject);
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps the progress dialog from outliving the visible activity.
        dismissProgress();
        super.onPause();
    }

    public void openSignInActivity() {
        SignInActivity.openWith(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pending code is cleared whether sign-in succeeded or not, so a cancelled sign-in
        // never replays the action later.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK && authenticatedActionCode != -1)
                executeAuthenticatedAction(authenticatedActionCode);
            authenticatedActionCode = -1;
        }

        // Every non-null fragment gets the result before the framework's own handling, including
        // results replayed from the custom back stack in onResume.
        if (getSupportFragmentManager().getFragments() != null)
            for (Fragment f : getSupportFragmentManager().getFragments())
                if (f != null) f.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    public CaltavexApplication getCaltavexApplication() {
        return (CaltavexApplication) getApplication();
    }


    public void showProgress(int messageId) {
        showProgress(getText(messageId));
    }

    /**
     * One dialog is created on first use and reused; later calls only change its text before
     * showing it again.
     */
    public void showProgress(CharSequence message) {
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(this, message);
        } else progressDialog.setContent(message);

        DialogUtils.show(progressDialog);
    }

    public void dismissProgress() {
        DialogUtils.dismiss(progressDialog);
    }

    /**
     * Pairs with onDestroy, which unregisters the logout observer and cancels the requests made
     * through apiRequestsManager.
     */
    protected void onInit(Bundle savedInstanceState) {
        EventsManager.register(logoutObserver);
        appIndexManager = new AppIndexManager(this);
    }

    public AppIndexManager getAppIndexManager(){
        return this.appIndexManager;
    }


    @Override
    public boolean isDestroyed() {
        // Reports the flag set at the start of onDestroy rather than the platform's own state.
        return isDestroyed;
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        EventsManager.unregister(logoutObserver);
        apiRequestsManager.cancelAllRequests();
        super.onDestroy();
    }

    protected boolean needAuthentication() {
        return true;
    }

    protected boolean exitByLogoutIsAvailable() {
        return true;
    }

    /**
     * A forced logout goes straight back to the main screen. Otherwise a dialog offers sign-in,
     * and cancelling it exits the same way. If either hook returns false, the event is ignored.
     */
    protected void onLogout(SessionManager.LogoutEvent event) {
        if (needAuthentication() && exitByLogoutIsAvailable()) {
            if (event.forceExit) {
                exitByLogout();
            } else {
                showLoginDialog();
            }
        }
    }

    public void showLoginDialog() {
        DialogUtils.showConfirmDialog(this, getString(R.string.dialog_login_title),
                getString(R.string.dialog_login_message), new DialogUtils.ConfirmAction() {

                    @Override
                    public void confirm() {
                        openSignInActivity();
                    }

                    @Override
                    public void cancel() {
                        exitByLogout();
                    }
                });
    }

    protected void exitByLogout() {
        returnToMain();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ViewUtils.customizeFonts(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            // super is not called, so only the support action bar shows the bold title, and
            // nothing happens when there is no action bar.
            getSupportActionBar().setTitle(title == null ? null : ViewUtils.getCustomText(title.toString(), Typeface.BOLD));
        }
    }

    public void returnToMain() {
        // Clearing the custom stack first keeps stale entries from being restored after NEW_TASK
        // with CLEAR_TASK resets the task.
        CaltavexApplication.backStack.clear();
        startActivityAndFinish(new Intent(this, MainActivity.class)
                      .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }


    public boolean isParentInCustomBackStack() {
        return getIntent().getBooleanExtra(PARENT_IN_CUSTOM_BACK_STACK_PARAM, false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Only a fresh launch that carries the restore flag, with an entry available, takes the
        // restore path. Removing the flag before the nested onCreate call makes that call take the
        // normal branch with the saved state.
        if (savedInstanceState == null && getIntent().getBooleanExtra(RESTORE_PARAM, false) &&
                !CaltavexApplication.backStack.isEmpty()) {
            activityInfo = CaltavexApplication.backStack.pop();
            getIntent().removeExtra(RESTORE_PARAM);
            onCreate(activityInfo.instanceState);
        } else {
            super.onCreate(savedInstanceState);
            onInit(savedInstanceState);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // activityInfo is set only by the restore path, so ordinary launches skip this step.
        if (activityInfo != null)
            onRestoreInstanceState(activityInfo.instanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A request code of -1 means the child was not started for a result, so nothing is
        // replayed; clearing activityInfo makes the replay happen once.
        if (activityInfo != null && activityInfo.requestCode != -1) {
            onActivityResult(activityInfo.requestCode, activityInfo.resultCode, activityInfo.resultData);
            activityInfo = null;
        }
    }

    public void startActivityAndFinish(Intent intent) {
        // Calling super here skips the custom back stack, so the new activity does not restore
        // this one when it finishes.
        super.startActivityForResult(intent, -1);
        super.finish();
    }

    public void startActivityForResultWithoutCustomBackStack(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The entry and the parent marker are added before the child starts, so both are in place
        // when the child reads its intent; this activity finishes only when it was pushed.
        boolean isCustomBackStack = addToCustomBackStack(intent, requestCode);
        super.startActivityForResult(intent, requestCode);
        if (isCustomBackStack) super.finish();
    }

    public boolean addToCustomBackStack(Intent intent, int requestCode) {
        boolean add;
        try {
            // Any failure, for instance an implicit intent whose getComponent returns null or a
            // class that cannot be loaded, leaves add false, and the intent is started normally.
            add = BaseActivity.class.isAssignableFrom(
                    Class.forName(intent.getComponent().getClassName()));
            if (add) {
                Bundle instanceState = new Bundle();
                // The Bundle holds subclass state and the pending auth code; it is handed back
                // through onCreate and onRestoreInstanceState when the parent is restored.
                onSaveInstanceState(instanceState);
                CaltavexApplication.backStack.push(new CaltavexApplication.ActivityInfo(getIntent(), requestCode, instanceState));
                intent.putExtra(PARENT_IN_CUSTOM_BACK_STACK_PARAM, true);
            }
        } catch (Exception e) {
            add = false;
        }
        return add;
    }

    public void saveResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        // The result goes on the top entry, the parent that pushed itself before starting this
        // activity, so the parent's onResume can replay it.
        if (isParentInCustomBackStack() && !CaltavexApplication.backStack.isEmpty()) {
            CaltavexApplication.ActivityInfo info = CaltavexApplication.backStack.peek();
            info.resultData = data;
            info.resultCode = resultCode;
        }
    }


    @Override
    public void finish() {
        if (isParentInCustomBackStack()) {
            if (!CaltavexApplication.backStack.isEmpty()) {
                CaltavexApplication.ActivityInfo info = CaltavexApplication.backStack.peek();
                // super.startActivityForResult relaunches the parent without pushing this
                // activity. The entry stays on the stack until the parent's onCreate pops it, and
                // with an empty stack the app returns to the main screen instead.
                info.intent.putExtra(RESTORE_PARAM, true);
                super.startActivityForResult(info.intent, info.requestCode);
                // Turning off both animations makes the parent's relaunch look like a plain
                // return.
                overridePendingTransition(0, 0);
            } else returnToMain();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // If the default back handling throws IllegalStateException, the activity finishes through
        // supportFinishAfterTransition instead.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            super.supportFinishAfterTransition();
        }
    }
}
