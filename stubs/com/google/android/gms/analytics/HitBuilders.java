// Stand-in for Google Play services' com.google.android.gms.analytics.HitBuilders (outside
// library, not served by any registry), written from this app's calls.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of the hit maps that Tracker.send takes.
 */
public class HitBuilders {

    /**
     * Keys here are plain names such as hitType, category or product1.name, unlike the real
     * builders, whose maps use Measurement Protocol parameter keys such as &t and &ec.
     */
    static class HitBuilder {

        final Map<String, String> mFields = new HashMap<>();

        HitBuilder(String hitType) {
            mFields.put("hitType", hitType);
        }

        public Map<String, String> build() {
            return new HashMap<>(mFields);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {

        private int mProductCount;

        public ScreenViewBuilder() {
            super("screenview");
        }

        public ScreenViewBuilder addProduct(Product product) {
            mProductCount++;
            for (Map.Entry<String, String> field : product.getFields().entrySet()) {
                mFields.put("product" + mProductCount + "." + field.getKey(), field.getValue());
            }
            return this;
        }

        public ScreenViewBuilder setProductAction(ProductAction action) {
            for (Map.Entry<String, String> field : action.getFields().entrySet()) {
                mFields.put("productAction." + field.getKey(), field.getValue());
            }
            return this;
        }
    }

    public static class AppViewBuilder extends HitBuilder {

        public AppViewBuilder() {
            super("appview");
        }
    }

    public static class EventBuilder extends HitBuilder {

        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            mFields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mFields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mFields.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            mFields.put("value", String.valueOf(value));
            return this;
        }
    }
}
