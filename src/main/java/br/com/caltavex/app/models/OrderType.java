/*
 * Sort orders for listings. Each constant pairs a key string with a string resource for its label.
 * toString returns the localized label, so a constant can be shown directly, and getOrderType maps
 * a key back to its constant.
 */
package br.com.caltavex.app.models;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;

public enum OrderType {
    News("novidades", R.string.order_news),
    Cheapest("mais-baratos", R.string.order_cheapest),
    Expensive("mais-caros", R.string.order_expensive),
    Popular("populares", R.string.order_popular);

    public final String key;
    public final int resName;

    OrderType(String key, int resName) {
        this.key = key;
        this.resName = resName;
    }

    @Override
    public String toString() {
        return ViewUtils.getString(resName);
    }

    /**
     * Linear, case-sensitive search over the constants. Example: "mais-caros" gives Expensive,
     * while an unknown or null key gives null, so callers must handle null.
     */
    public static OrderType getOrderType(String key) {
        OrderType result = null;

        for (OrderType orderType : OrderType.values()) {
            if (orderType.key.equals(key)) {
                result = orderType;
                break;
            }
        }

        return result;
    }
}
