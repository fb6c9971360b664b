/*
 * Sends user properties, topic subscriptions and analytics events to Firebase Analytics and
 * Firebase Messaging. init fills the shared static instance only when a Firebase app exists. While
 * the instance is null, setCustomerAttributes and send do nothing, so every event is dropped.
 * Public event methods flatten their data into alternating key and value arguments, and send
 * passes these to hash to build the event Bundle, which skips empty keys and null values. Product
 * events all go through sendProduct, which also reads the current user from getUser to attach the
 * customer id. Bundle events repeat sendProduct once per item, tagged with the bundle id.
 */
package br.com.caltavex.app.tracking;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.NotificationMessage;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.Purchase;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.utils.ViewUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Date;

public class FirebaseAnalyticsManager extends BaseTracking {

    /**
     * Null until init finds a Firebase app; every use checks it first.
     */
    static FirebaseAnalytics instance;

    public static final String USER_PROPERTY_EMAIL = "email";
    public static final String USER_PROPERTY_NAME = "name";
    public static final String USER_PROPERTY_GENDER = "gender";
    public static final String USER_PROPERTY_AGE = "age";
    public static final String USER_PROPERTY_CITY = "city";
    public static final String USER_PROPERTY_STATE = "state";
    public static final String USER_PROPERTY_REGISTRATION_DATE = "registration_date";
    public static final String USER_PROPERTY_FOLLOW_SEARCH = "has_any_followed_search";
    public static final String USER_PROPERTY_FOLLOW_BRAND = "has_any_followed_brand";
    public static final String USER_PROPERTY_NOTIFICATION_PRODUCT = "notification_product";
    public static final String USER_PROPERTY_NOTIFICATION_PROMOTION = "notification_promotion";
    public static final String USER_PROPERTY_NOTIFICATION_SOCIAL = "notification_social";

    public static final String EVENT_METHOD_PARAM = "method";

    public static final String EVENT_APPOPEN_METHOD_DIRECT = "direct";
    public static final String EVENT_APPOPEN_METHOD_DEEPLINK = "deeplink";

    public static final String EVENT_MAKE_AN_OFFER = "make_an_offer";
    public static final String EVENT_PRODUCT_UPLOAD = "product_upload";

    public static final String EVENT_LOGIN_METHOD_EMAIL = "email";
    public static final String EVENT_LOGIN_METHOD_FACEBOOK = "facebook";

    public static final String EVENT_FOLLOW = "follow_term";
    public static final String EVENT_UNFOLLOW = "unfollow_term";
    public static final String EVENT_FOLLOW_TERM_PARAM = "keyword";
    public static final String EVENT_FOLLOW_TERM_TYPE_PARAM = "term_type";
    public static final String EVENT_FOLLOW_TERM_TYPE_BRAND = "brand";
    public static final String EVENT_FOLLOW_TERM_TYPE_SEARCH = "search";

    public static final String EVENT_SEARCH_COUNT_PARAM = "total_entries";
    public static final String EVENT_BUNDLE_ID_PARAM = "bundle_id";
    public static final String EVENT_PRODUCT_ID_PARAM = "product_id";
    public static final String EVENT_PRODUCT_BRAND_PARAM = "brand";
    public static final String EVENT_PRODUCT_PRICE_RANGE_PARAM = "price_range";
    public static final String EVENT_PRODUCT_DEPARTMENT_PARAM = "department";
    public static final String EVENT_PRODUCT_CATEGORY_PARAM = "category";
    public static final String EVENT_PRODUCT_SUBCATEGORY_PARAM = "sub_category";
    public static final String EVENT_PRODUCT_ORIGINAL_PRICE_PARAM = "product_price";
    public static final String EVENT_PRODUCT_SELLER_ID_PARAM = "seller_id";
    public static final String EVENT_PRODUCT_SHIPPING_TYPE_PARAM = "shipping_type";
    public static final String EVENT_CUSTOMER_ID_PARAM = "customer_id";

    public static final String EVENT_NOTIFICATION_ID_PARAM = "message_id";
    public static final String EVENT_NOTIFICATION_DISMISSED = "caltavex_notification_dismiss";
    public static final String EVENT_NOTIFICATION_OPENED = "caltavex_notification_open";
    public static final String EVENT_NOTIFICATION_RECEIVED_IN_BACKGROUND = "caltavex_notification_receive";
    public static final String EVENT_NOTIFICATION_RECEIVED_IN_FOREGROUND = "caltavex_notification_foreground";
    public static final String EVENT_NOTIFICATION_NAME_PARAM = "message_name";
    public static final String EVENT_NOTIFICATION_TOPIC_PARAM = "topic";
    public static final String EVENT_NOTIFICATION_DEVICE_TIME_PARAM = "message_device_time";
    public static final String EVENT_NOTIFICATION_TIME_PARAM = "message_time";

    public static final String EVENT_PURCHASE_TYPE_PARAM = "type";
    /**
     * Same text as EVENT_PRODUCT_PRICE_RANGE_PARAM, so purchase and product events report the
     * price range under one key.
     */
    public static final String EVENT_PURCHASE_PRICE_RANGE_ID_PARAM = "price_range";
    public static final String EVENT_PURCHASE_OPENED_VIEW = "purchase_opened_view";
    public static final String EVENT_PURCHASE_OPENED_ITEM_CLICK = "purchase_opened_item_click";
    /**
     * Same key text as EVENT_PURCHASE_TYPE_PARAM.
     */
    public static final String EVENT_PURCHASE_OPENED_TYPE_PARAM = "type";

    public static void init(Context context) {
        // Runs only when at least one Firebase app is registered. Otherwise the instance stays
        // null and all tracking in this class is skipped.
        if (!FirebaseApp.getApps(context).isEmpty()) {
            FirebaseAnalyticsManager.instance = FirebaseAnalytics.getInstance(context);
            FirebaseAnalyticsManager.instance.setAnalyticsCollectionEnabled(true);
            // Every device joins this topic here. setUser never leaves it, unlike the three
            // notification topics.
            FirebaseMessaging.getInstance().subscribeToTopic("android");
        }
    }

    public static void setUser(User user) {
        // A null user clears everything: the user id and all properties are set to null, and all
        // three notification topics are unsubscribed, because setupTopic treats null as disabled.
        if (user == null) {
            setCustomerAttributes(null, null, null, null, null, null, null, null, null, null, null, null, null);
        } else {
            // The three notification flags are null when the user has no notification settings.
            // That clears those properties and unsubscribes their topics. The user id must be
            // non-null here, since toString is called on it.
            setCustomerAttributes(user.id.toString(),
                    user.email,
                    user.name,
                    user.gender,
                    user.getAge(),
                    user.getCity(),
                    user.getState(),
                    user.date,
                    user.hasFollowedSearches,
                    user.hasFollowedBrands,
                    user.userNotifications == null ? null : user.userNotifications.products,
                    user.userNotifications == null ? null : user.userNotifications.promotions,
                    user.userNotifications == null ? null : user.userNotifications.social);
        }
    }

    private static void setCustomerAttributes(String id, String email,
                                              String name, String gender,
                                              Integer age, String city, String state,
                                              Date date,
                                              Boolean follow_search, Boolean follow_brand,
                                              Boolean notification_product, Boolean notification_promotion, Boolean notification_social) {

        // Age and registration date go through transformAge and transformRegistrationDate, and the
        // flags through transformBoolean, because setUserProperty takes string values.
        if (instance != null) {
            instance.setUserId(id);
            instance.setUserProperty(USER_PROPERTY_EMAIL, email);
            instance.setUserProperty(USER_PROPERTY_NAME, name);
            instance.setUserProperty(USER_PROPERTY_GENDER, gender);
            instance.setUserProperty(USER_PROPERTY_AGE, transformAge(age));
            instance.setUserProperty(USER_PROPERTY_CITY, city);
            instance.setUserProperty(USER_PROPERTY_STATE, state);
            instance.setUserProperty(USER_PROPERTY_REGISTRATION_DATE, transformRegistrationDate(date));
            instance.setUserProperty(USER_PROPERTY_FOLLOW_SEARCH, transformBoolean(follow_search));
            instance.setUserProperty(USER_PROPERTY_FOLLOW_BRAND, transformBoolean(follow_brand));
            instance.setUserProperty(USER_PROPERTY_NOTIFICATION_PRODUCT, transformBoolean(notification_product));
            instance.setUserProperty(USER_PROPERTY_NOTIFICATION_PROMOTION, transformBoolean(notification_promotion));
            instance.setUserProperty(USER_PROPERTY_NOTIFICATION_SOCIAL, transformBoolean(notification_social));

            // The topic names are the same strings as the property keys, so each notification
            // preference drives both a property and a topic of the same name.
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            setupTopic(firebaseMessaging, USER_PROPERTY_NOTIFICATION_PRODUCT, notification_product);
            setupTopic(firebaseMessaging, USER_PROPERTY_NOTIFICATION_PROMOTION, notification_promotion);
            setupTopic(firebaseMessaging, USER_PROPERTY_NOTIFICATION_SOCIAL, notification_social);
        }
    }

    /**
     * Three-way mapping: null stays null so the property is cleared, true gives yes and false
     * gives no.
     */
    public static String transformBoolean(Boolean b) {
        return b == null ? null : (b ? "yes" : "no");
    }

    private static void setupTopic(FirebaseMessaging firebaseMessaging, String topic, Boolean enabled) {
        // Only an explicit true subscribes; false and null both unsubscribe.
        if (enabled != null && enabled) {
            firebaseMessaging.subscribeToTopic(topic);
        } else {
            firebaseMessaging.unsubscribeFromTopic(topic);
        }
    }

    /**
     * Reads items as key and value pairs: index 0 is a key and 1 its value, and so on, so callers
     * pass an even count. A null or empty key skips its pair, and a null value leaves its key out.
     * Floats and Doubles are stored as doubles, Integers and Longs as longs, and anything else,
     * including Booleans, as its toString. For example, hash("a", 3, "b", null, "c", 1.5f) gives a
     * long 3 under a and a double 1.5 under c, with no entry for b.
     */
    private static Bundle hash(Object... items) {
        Bundle hash = new Bundle();
        String key;
        Object value;

        for (int i = 0; i < items.length; i += 2) {

            key = items[i] == null ? null : items[i].toString();

            if (!TextUtils.isEmpty(key)) {
                value = items[i + 1];

                if (value != null) {
                    if (Double.class.isInstance(value)) {
                        hash.putDouble(key, (Double) value);
                    } else if (Float.class.isInstance(value)) {
                        hash.putDouble(key, (Float) value);
                    } else if (Long.class.isInstance(value)) {
                        hash.putLong(key, (Long) value);
                    } else if (Integer.class.isInstance(value)) {
                        // Integers are widened to long, so ids and counts share one numeric type
                        // whichever boxed type the caller passed.
                        hash.putLong(key, (Integer) value);
                    } else {
                        hash.putString(key, value.toString());
                    }
                }
            }
        }

        return hash;
    }

    private static void send(String event, Object... items) {
        // Dropped without notice when init found no Firebase app.
        if (instance != null) {
            instance.logEvent(event, hash(items));
        }
    }

    private static void sendPush(String event, NotificationMessage message) {
        // A null message produces no event.
        if (message == null) {
            return;
        }

        // Each field goes through transformObject before hash, so any field that ends up null is
        // left out of the event.
        send(event,
                EVENT_NOTIFICATION_NAME_PARAM, transformObject(message.name),
                EVENT_NOTIFICATION_TIME_PARAM, transformObject(message.sentAt),
                EVENT_NOTIFICATION_DEVICE_TIME_PARAM, transformObject(message.receivedAt),
                EVENT_NOTIFICATION_ID_PARAM, transformObject(message.id),
                EVENT_NOTIFICATION_TOPIC_PARAM, transformObject(message.topic));
    }

    public static void sendPushReceived(NotificationMessage message, boolean isBackground) {
        // Receipt in the background and in the foreground are logged under two different event
        // names.
        sendPush(isBackground ? EVENT_NOTIFICATION_RECEIVED_IN_BACKGROUND : EVENT_NOTIFICATION_RECEIVED_IN_FOREGROUND, message);
    }

    public static void sendPushIgnored(NotificationMessage message) {
        sendPush(EVENT_NOTIFICATION_DISMISSED, message);
    }

    public static void sendPushOpened(NotificationMessage message) {
        sendPush(EVENT_NOTIFICATION_OPENED, message);
    }

    private static void sendEcommerce(double paidPrice, String id, double tax, double shipping, String coupon, int quantity,
                                      float productPrice, Long userId, String type) {

        // The customer id is taken from the signed-in user at send time. With no user it is null
        // and hash leaves it out.
        User user = getUser();

        // The currency code is read from string resources, unlike the fixed currency text in the
        // Facebook events.
        send(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE,
                FirebaseAnalytics.Param.CURRENCY, ViewUtils.getString(R.string.currency_code),
                FirebaseAnalytics.Param.VALUE, paidPrice,
                FirebaseAnalytics.Param.TRANSACTION_ID, id,
                FirebaseAnalytics.Param.TAX, tax,
                FirebaseAnalytics.Param.SHIPPING, shipping,
                FirebaseAnalytics.Param.COUPON, coupon,
                FirebaseAnalytics.Param.QUANTITY, quantity,
                EVENT_PURCHASE_PRICE_RANGE_ID_PARAM, transformPrice(productPrice),
                EVENT_PRODUCT_SELLER_ID_PARAM, userId,
                EVENT_PURCHASE_TYPE_PARAM, type,
                EVENT_CUSTOMER_ID_PARAM, user == null ? null : user.id);

    }

    public static void sendEcommerce(Purchase purchase, Long userId) {
        // A single purchase always counts as quantity 1 with type product; the caller supplies the
        // seller id.
        sendEcommerce(purchase.paidPrice, purchase.id, purchase.tax, purchase.shipping, purchase.coupon, 1, purchase.productPrice, userId, "product");
    }

    public static void sendEcommerce(BundleUnit bundle) {
        // Transaction id and coupon become prefixed strings: bundle id 42 gives bundle-42 and
        // coupon id 7 gives coupon-7. With no coupon the value is null, so the key is dropped.
        // Quantity is the item count, and the price range comes from the offer price.
        sendEcommerce(bundle.amountPaid, String.format("bundle-%d", bundle.id), bundle.taxPrice, bundle.shippingPrice,
                bundle.coupon == null ? null : String.format("coupon-%d", bundle.coupon.id),
                bundle.items.size(), bundle.offerPrice, bundle.seller.id, "bundle");
    }

    public static void sendAppOpen(boolean deeplink) {
        User user = getUser();

        send(FirebaseAnalytics.Event.APP_OPEN,
                EVENT_METHOD_PARAM, deeplink ? EVENT_APPOPEN_METHOD_DEEPLINK : EVENT_APPOPEN_METHOD_DIRECT,
                EVENT_CUSTOMER_ID_PARAM, user == null ? null : user.id);
    }

    private static void sendSignIn(String event, boolean isFacebook) {
        User user = getUser();
        String method = isFacebook ? EVENT_LOGIN_METHOD_FACEBOOK : EVENT_LOGIN_METHOD_EMAIL;

        // The same method text is sent under Firebase's sign-up method param and under the custom
        // method key, for both sign-up and login.
        send(event,
                FirebaseAnalytics.Param.SIGN_UP_METHOD, method,
                EVENT_METHOD_PARAM, method,
                EVENT_CUSTOMER_ID_PARAM, user == null ? null : user.id);
    }

    public static void sendSingUp(boolean isFacebook) {
        sendSignIn(FirebaseAnalytics.Event.SIGN_UP, isFacebook);
    }

    public static void sendLogin(boolean isFacebook) {
        sendSignIn(FirebaseAnalytics.Event.LOGIN, isFacebook);
    }

    public static void sendSearch(String query) {
        send(FirebaseAnalytics.Event.SEARCH,
                FirebaseAnalytics.Param.SEARCH_TERM, query);
    }

    public static void sendSearchResults(String query, int total) {
        // total is stored as a long under total_entries.
        send(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS,
                FirebaseAnalytics.Param.SEARCH_TERM, query,
                EVENT_SEARCH_COUNT_PARAM, total);
    }

    public static void sendFollowTerm(String term, boolean following, boolean isBrand) {
        User user = getUser();

        // Follow and unfollow use separate event names. The term type tells whether a brand or a
        // search was followed.
        send(following ? EVENT_FOLLOW : EVENT_UNFOLLOW,
                EVENT_FOLLOW_TERM_PARAM, term,
                EVENT_FOLLOW_TERM_TYPE_PARAM, isBrand ? EVENT_FOLLOW_TERM_TYPE_BRAND : EVENT_FOLLOW_TERM_TYPE_SEARCH,
                EVENT_CUSTOMER_ID_PARAM, user == null ? null : user.id);
    }

    private static void sendProduct(String event, Product product, Long bundleId) {
        if (product == null) {
            return;
        }

        // The category levels are read by index 0 to 2 below, so getCategories must return at
        // least three entries.
        String category[] = getCategories(product.getCategory());
        User user = getUser();

        // The product price is both the value and, through transformPrice, the price range.
        // Original price uses originalPrice when it is above 0 and otherwise falls back to
        // originalPriceListing; for example, an originalPrice of 0 sends the listing figure.
        // Seller, shipping type, customer and bundle ids are null when missing, so hash omits
        // them.
        send(event,
                FirebaseAnalytics.Param.CURRENCY, ViewUtils.getString(R.string.currency_code),
                FirebaseAnalytics.Param.VALUE, product.price,
                EVENT_PRODUCT_ID_PARAM, transformObject(product.id),
                EVENT_PRODUCT_BRAND_PARAM, product.brand,
                EVENT_PRODUCT_PRICE_RANGE_PARAM, transformPrice(product.price),
                EVENT_PRODUCT_DEPARTMENT_PARAM, category[0],
                EVENT_PRODUCT_CATEGORY_PARAM, category[1],
                EVENT_PRODUCT_SUBCATEGORY_PARAM, category[2],
                EVENT_PRODUCT_ORIGINAL_PRICE_PARAM, product.originalPrice > 0 ? Float.valueOf(product.originalPrice) : product.originalPriceListing,
                EVENT_PRODUCT_SELLER_ID_PARAM, product.user == null ? null : product.user.id,
                EVENT_PRODUCT_SHIPPING_TYPE_PARAM, product.shippingType == null ? null : product.shippingType.getKey(),
                EVENT_CUSTOMER_ID_PARAM, user == null ? null : user.id,
                EVENT_BUNDLE_ID_PARAM, bundleId);
    }

    public static void sendProductUpload(Product product) {
        sendProduct(EVENT_PRODUCT_UPLOAD, product, null);
    }

    public static void sendProductLike(Product product) {
        sendProduct(FirebaseAnalytics.Event.ADD_TO_WISHLIST, product, null);
    }

    public static void sendMakeAnOffer(Product product) {
        sendProduct(EVENT_MAKE_AN_OFFER, product, null);
    }

    public static void sendMakeAnOffer(BundleUnit bundle) {
        // Nothing is sent for a null bundle or a null item list.
        if (bundle == null || bundle.items == null) {
            return;
        }

        // One event per item, each carrying the bundle id, so a three-item bundle logs three
        // make_an_offer events. Null items are skipped by the check in sendProduct.
        for (Product product : bundle.items) {
            sendProduct(EVENT_MAKE_AN_OFFER, product, bundle.id);
        }
    }

    public static void sendAddProductToBundle(Product product) {
        // Adding a product to a bundle is reported as Firebase's add-to-cart event.
        sendProduct(FirebaseAnalytics.Event.ADD_TO_CART, product, null);
    }

    public static void sendBeginCheckout(Product product) {
        sendProduct(FirebaseAnalytics.Event.BEGIN_CHECKOUT, product, null);
    }

    public static void sendBeginCheckout(BundleUnit bundle) {
        if (bundle == null || bundle.items == null) {
            return;
        }

        // Same per-item fan-out as the bundle offer, but under the begin-checkout event.
        for (Product product : bundle.items) {
            sendProduct(FirebaseAnalytics.Event.BEGIN_CHECKOUT, product, bundle.id);
        }
    }


    public static void sendProductView(Product product) {
        sendProduct(FirebaseAnalytics.Event.VIEW_ITEM, product, null);
    }

    public static void sendPurchaseOpenedView() {
        // No parameters are passed, so the event carries an empty Bundle.
        send(EVENT_PURCHASE_OPENED_VIEW);
    }

    public static void sendItemPurchaseOpenedClicked(String type) {
        send(EVENT_PURCHASE_OPENED_ITEM_CLICK, EVENT_PURCHASE_OPENED_TYPE_PARAM, type);
    }

}
