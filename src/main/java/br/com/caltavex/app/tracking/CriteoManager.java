package br.com.caltavex.app.tracking;

import android.app.Application;

import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.Purchase;
import br.com.caltavex.app.models.User;

import java.util.List;

/**
 * Stand-in for the Criteo ad SDK. It sends and records nothing; each call only writes a log line
 * with the event and its main values.
 */
public class CriteoManager {

    public static void init(Application application) {
        log("init");
    }

    /**
     * A null user means signed out.
     */
    public static void setUser(User user) {
        log("user: " + (user == null ? null : user.id));
    }

    public static void sendProductViewed(Product product) {
        log("product viewed: " + product.id);
    }

    public static void sendAddToCart(Product product) {
        log("add to cart: product " + product.id);
    }

    public static void sendCheckout(Purchase purchase) {
        log("checkout: purchase " + purchase.id);
    }

    public static void sendCheckout(BundleUnit bundleUnit) {
        log("checkout: bundle " + bundleUnit.id);
    }

    public static void sendDeepLink(String url) {
        log("deep link: " + url);
    }

    public static void sendHomeViewed() {
        log("home viewed");
    }

    public static void sendProductsListViewed(List<Product> products) {
        log("products list viewed: " + products.size());
    }

    private static void log(String message) {
        LogManager.d("CRITEO: " + message);
    }
}
