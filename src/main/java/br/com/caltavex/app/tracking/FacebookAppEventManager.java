/*
 * Forwards app actions to the Facebook App Events logger as standard or custom events, each with a
 * parameter Bundle. The static logger is created by init and shared by every send method, so init
 * must run first; no method checks it for null. Single-product events go through sendProductEvent,
 * which builds currency, content id and content type from a Product and passes the product price
 * as the event value. Bundle events go through sendBundleEvent, which lists every item id and uses
 * the bundle's original price as the value.
 */
package br.com.caltavex.app.tracking;

import android.content.Context;
import android.os.Bundle;

import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.Purchase;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

public class FacebookAppEventManager extends AppEventsConstants implements ConstsTracking {

    /**
     * Set only by init and null until then.
     */
    static AppEventsLogger logger;

    public static void init(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    public static void sendProductSearch(String query) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, query);

        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params);
    }

    /**
     * Shared by every single-product event: a fixed currency text, the product id as a long and
     * the category slug as content type.
     */
    protected static Bundle getProductBundleParameters(Product product) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "R$");
        params.putLong(AppEventsConstants.EVENT_PARAM_CONTENT_ID, product.id);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, product.categorySlug);

        return params;
    }

    protected static void sendProductEvent(String event, Product product) {
        Bundle productParams = getProductBundleParameters(product);
        // The price is passed as the event's value to sum, separate from the parameter Bundle.
        logger.logEvent(event, product.price, productParams);
    }

    public static void sendProductView(Product product) {
        sendProductEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, product);
    }

    public static void sendAddToCart(Product product) {
        sendProductEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, product);
    }

    /**
     * Same three keys as getProductBundleParameters, but built from the purchase: the product id
     * becomes a string and the purchase's product price is the value.
     */
    public static void sendPurchase(Purchase purchase) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "R$");
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, String.valueOf(purchase.productId));
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, purchase.productCategory);

        logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, purchase.productPrice, params);
    }

    public static void sendLike(Product product) {
        sendProductEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, product);
    }

    public static void sendShareProduct(Product product) {
        sendProductEvent("Share", product);
    }

    public static void sendMakeAnOffer(Product product) {
        sendProductEvent("Oferta", product);
    }

    public static void sendTalkToSeller(Product product) {
        sendProductEvent("Falar com Vendedora", product);
    }

    public static void sendIWantToSell(boolean isUploadPhoto) {
        Bundle bundle = new Bundle();
        // The flag goes out as the text yes or no, not as a boolean.
        bundle.putString("Upload", isUploadPhoto ? "yes" : "no");
        logger.logEvent("I Want to Sell", bundle);
    }

    public static void sendSignup(String type) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, type);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
    }

    public static void sendAppLaunched() {
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);
    }


    protected static Bundle getBundleParameters(BundleUnit bundleUnit) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "R$");
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");

        // One slot per item, filled in list order. For example, items with ids 5 and 9 give
        // content ids [5, 9] and an item count of 2; an empty bundle gives an empty array and a
        // count of 0.
        long[] contentIds = new long[bundleUnit.items.size()];

        int idx = 0;
        for (Product product : bundleUnit.items) {
            contentIds[idx++] = product.id;
        }

        params.putLongArray(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentIds);
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, contentIds.length);

        return params;
    }

    protected static void sendBundleEvent(String event, BundleUnit bundle) {
        Bundle bundleParams = getBundleParameters(bundle);
        // The value is the bundle's original price, not its offer or paid amount.
        logger.logEvent(event, bundle.originalPrice, bundleParams);
    }

    public static void sendAddProductInBundle(Product product) {
        // A product added to a bundle is logged as a plain product event, with no bundle data
        // attached.
        sendProductEvent("Adicionar \u00e0 sacolinha", product);
    }

    public static void sendMakeAnOffer(BundleUnit bundle) {
        sendBundleEvent("Fazer oferta por sacolinha", bundle);
    }

    public static void sendPurchase(BundleUnit bundle) {
        sendBundleEvent(AppEventsConstants.EVENT_NAME_PURCHASED, bundle);
    }

}
