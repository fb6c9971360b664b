// Stand-in for Google Play services' com.google.android.gms.analytics.ecommerce.ProductAction
// (outside library, not served by any registry), written from this app's calls.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * The ecommerce action of a hit (a product view or a purchase) with its transaction fields.
 */
public class ProductAction {

    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_PURCHASE = "purchase";

    private final Map<String, String> mFields = new HashMap<>();

    public ProductAction(String action) {
        mFields.put("action", action);
    }

    public ProductAction setTransactionId(String transactionId) {
        mFields.put("transactionId", transactionId);
        return this;
    }

    public ProductAction setTransactionAffiliation(String transactionAffiliation) {
        mFields.put("transactionAffiliation", transactionAffiliation);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        mFields.put("transactionRevenue", String.valueOf(revenue));
        return this;
    }

    public ProductAction setTransactionTax(double tax) {
        mFields.put("transactionTax", String.valueOf(tax));
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        mFields.put("transactionShipping", String.valueOf(shipping));
        return this;
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        mFields.put("transactionCouponCode", couponCode);
        return this;
    }

    public Map<String, String> getFields() {
        return mFields;
    }
}
