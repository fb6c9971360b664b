/*
 * Wraps one shared Google Analytics tracker in static methods that turn the app's product,
 * purchase, bundle and filter models into GA hits. init must run before any other method, because
 * every send uses the static tracker it creates. Ecommerce data (product detail, purchase
 * transactions) goes out as screen-view hits, while sendEvent builds category/action events with
 * an optional label and value; sendSearchFilter splits one filter state into several such events.
 * Screen name, hostname and referrer are set on the shared tracker rather than on a single hit, so
 * they also apply to hits sent after them.
 */
package br.com.caltavex.app.tracking;

import android.content.Context;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.Purchase;
import br.com.caltavex.app.models.tracking.TrackingAction;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;

public abstract class GoogleAnalyticsManager {

    public static Tracker tracker;

    public static GoogleAnalytics analytics;

    public static void init(Context context) {
        analytics = GoogleAnalytics.getInstance(context);
        // The dispatch period is in seconds, so queued hits are sent in batches every 1800 seconds
        // (30 minutes) instead of one by one.
        analytics.setLocalDispatchPeriod(1800);
        // The property id comes from a string resource, so each build flavour or resource set can
        // point at its own property.
        tracker = analytics.newTracker(context.getString(R.string.google_analytics_id));
        tracker.enableExceptionReporting(false);
        // Automatic activity tracking sends a screen view each time an activity starts, on top of
        // the explicit hits below.
        tracker.enableAutoActivityTracking(true);
        tracker.enableAdvertisingIdCollection(true);
    }

    public static void sendMeasuringActionDetail(Product product) {

        // The GA product needs the category name, so a product without a category sends nothing at
        // all.
        if (product == null || product.getCategory() == null) {
            return;
        }
        com.google.android.gms.analytics.ecommerce.Product gaProduct = new com.google.android.gms.analytics.ecommerce.Product()
                .setId(String.valueOf(product.id))
                .setName(product.title)
                .setCategory(product.getCategory().name)
                .setBrand(product.brand)
                .setVariant("");

        ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL);

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .addProduct(gaProduct)
                .setProductAction(productAction);

        // The screen name stays on the tracker, so later hits without their own screen name are
        // also credited to "Product Detail".
        tracker.setScreenName("Product Detail");
        tracker.send(builder.build());
    }

    public static void sendReferrer(String host, String path) {
        HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
        tracker.setScreenName("Deep Link");
        // Hostname and referrer persist on the tracker too, so the deep link's host and path stay
        // attached to following hits.
        tracker.setHostname(host);
        tracker.setReferrer(path);
        tracker.send(builder.build());
    }

    /**
     * For example {"P", "M"} becomes "P,M", which is sent as a single event label.
     */
    private static String vectorToString(String[] vector) {
        return TextUtils.join(",", vector);
    }

    public static void sendEcommerce(Purchase purchase) {
        tracker.setScreenName("transaction");
        tracker.send(purchase.getPurchaseBuilder().build());
    }

    public static void sendEcommerce(BundleUnit bundleUnit) {
        tracker.setScreenName("transaction");
        // The bundle must have available items, because getPurchaseBuilder returns null for a null
        // bundle or one without available items; TrackingManager.sendCheckout(BundleUnit) checks
        // this before calling.
        tracker.send(getPurchaseBuilder(bundleUnit).build());
    }

    public static void sendEvent(TrackingAction action) {
        sendEvent(action, null);
    }

    public static void sendEvent(TrackingAction action, String label) {
        sendEvent(action, label, null);
    }

    /**
     * The log text is built alongside the hit: label "x" and value 3 on an action with category
     * key "c" and key "a" log "category => c, action => a, label => x, value => 3". A null or
     * empty label and a null value are left off both the hit and the log.
     */
    public static void sendEvent(TrackingAction action, String label, Integer value) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

        String log = String.format("GA EVENT: category => %s, action => %s", action.category.key, action.key);

        eventBuilder.setCategory(action.category.key).setAction(action.key);

        if (!TextUtils.isEmpty(label)) {
            log += String.format(", label => %s", label);
            eventBuilder.setLabel(label);
        }

        if (value != null) {
            log += String.format(", value => %s", value);
            eventBuilder.setValue(value);
        }

        tracker.send(eventBuilder.build());
        LogManager.d("GA EVENT: " + log);
    }

    /**
     * Sort order and campaign are sent even when no filters are set; every filter event after the
     * filters null check depends on that object.
     */
    public static void sendSearchFilter(ProductListParams params) {

        if (params == null) {
            return;
        }

        if (params.order != null) {
            sendEvent(TrackingAction.FilterSortBy, params.order.name());
        }

        if (!TextUtils.isEmpty(params.promotion)) {
            sendEvent(TrackingAction.FilterCampaign, params.promotion);
        }

        if (params.filters == null) {
            return;
        }

        if (!TextUtils.isEmpty(params.filters.minPrice)) {
            sendEvent(TrackingAction.FilterMimimumPrice, params.filters.minPrice);
        }

        if (!TextUtils.isEmpty(params.filters.maxPrice)) {
            sendEvent(TrackingAction.FilterMaximumPrice, params.filters.maxPrice);
        }

        if (params.filters.mySize) {
            sendEvent(TrackingAction.FilterMySize);
        }

        if (params.filters.sizes != null && params.filters.sizes.length > 0) {
            sendEvent(TrackingAction.FilterSizes, vectorToString(params.filters.sizes));
        }

        if (params.filters.brands != null && params.filters.brands.length > 0) {
            sendEvent(TrackingAction.FilterBrands, vectorToString(params.filters.brands));
        }

        if (params.filters.colors != null && params.filters.colors.length > 0) {
            sendEvent(TrackingAction.FilterColors, vectorToString(params.filters.colors));
        }

        // Shipping, promotion and close-to-me are sent whenever filters exist, even when unset, so
        // their absence is recorded as a value.
        sendEvent(TrackingAction.FilterShipping, params.getFreight());

        // Used takes precedence: when both condition flags are true, only "usado" is sent.
        if (params.filters.used) {
            sendEvent(TrackingAction.FilterConditions, "usado");
        } else if (params.filters.neverUsed) {
            sendEvent(TrackingAction.FilterConditions, "nunca-usado");
        }

        sendEvent(TrackingAction.FilterPromotion, params.filters.promotion ? "sim" : "não");
        sendEvent(TrackingAction.FilterCloseToMe, params.filters.near ? "sim" : "não");
    }

    /**
     * Unlike sendMeasuringActionDetail, this uses the category slug and adds the price; quantity
     * is fixed at 1 because each bundle item is one unit. The product must not be null.
     */
    public static com.google.android.gms.analytics.ecommerce.Product getEcommerceProduct(Product product) {
        return (new com.google.android.gms.analytics.ecommerce.Product()).setId(String.valueOf(product.id))
                .setName(product.title)
                .setCategory(product.categorySlug)
                .setBrand(product.brand)
                .setPrice(product.price)
                .setQuantity(1);
    }

    /**
     * Builds a purchase screen view with the bundle id as transaction id, affiliation "Android"
     * and the bundle's total, tax and shipping, then one GA product per entry in items.
     */
    public static HitBuilders.ScreenViewBuilder getPurchaseBuilder(BundleUnit bundleUnit) {

        if (bundleUnit == null || !bundleUnit.hasAvailableItems()) {
            return null;
        }

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        ProductAction productAction = (new ProductAction(ProductAction.ACTION_PURCHASE))
                .setTransactionId(String.valueOf(bundleUnit.id))
                .setTransactionAffiliation("Android")
                .setTransactionRevenue(bundleUnit.totalPrice)
                .setTransactionTax(bundleUnit.taxPrice)
                .setTransactionShipping(bundleUnit.shippingPrice);
        builder.setProductAction(productAction);
        // The coupon code is set only when a coupon exists, and it carries the coupon's id rather
        // than a code string.
        if (bundleUnit.coupon != null) {
            productAction.setTransactionCouponCode(String.valueOf(bundleUnit.coupon.id));
        }

        for (Product product : bundleUnit.items) {
            builder.addProduct(getEcommerceProduct(product));
        }

        return builder;
    }

    public static void sendPurchaseOpenedView() {
        sendEvent(TrackingAction.PurchaseOpenedView);
    }

    /**
     * type is the label TrackingManager derives, "bundle" or "product".
     */
    public static void sendItemPurchaseOpenedClicked(String type) {
        sendEvent(TrackingAction.PurchaseOpenedItemClick, type);
    }

}
