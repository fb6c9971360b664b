package br.com.caltavex.app.models.deepLink;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import br.com.caltavex.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's deep-link routes. pattern is the route's link in the app's own scheme (see
 * MobileScheme.SCHEME) and httpPattern the string resource holding the same page on the website;
 * both use {name} placeholders (see DeepLinkPattern), which app indexing fills in and link parsing
 * reads back into DeepLink.params.
 *
 * The declaration order is the order to try the patterns in: Profile's web pattern is a single
 * path segment that would match most pages, so it comes last.
 */
public enum DeepLinkRoutes {

    Home("caltavex://home", R.string.deepLink_http_home),
    Login("caltavex://login", R.string.deepLink_http_login),
    Sell("caltavex://sell", R.string.deepLink_http_sell),
    Product("caltavex://product/{product_id}", R.string.deepLink_http_product),
    Category("caltavex://category/{category_slug}", R.string.deepLink_http_category),
    Search("caltavex://search", R.string.deepLink_http_search),
    SearchUnfollow("caltavex://search/unfollow", R.string.deepLink_http_search_unfollow),
    Promotion("caltavex://promotion/{promotion}", R.string.deepLink_http_promotion),
    /**
     * The Sales and Purchases names are read by AdminType.getAdminType, which tells the two
     * "received" tabs apart by the route's prefix.
     */
    Sales("caltavex://sales/{admin_type}", R.string.deepLink_http_sales),
    SalesDetails("caltavex://sales/{admin_type}/{id}", R.string.deepLink_http_sales_details),
    Purchases("caltavex://purchases/{admin_type}", R.string.deepLink_http_purchases),
    PurchasesDetails("caltavex://purchases/{admin_type}/{id}", R.string.deepLink_http_purchases_details),
    Profile("caltavex://profile/{nickname}", R.string.deepLink_http_profile);

    /**
     * A trailing run of digits, e.g. the 123 of "vestido-azul-123".
     */
    private static final Pattern TRAILING_ID = Pattern.compile("(\\d+)$");

    public final String pattern;

    @StringRes
    public final int httpPattern;

    DeepLinkRoutes(String pattern, @StringRes int httpPattern) {
        this.pattern = pattern;
        this.httpPattern = httpPattern;
    }

    /**
     * The id at the end of a path's last segment, ignoring any query string or fragment:
     * "/vestido-azul-123" and "/p/123?ref=x" both give "123". Returns null for a null or empty
     * path, or when the last segment does not end in digits.
     */
    public static String parseId(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String clean = path.substring(0, end);
        while (clean.endsWith("/")) {
            clean = clean.substring(0, clean.length() - 1);
        }
        String segment = clean.substring(clean.lastIndexOf('/') + 1);

        Matcher matcher = TRAILING_ID.matcher(segment);
        return matcher.find() ? matcher.group(1) : null;
    }
}
