package br.com.caltavex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.managers.PicassoManager;
import br.com.caltavex.app.managers.PushManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.managers.TooltipManager;
import br.com.caltavex.app.managers.sync.SyncManager;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.AppEnvironment;
import br.com.caltavex.app.utils.ViewUtils;

import com.activeandroid.ActiveAndroid;
import com.facebook.FacebookSdk;

import java.util.Stack;

public class CaltavexApplication extends Application {

    /**
     * Activities that BaseActivity finished when they started a child, most recent on top. An
     * entry is popped when its activity is recreated, and the stack is cleared when the app
     * returns to the main screen.
     */
    public static final Stack<ActivityInfo> backStack = new Stack<>();

    /**
     * True on the YaFue environments, which change validations, addresses and
     * shipping. Reads AppEnvironment, so it holds only after onCreate.
     */
    public static boolean isYafue() {
        return AppEnvironment.currentEnvironment == AppEnvironment.YaFue_Production
                || AppEnvironment.currentEnvironment == AppEnvironment.YaFue_QA;
    }

    /**
     * The order matters: the environment comes before anything that builds a request, ViewUtils
     * before the session (the session may derive a device id from its context), the database and
     * the session before tracking, push and sync, which read the signed-in user.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        AppEnvironment.init(this);
        ViewUtils.init(this);
        ActiveAndroid.initialize(this);
        SessionManager.init(this);

        PicassoManager.init(this);
        TooltipManager.init(this);
        // Facebook's app events logger, which tracking creates, needs the SDK set up first.
        FacebookSdk.sdkInitialize(this);
        TrackingManager.init(this);

        PushManager.init(this);
        // Sends the push token when a signed-in user has not sent it yet.
        PushManager.tryRegister();

        // Also starts listening to the app state, so sync runs only while the app is in
        // foreground.
        SyncManager.init(this);
    }

    /**
     * What BaseActivity needs to recreate a finished activity and hand it the result of its child.
     */
    public static class ActivityInfo {

        public final Intent intent;
        /**
         * The request code the activity started its child with; -1 when it wanted no result.
         */
        public final int requestCode;
        public final Bundle instanceState;
        /**
         * Set by the child through saveResult. Until then the result reads as cancelled.
         */
        public int resultCode = Activity.RESULT_CANCELED;
        public Intent resultData;

        public ActivityInfo(Intent intent, int requestCode, Bundle instanceState) {
            this.intent = intent;
            this.requestCode = requestCode;
            this.instanceState = instanceState;
        }
    }
}
