/*
 * Each tracking call builds one debug line prefixed "APPSFLYER: " and hands it to LogManager.d; no
 * state is kept between calls. Product events name the product by its id, except uploads, which
 * use the title. The bundle overloads log only the bundle id and take no user. Every method that
 * takes a user accepts null and logs it as "null".
 */
package br.com.caltavex.app.tracking;

import android.app.Application;

import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.Purchase;
import br.com.caltavex.app.models.User;

/**
 * Stand-in for the AppsFlyer attribution SDK. It sends and records nothing; each call only writes
 * a log line with the event and its main values.
 */
public class AppsFlyerManager {

    /**
     * The application is not used, so calling init more than once only repeats the log line.
     */
    public static void init(Application application) {
        log("init");
    }

    public static void sendAddToCart(Product product, User user) {
        // product must not be null, since its id is read directly; user may be null.
        log("add to cart: product " + product.id + ", user " + getUserId(user));
    }

    public static void sendAddToCart(BundleUnit bundleUnit) {
        log("add to cart: bundle " + bundleUnit.id);
    }

    public static void sendCheckout(Purchase purchase, Product product, User user) {
        log("checkout: purchase " + purchase.id + ", product " + product.id + ", user " + getUserId(user));
    }

    public static void sendCheckout(BundleUnit bundleUnit) {
        log("checkout: bundle " + bundleUnit.id);
    }

    public static void sendMakeAnOffer(Product product, User user) {
        log("make an offer: product " + product.id + ", user " + getUserId(user));
    }

    public static void sendMakeAnOffer(BundleUnit bundleUnit) {
        log("make an offer: bundle " + bundleUnit.id);
    }

    public static void sendLike(Product product, User user) {
        log("like: product " + product.id + ", user " + getUserId(user));
    }

    public static void sendUpload(Product product, User user) {
        // The title is logged in place of the id, e.g. "upload: product Blue dress, user 42".
        log("upload: product " + product.title + ", user " + getUserId(user));
    }

    public static void sendLogInFacebook() {
        log("login: facebook");
    }

    public static void sendLogInEmail() {
        log("login: email");
    }

    /**
     * type arrives lowercased, "email" or "facebook".
     */
    public static void signUp(String type) {
        log("sign up: " + type);
    }

    public static void sendDeepLinkData(BaseActivity activity) {
        // getData is the intent's Uri; an intent without data logs "deep link: null".
        log("deep link: " + activity.getIntent().getData());
    }

    public static void sendProductSearch(String term, User user) {
        log("search: " + term + ", user " + getUserId(user));
    }

    /**
     * isFollowing is the state before the tap, as TrackingManager passes it.
     */
    public static void followBrand(String term, boolean isFollowing, User user) {
        // Values are logged as passed, e.g. "follow brand: shoes, following false, user 7".
        log("follow brand: " + term + ", following " + isFollowing + ", user " + getUserId(user));
    }

    public static void followSearch(String term, boolean isFollowing, User user) {
        log("follow search: " + term + ", following " + isFollowing + ", user " + getUserId(user));
    }

    /**
     * TrackingManager passes the session user, which is null while signed out.
     */
    private static Long getUserId(User user) {
        // Returns a boxed Long, so null can come back and string concatenation prints it as
        // "null".
        return user == null ? null : user.id;
    }

    private static void log(String message) {
        // The shared prefix separates these lines from the app's other debug output.
        LogManager.d("APPSFLYER: " + message);
    }
}
