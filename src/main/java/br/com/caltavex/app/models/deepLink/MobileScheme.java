package br.com.caltavex.app.models.deepLink;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Links of the app's own scheme, as web pages shown in the app and other apps send them:
 * "caltavex://HOST/PATH?QUERY". The host picks the constant (e.g. "external_url" gives
 * ExternalUrl); every query parameter goes into the DeepLink's params, and for constants with a
 * path parameter the whole path, without its leading and trailing slashes, goes in under that
 * name. Examples:
 * "caltavex://product/123" gives Product {product_id=123};
 * "caltavex://login/abc/def" gives Login {args=abc/def};
 * "caltavex://external_url?url=https%3A%2F%2Fexample.com" gives ExternalUrl {url=https://example.com};
 * "caltavex://search?query=vestido&cores=azul" gives Search {query=vestido, cores=azul}.
 */
public enum MobileScheme {

    Home("home", null),
    Category("category", "category_slug"),
    Search("search", null),
    Product("product", "product_id"),
    Profile("profile", "nickname"),
    /**
     * WebPageFragment.openLogin reads "args" up to its first slash.
     */
    Login("login", "args"),
    /**
     * Takes its page in the "sale_url" query parameter.
     */
    Enjubank("enjubank", null),
    Sell("sell", null),
    Back("back", null),
    Finish("finish", null),
    /**
     * Takes the address to open in the "url" query parameter.
     */
    ExternalUrl("external_url", null),
    CheckoutBundle("checkout_bundle", "id");

    public static final String SCHEME = "caltavex";

    public final String host;

    /**
     * The params key the link's path goes under, or null when the path is not read.
     */
    public final String pathParam;

    MobileScheme(String host, String pathParam) {
        this.host = host;
        this.pathParam = pathParam;
    }

    /**
     * Returns null for a link of another scheme (http, mailto, a bare path...) or an unknown host.
     * The DeepLink's route is the constant's name, so MobileScheme.valueOf(deepLink.route) gives
     * the constant back.
     */
    public static DeepLink handle(Uri uri) {
        if (!SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return null;
        }

        MobileScheme route = fromHost(uri.getHost());
        if (route == null) {
            return null;
        }

        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }

        if (route.pathParam != null) {
            String path = uri.getPath();
            if (path != null) {
                while (path.startsWith("/")) {
                    path = path.substring(1);
                }
                while (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
            }
            if (!TextUtils.isEmpty(path)) {
                params.put(route.pathParam, path);
            }
        }

        return new DeepLink(route.name(), params, uri.toString());
    }

    static MobileScheme fromHost(String host) {
        for (MobileScheme scheme : values()) {
            if (scheme.host.equalsIgnoreCase(host)) {
                return scheme;
            }
        }
        return null;
    }
}
