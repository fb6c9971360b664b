/*
 * Holds the login session as a process-wide singleton backed by the "session" preferences file. It
 * covers the auth header value, the current user and user sizes stored as JSON, the app install
 * record, and a few flags. init must run before any static accessor, because they all dereference
 * instance. Setters update memory and preferences together, and logout asks the server to
 * unregister the push token, then clears local state whether that call succeeds or fails.
 */
package br.com.caltavex.app.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.managers.sync.SyncManager;
import br.com.caltavex.app.models.AppInstall;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DeviceUtils;
import br.com.caltavex.app.utils.DialogUtils;

import com.google.gson.Gson;

import retrofit2.Response;

public class SessionManager {

    private static SessionManager instance;

    static final String SESSION_FILENAME = "session";
    static final String TOKEN_KEY = "token";
    static final String EMAIL_KEY = "email";

    static final String AUTH_TOKEN_KEY = "auth_token";
    static final String USER_KEY = "user";
    static final String USER_SIZES_KEY = "user_sizes";
    static final String APP_INSTALL = "app_install";
    static final String FIRST_ACCESS_KEY = "first_access";
    static final String RECENT_INSTALL = "recent_install";
    static final String WEBVIEW_ALERT_SHOWED = "webview_alert_showed";

    Context context;

    User currentUser;

    UserSizes userSizes;

    String authToken;

    /**
     * Restores the token and user from preferences and, when a user was restored, sets the
     * Crashlytics email.
     */
    private SessionManager(Context context) {
        this.context = context;
        this.authToken = getSharedPreferences().getString(AUTH_TOKEN_KEY, null);

        retrieveCurrentUser();

        if (currentUser != null) {
            CrashlyticsManager.setUserEmail(currentUser.email);
        }
    }

    SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(SESSION_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * Any parse failure drops both token and user, so the session starts logged out; the stored
     * JSON is left in place, so the same failure recurs on the next start.
     */
    protected void retrieveCurrentUser() {
        try {
            String userJson = getSharedPreferences().getString(USER_KEY, null);
            if (userJson != null) {
                currentUser = getGson().fromJson(userJson, User.class);
            }

            String userSizesJson = getSharedPreferences().getString(USER_SIZES_KEY, null);
            if (userSizesJson != null) {
                userSizes = getGson().fromJson(userSizesJson, UserSizes.class);
            }

        } catch (Exception e) {
            authToken = null;
            currentUser = null;
        }
    }

    /**
     * Builds a Gson from ApiClient's builder, so stored JSON uses the same settings as network
     * JSON.
     */
    protected static Gson getGson() {
        return ApiClient.builder.create();
    }

    public static User getCurrentUser() {
        return instance.currentUser;
    }

    public static Long getCurrentUserId() {
        User user = getCurrentUser();
        // Returns 0 when no user is set, rather than null.
        return user != null ? user.id : Long.valueOf(0L);
    }

    public static UserSizes getUserSizes() {
        return instance.userSizes;
    }

    public static void setUserSizes(UserSizes userSizes) {
        instance.userSizes = userSizes;

        // A null value removes the key, since SharedPreferences treats putString with null as a
        // removal.
        String userSizesJson = (userSizes == null) ? null : getGson().toJson(userSizes);
        instance.getSharedPreferences().edit().putString(USER_SIZES_KEY, userSizesJson).apply();
    }

    public static class UserChangedEvent {
    }

    public static void setCurrentUser(User currentUser) {
        instance.currentUser = currentUser;

        String userJson = (currentUser == null) ? null : getGson().toJson(currentUser);
        instance.getSharedPreferences().edit().putString(USER_KEY, userJson).apply();
        EventsManager.post(new UserChangedEvent());
        TrackingManager.setUser(currentUser);

        if (currentUser != null) {
            AppInstall appInstall = getAppInstall();
            if (appInstall != null) {
                // currentUser.id must be non-null. A changed user marks the install as unsent so
                // it is reported again under the new id.
                if (!currentUser.id.equals(appInstall.userId)) {
                    // The install must be sent again with the new user id
                    appInstall.userId = currentUser.id;
                    appInstall.sent = false;
                    setAppInstall(appInstall);
                }
            }
        }
    }

    public static String getAuthToken() {
        return instance.authToken;
    }

    /**
     * Example: token "abc" and uuid "d1" give Token token="abc", device_uuid="d1". An empty token
     * or uuid stores null, which isAuthenticated reads as logged out.
     */
    public static void setAuthToken(String token, String deviceUuid) {
        instance.authToken = TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceUuid) ?
                null : String.format("Token token=\"%s\", device_uuid=\"%s\"", token, deviceUuid);

        instance.getSharedPreferences().edit().putString(AUTH_TOKEN_KEY, instance.authToken).apply();
    }

    public static void logout(final DialogUtils.Action finishAction) {

        // Both success and failure call finish, so local logout happens even when the server call
        // fails; FacebookManager.logout below runs at once, before this callback.
        ApiClient.getApi().unregisterPushNotificationToken("").enqueue(new CallbackApi<Void>() {
            @Override
            public void success(Void ignore, Response response) {
                super.success(ignore, response);

                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);

                finish();
            }

            void finish() {

                PushManager.setSentTokenToServer(false);
                setAuthToken(null, null);
                setCurrentUser(null);
                setUserSizes(null);
                HomeItem.setLastProductViewed(null);
                SyncManager.get().cancel(SyncManager.USER_TASK_POSITION);

                if (finishAction != null) {
                    finishAction.execute();
                }

                // forceExit is true exactly when a finishAction was passed in.
                EventsManager.post(new LogoutEvent(finishAction != null));

                TrackingManager.sendEvent(TrackingAction.Logout);
            }
        });

        FacebookManager.logout();
    }

    /**
     * A aplicação não é considerada logada enquanto não tiver um token de login
     */
    public static boolean isAuthenticated() {
        return instance.authToken != null;
    }

    /**
     * Returns a fresh default AppInstall when nothing is stored.
     */
    public static AppInstall getAppInstall() {
        AppInstall appInstall = new AppInstall();
        String appInstallJson = instance.getSharedPreferences().getString(APP_INSTALL, "");
        if (!TextUtils.isEmpty(appInstallJson)) {
            appInstall = getGson().fromJson(appInstallJson, AppInstall.class);
        }

        return appInstall;
    }

    public static void setRecentInstall(boolean recentInstall) {
        instance.getSharedPreferences().edit().putBoolean(RECENT_INSTALL, recentInstall).apply();
    }

    public static boolean isRecentInstall() {
        return instance.getSharedPreferences().getBoolean(RECENT_INSTALL, false);
    }

    public static void setWebviewAlertShowed(boolean webviewAlertShowed) {
        instance.getSharedPreferences().edit().putBoolean(WEBVIEW_ALERT_SHOWED, webviewAlertShowed).apply();
    }

    public static boolean isWebviewAlertShowed() {
        return instance.getSharedPreferences().getBoolean(WEBVIEW_ALERT_SHOWED, false);
    }

    public static void setAppInstall(AppInstall appInstall) {
        instance.getSharedPreferences().edit().putString(APP_INSTALL, getGson().toJson(appInstall)).apply();
    }

    public static void setFirstAccess(boolean firstAccess) {
        instance.getSharedPreferences().edit().putBoolean(FIRST_ACCESS_KEY, firstAccess).apply();
    }

    public static boolean isFirstAccess() {
        // Defaults to true until setFirstAccess(false) is stored.
        return instance.getSharedPreferences().getBoolean(FIRST_ACCESS_KEY, true);
    }

    /**
     * Migration runs only when there is no new-format token but a legacy token key exists. The
     * legacy keys are removed afterwards, so it happens once. An empty legacy token results in a
     * null auth token.
     */
    public static void init(Context context) {
        instance = new SessionManager(context);

        // Migrates a legacy token/email pair into the auth token format
        if (instance.authToken == null && instance.getSharedPreferences().contains(TOKEN_KEY)) {

            String token = instance.getSharedPreferences().getString(TOKEN_KEY, null);
            String email = instance.getSharedPreferences().getString(EMAIL_KEY, null);

            setAuthToken(token, DeviceUtils.getDeviceUUID(email));

            instance.getSharedPreferences()
                    .edit()
                    .remove(SessionManager.TOKEN_KEY)
                    .remove(SessionManager.EMAIL_KEY)
                    .apply();
        }
    }

    public static class LogoutEvent {

        public final boolean forceExit;

        public LogoutEvent(boolean forceExit) {
            this.forceExit = forceExit;
        }
    }
}
