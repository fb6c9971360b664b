// Stand-in for Google Play services' com.google.android.gms.analytics.ecommerce.Product (outside
// library, not served by any registry), written from this app's calls.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * A product of an ecommerce hit, as name/value fields.
 */
public class Product {

    private final Map<String, String> mFields = new HashMap<>();

    public Product setId(String id) {
        mFields.put("id", id);
        return this;
    }

    public Product setName(String name) {
        mFields.put("name", name);
        return this;
    }

    public Product setCategory(String category) {
        mFields.put("category", category);
        return this;
    }

    public Product setBrand(String brand) {
        mFields.put("brand", brand);
        return this;
    }

    public Product setVariant(String variant) {
        mFields.put("variant", variant);
        return this;
    }

    public Product setPrice(double price) {
        mFields.put("price", String.valueOf(price));
        return this;
    }

    public Product setQuantity(int quantity) {
        mFields.put("quantity", String.valueOf(quantity));
        return this;
    }

    public Product setCouponCode(String couponCode) {
        mFields.put("couponCode", couponCode);
        return this;
    }

    public Map<String, String> getFields() {
        return mFields;
    }
}
