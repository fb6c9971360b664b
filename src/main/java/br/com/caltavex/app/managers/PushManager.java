/*
 * Handles push notifications: it records whether the registration token reached the server, turns
 * incoming messages into system notifications, and routes a tapped notification to the matching
 * screen. init must run before anything that uses the static context, such as tryRegister or the
 * token flag. Each received message gets a rising id from its own preferences file, and that id
 * serves both as the notify id and as the request code of its open and dismiss broadcasts.
 * handleNotification prefers a deeplink over the identifier, and openSaleDetails maps an admin
 * type to its detail screen.
 */
package br.com.caltavex.app.managers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.MessageDetailActivity;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.admin.EditProductActivity;
import br.com.caltavex.app.activities.admin.PurchaseDetailActivity;
import br.com.caltavex.app.activities.admin.SalesClosedDetailActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.fragments.ListMessageFragment;
import br.com.caltavex.app.fragments.admin.AdminFragment;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.NotificationMessage;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.deepLink.DeepLinkPattern;
import br.com.caltavex.app.models.deepLink.DeepLinkRoutes;
import br.com.caltavex.app.network.push.NotificationService;
import br.com.caltavex.app.network.push.RegistrationIntentService;
import br.com.caltavex.app.tracking.FirebaseAnalyticsManager;
import br.com.caltavex.app.utils.AppState;
import br.com.caltavex.app.utils.ViewUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

public class PushManager {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    static final String PUSH_FILENAME = "push";

    static final String NOTIFICATION_FILENAME = "notification";
    static final String NOTIFICATION_ID = "notification_id";

    /**
     * Set by init and read by getSharedPreferences and tryRegister; null until init runs.
     */
    static Context context;

    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    static SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PUSH_FILENAME, Context.MODE_PRIVATE);
    }

    public static void setSentTokenToServer(boolean sent) {
        getSharedPreferences().edit().putBoolean(SENT_TOKEN_TO_SERVER, sent).apply();
    }

    public static boolean isSentTokenToServer() {
        return getSharedPreferences().getBoolean(SENT_TOKEN_TO_SERVER, false);
    }

    /**
     * Registers only for a logged-in session whose token is not yet marked as sent;
     * SessionManager's logout resets the flag so the next login registers again.
     */
    public static void tryRegister() {
        if (SessionManager.isAuthenticated() && !isSentTokenToServer()) {
            RegistrationIntentService.register(context);
        }
    }

    public static void handleNotificationReceived(Context applicationContext, RemoteMessage remoteMessage) {
        handleNotificationReceived(applicationContext, NotificationMessage.parse(remoteMessage));
    }

    public static void handleNotificationReceived(Context applicationContext, NotificationMessage notificationMessage) {

        // Invalid messages are dropped without consuming a notification id.
        if (notificationMessage.isValid()) {

            // The id must be set before building, because createAction reads it as the
            // PendingIntent request code.
            notificationMessage.notificationId = notificationId(applicationContext);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(applicationContext);
            Notification notification = getNotification(applicationContext, notificationMessage);
            notificationManager.notify(notificationMessage.notificationId, notification);

            FirebaseAnalyticsManager.sendPushReceived(notificationMessage, AppState.get(applicationContext).isBackground());
        }
    }

    /**
     * Returns the stored id (1 when none) and stores the next one. Example: the first call returns
     * 1 and stores 2. When the stored value has reached Integer.MAX_VALUE it restarts at 1, so
     * currentId + 1 never overflows.
     */
    public static int notificationId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NOTIFICATION_FILENAME, Context.MODE_PRIVATE);
        int currentId = sharedPreferences.getInt(NOTIFICATION_ID, 1);

        if (currentId == Integer.MAX_VALUE) currentId = 1;

        sharedPreferences.edit().putInt(NOTIFICATION_ID, currentId + 1).apply();

        return currentId;
    }

    private static Notification getNotification(Context context, NotificationMessage notificationMessage) {
        LogManager.d("PushManager create message: " + notificationMessage.message);

        // A null or empty title falls back to the app name.
        String title = TextUtils.isEmpty(notificationMessage.title) ? context.getString(R.string.app_name) : notificationMessage.title;

        Notification builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(notificationMessage.message)
                .setSmallIcon(R.drawable.ico_statusbar)
                .setColor(ContextCompat.getColor(context, R.color.pink))
                .setContentIntent(createAction(context, "NOTIFICATION_OPEN_ACTION", notificationMessage))
                .setDeleteIntent(createAction(context, "NOTIFICATION_DISMISS_ACTION", notificationMessage))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(notificationMessage.message))
                .build();

        // Auto-cancel removes the notification when tapped; sound and vibration are added to the
        // built notification's defaults.
        builder.flags |= Notification.FLAG_AUTO_CANCEL;
        builder.defaults |= Notification.DEFAULT_SOUND;
        builder.defaults |= Notification.DEFAULT_VIBRATE;

        return builder;
    }

    private static PendingIntent createAction(Context context, String action, NotificationMessage notificationMessage) {
        Intent yesReceive = new Intent(context, NotificationService.class);
        yesReceive.setAction(action);
        yesReceive.putExtra("notification", notificationMessage);

        // PendingIntents differ by action and request code, not by extras, so using the
        // notification id keeps each notification's message; FLAG_UPDATE_CURRENT refreshes extras
        // when the same id comes back.
        return PendingIntent.getBroadcast(context, notificationMessage.notificationId, yesReceive, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A non-empty deeplink wins; otherwise the identifier picks the screen. With neither present,
     * nothing happens.
     */
    public static void handleNotification(MainActivity context, NotificationMessage notificationMessage) {

        if (notificationMessage == null) {
            return;
        }

        if (!TextUtils.isEmpty(notificationMessage.deeplink)) {

            DeepLinkManager.handleDeepLink(context, DeepLinkManager.getDeepLink(notificationMessage.deeplink));

        }  else if (notificationMessage.identifier != null) {

            switch (notificationMessage.identifier) {
                case Profile:

                    ProfileFragment.openWithNickname(context, notificationMessage.path);
                    return;

                case Product:

                    // The id segment of the path is extracted and converted to a Long for the
                    // product screen.
                    Long productId = ViewUtils.parseLong(DeepLinkRoutes.parseId(notificationMessage.path));
                    ProductDetailsByIdFragment.openWithProductId(context, productId);
                    return;

                case Inbox:

                    openInbox(context, notificationMessage.messageId);
                    return;

                case Sales:

                    showAdminDetails(context, AdminType.SalesActive, DeepLinkRoutes.parseId(notificationMessage.path));
                    return;

                case Payment:

                    // Passing a null id makes openSaleDetails return early, so only the admin list
                    // opens.
                    showAdminDetails(context, AdminType.SalesReceived, null);
                    return;

                case ProductSold:

                    showAdminDetails(context, AdminType.SalesWaitingShipment, getSaleUuid(notificationMessage.path));
                    return;

                case Purchase:

                    showAdminDetails(context, AdminType.PurchasesOpened, getPurchaseUuid(notificationMessage.path));
                    return;

                // The mobile scheme handler gets the path first; if it declines, the path is
                // turned into a URL and shown in a web page. An empty path does nothing.
                default:

                    if (!TextUtils.isEmpty(notificationMessage.path)) {

                        if (MobileSchemeManager.handle(context, notificationMessage.path)) {

                            return;
                        }

                        String url = WebPage.getUrl(notificationMessage.path);
                        WebPageActivity.openWithUrl(context, url);
                    }
                    return;
            }
        }
    }

    /**
     * Returns the value captured for {uuid} when the path matches the template, or null when there
     * is no match.
     */
    @Nullable
    private static String getPurchaseUuid(String path) {
        DeepLinkPattern pattern = new DeepLinkPattern("/mobile/purchases/{uuid}");
        HashMap<String, String> output = pattern.match(path);
        return output != null ? output.get("uuid") : null;
    }

    /**
     * The pending-sales path (compared ignoring case) yields null, so only the list opens. path
     * must be non-null because equalsIgnoreCase is called on it.
     */
    @Nullable
    private static String getSaleUuid(String path) {
        String salePath = null;
        if (!path.equalsIgnoreCase(WebPage.SalesPending.path)) {
            DeepLinkPattern pattern = new DeepLinkPattern("/mobile/user_sales/{uuid}");
            HashMap<String, String> output = pattern.match(path);
            if (output != null) {
                salePath = output.get("uuid");
            }
        }
        return salePath;
    }

    /**
     * The inbox list opens first and the message detail is stacked on top only when an id is
     * given.
     */
    private static void openInbox(MainActivity context, final Long messageId) {
        ListMessageFragment.openWith(context);

        if (messageId != null) {

            MessageDetailActivity.openWithMessageId(context, messageId);
        }
    }

    /**
     * The admin list opens first; openSaleDetails may then add a detail screen or return without
     * one.
     */
    private static void showAdminDetails(MainActivity context, AdminType adminType, String id) {
        AdminFragment.openWith(context, adminType);

        openSaleDetails(context, adminType, id);
    }

    /**
     * Returns without action for a null type, SalesModerating, a type with no group, or an empty
     * id. Groups not listed in the switch also open nothing.
     */
    public static void openSaleDetails(BaseActivity context, AdminType adminType, String id) {
        if (adminType == null || adminType.equals(AdminType.SalesModerating) || adminType.getGroup() == null || TextUtils.isEmpty(id)) {
            return;
        }

        switch (adminType.getGroup()) {
            case SalesOpened:

                EditProductActivity.openWithId(context, id);
                return;

            case SalesClosed:

                SalesClosedDetailActivity.openWithId(context, id, adminType);
                return;

            case Purchases:

                PurchaseDetailActivity.openWithId(context, adminType, id);
                return;

            case Payments:

                // SalesIncome uses the income detail page; every other payment type uses the
                // received detail page.
                WebPage page = adminType.equals(AdminType.SalesIncome) ?
                        WebPage.SaleIncomeDetail :
                        WebPage.SaleReceivedDetail;

                WebPageActivity.openWithUrl(context, page.getUrlById(id));
                return;
        }
    }
}
