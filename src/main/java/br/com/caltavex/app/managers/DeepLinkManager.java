package br.com.caltavex.app.managers;

import android.net.Uri;
import android.text.TextUtils;

import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.newproduct.NewProductActivity;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.fragments.CategoryFragment;
import br.com.caltavex.app.fragments.PromotionFragment;
import br.com.caltavex.app.fragments.SearchProductResultFragment;
import br.com.caltavex.app.fragments.admin.AdminFragment;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.models.deepLink.DeepLinkPattern;
import br.com.caltavex.app.models.deepLink.DeepLinkRoutes;
import br.com.caltavex.app.models.deepLink.MobileScheme;
import br.com.caltavex.app.utils.ViewUtils;

import java.util.HashMap;

/**
 * Resolves links into DeepLinkRoutes and opens the screen each route stands for.
 */
public class DeepLinkManager {

    /**
     * Matches the link against every route, in DeepLinkRoutes order: links of the app's scheme
     * against each route's pattern, any other link against its website pattern. The params hold
     * the route's named parts plus every query parameter. Website product links name the product
     * by a slug ending in its id ({product_key}), so the id is also put under "product_id", as in
     * the app's own links. Returns null for an empty link or one no route matches.
     */
    public static DeepLink getDeepLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }

        Uri uri = Uri.parse(link);
        boolean appScheme = MobileScheme.SCHEME.equalsIgnoreCase(uri.getScheme());
        // The website patterns are https; the manifest also takes the same pages over plain http.
        String target = appScheme ? link : link.replaceFirst("^(?i)http://", "https://");

        for (DeepLinkRoutes route : DeepLinkRoutes.values()) {
            String pattern = appScheme ? route.pattern : ViewUtils.getString(route.httpPattern);
            HashMap<String, String> params = new DeepLinkPattern(pattern).match(target);

            if (params != null) {
                for (String name : uri.getQueryParameterNames()) {
                    params.put(name, uri.getQueryParameter(name));
                }
                if (params.containsKey("product_key")) {
                    params.put("product_id", DeepLinkRoutes.parseId(params.get("product_key")));
                }
                return new DeepLink(route.name(), params, link);
            }
        }

        return null;
    }

    /**
     * Opens the link's screen from activity. deepLink must come from getDeepLink, so its route is
     * a DeepLinkRoutes name; null (no route matched) opens nothing. Routes about the user's own account
     * (sales, purchases, unfollowing a search) go through sign-in first when there is no session,
     * and SignInActivity follows the link once signed in.
     */
    public static void handleDeepLink(BaseActivity activity, DeepLink deepLink) {
        if (deepLink == null) {
            return;
        }

        DeepLinkRoutes route = DeepLinkRoutes.valueOf(deepLink.route);
        switch (route) {
            case Home:
                activity.returnToMain();
                break;
            case Login:
                if (!SessionManager.isAuthenticated()) {
                    activity.openSignInActivity();
                }
                break;
            case Sell:
                // NewProductActivity asks for sign-in by itself.
                NewProductActivity.openWith(activity);
                break;
            case Product:
                ProductDetailsByIdFragment.openWithDeepLink(activity, deepLink);
                break;
            case Category:
                CategoryFragment.openWithDeepLink(activity, deepLink);
                break;
            case Search:
                SearchProductResultFragment.openWithDeepLink(activity, deepLink);
                break;
            case SearchUnfollow:
                if (SessionManager.isAuthenticated()) {
                    SearchProductResultFragment.openWithUnfollowDeepLink(activity, deepLink);
                } else {
                    SignInActivity.openWithDeepLink(activity, deepLink);
                }
                break;
            case Promotion:
                PromotionFragment.openWithDeepLink(activity, deepLink);
                break;
            case Sales:
            case SalesDetails:
            case Purchases:
            case PurchasesDetails:
                if (SessionManager.isAuthenticated()) {
                    AdminFragment.openWithDeepLink(activity, deepLink);
                } else {
                    SignInActivity.openWithDeepLink(activity, deepLink);
                }
                break;
            case Profile:
                ProfileFragment.openWithDeepLink(activity, deepLink);
                break;
        }
    }
}
