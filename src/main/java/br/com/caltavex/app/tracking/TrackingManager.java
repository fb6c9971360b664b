/*
 * Sends each app-level tracking moment on to the analytics back ends (Google Analytics, AdWords,
 * Criteo, Facebook App Events, AppsFlyer, Firebase), so screens call one method instead of
 * several. init must run with the Application before any send; GoogleAnalyticsManager, for one,
 * sends through the tracker that its init creates. Most methods drop a null model silently, and
 * they differ in which back ends receive each moment. Several AppsFlyer calls also pass the user
 * from the inherited getUser(), and the plain event helpers forward to
 * GoogleAnalyticsManager.sendEvent.
 */
package br.com.caltavex.app.tracking;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.managers.ShareManager;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.PaymentMethod;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.Purchase;
import br.com.caltavex.app.models.PurchaseOpened;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.models.tracking.TrackingAction;

import com.google.android.gms.appindexing.AndroidAppUri;

import java.util.List;

public class TrackingManager extends BaseTracking {

    public static void init(Application application) {
        GoogleAnalyticsManager.init(application);
        GoogleAdWordsManager.init(application);
        CriteoManager.init(application);
        FacebookAppEventManager.init(application);
        AppsFlyerManager.init(application);
        FirebaseAnalyticsManager.init(application);
    }

    public static void registerReferrer(Uri uri) {
        GoogleAdWordsManager.registerReferrer(uri);
    }

    /**
     * Facebook, AdWords and Firebase all record the launch, but only Firebase is told whether it
     * came from a deep link.
     */
    public static void sendAppOpen(boolean isFromDeepLink) {
        FacebookAppEventManager.sendAppLaunched();
        GoogleAdWordsManager.sendAppOpen();
        FirebaseAnalyticsManager.sendAppOpen(isFromDeepLink);
    }

    public static void setUser(User user) {
        CriteoManager.setUser(user);
        FirebaseAnalyticsManager.setUser(user);
    }

    /**
     * GA receives two hits: a product-detail screen view and a ProductView event labelled with
     * sref.
     */
    public static void sendProductViewed(Product product, String sref) {
        if (product != null) {
            GoogleAnalyticsManager.sendMeasuringActionDetail(product);
            CriteoManager.sendProductViewed(product);
            GoogleAnalyticsManager.sendEvent(TrackingAction.ProductView, sref);
            FacebookAppEventManager.sendProductView(product);
            FirebaseAnalyticsManager.sendProductView(product);
        }
    }

    public static void sendAddToCart(Product product) {
        if (product != null) {
            CriteoManager.sendAddToCart(product);
            FacebookAppEventManager.sendAddToCart(product);
            AppsFlyerManager.sendAddToCart(product, getUser());
        }
    }

    public static void sendAddToCart(BundleUnit bundleUnit) {
        if (bundleUnit != null) {
            AppsFlyerManager.sendAddToCart(bundleUnit);
        }
    }

    /**
     * Firebase gets the seller's user id when the product and its user are known, and null
     * otherwise. AppsFlyer is skipped without a product, because its checkout needs one.
     */
    public static void sendCheckout(Purchase purchase, Product product) {
        if (purchase != null) {
            GoogleAnalyticsManager.sendEcommerce(purchase);
            CriteoManager.sendCheckout(purchase);
            FacebookAppEventManager.sendPurchase(purchase);
            GoogleAdWordsManager.sendPurchase();
            FirebaseAnalyticsManager.sendEcommerce(purchase, product != null && product.user != null ? product.user.id : null);
            if (product != null) {
                AppsFlyerManager.sendCheckout(purchase, product, getUser());
            }
        }
    }

    public static void sendMakeAnOffer(Product product) {
        if (product != null) {
            FacebookAppEventManager.sendMakeAnOffer(product);
            AppsFlyerManager.sendMakeAnOffer(product, getUser());
            FirebaseAnalyticsManager.sendMakeAnOffer(product);
        }
    }

    /**
     * The hasAvailableItems gate matches GoogleAnalyticsManager.getPurchaseBuilder, which returns
     * null for bundles without available items. The payment label is "credit-card" only for
     * CreditCard; any other method, including null, is labelled "boleto".
     */
    public static void sendCheckout(BundleUnit bundleUnit) {
        if (bundleUnit != null && bundleUnit.hasAvailableItems()) {
            GoogleAnalyticsManager.sendEvent(TrackingAction.BundleCheckoutDone, bundleUnit.paymentMethod == PaymentMethod.CreditCard ? "credit-card" : "boleto");
            GoogleAnalyticsManager.sendEcommerce(bundleUnit);
            CriteoManager.sendCheckout(bundleUnit);
            FacebookAppEventManager.sendPurchase(bundleUnit);
            AppsFlyerManager.sendCheckout(bundleUnit);
            FirebaseAnalyticsManager.sendEcommerce(bundleUnit);
        }
    }

    public static void sendLike(Product product) {
        if (product != null) {
            GoogleAnalyticsManager.sendEvent(TrackingAction.ProductLike, product.title);
            FacebookAppEventManager.sendLike(product);
            AppsFlyerManager.sendLike(product, getUser());
            FirebaseAnalyticsManager.sendProductLike(product);
        }
    }

    /**
     * Unlikes reach only GA, while sendLike informs four back ends.
     */
    public static void sendUnlike(Product product) {
        if (product != null) {
            GoogleAnalyticsManager.sendEvent(TrackingAction.ProductUnlike, product.title);
        }
    }

    public static void sendIWantToSell(boolean userLogged) {
        FacebookAppEventManager.sendIWantToSell(userLogged);
    }

    /**
     * SellingSubmitted goes to GA for any non-null product, but AppsFlyer and Firebase are called
     * only when the product has a category.
     */
    public static void sendUpload(Product product) {
        if (product != null) {
            sendEvent(TrackingAction.SellingSubmitted);
            if (product.getCategory() != null) {
                AppsFlyerManager.sendUpload(product, getUser());
                FirebaseAnalyticsManager.sendProductUpload(product);
            }
        }
    }

    public static void sendLogInFacebook() {
        GoogleAnalyticsManager.sendEvent(TrackingAction.LoginFacebook);
        AppsFlyerManager.sendLogInFacebook();
        FirebaseAnalyticsManager.sendLogin(true);
    }

    public static void sendLogInEmail() {
        GoogleAnalyticsManager.sendEvent(TrackingAction.Login);
        AppsFlyerManager.sendLogInEmail();
        FirebaseAnalyticsManager.sendLogin(false);
    }

    /**
     * type must not be null. AppsFlyer receives it lower-cased ("Email" becomes "email"), and
     * Firebase gets true only for exactly "Facebook".
     */
    protected static void sendSignUp(String type) {
        GoogleAnalyticsManager.sendEvent(TrackingAction.CreateAccount);
        FacebookAppEventManager.sendSignup(type);
        GoogleAdWordsManager.signUp();
        AppsFlyerManager.signUp(type.toLowerCase());
        FirebaseAnalyticsManager.sendSingUp("Facebook".equals(type));
    }

    public static void sendSignUpEmail() {
        sendSignUp("Email");
    }

    public static void sendSignUpFacebook() {
        sendSignUp("Facebook");
    }

    /**
     * Criteo is called only when a deep link exists, and AppsFlyer only with an activity, but the
     * app-open with isFromDeepLink set to true is sent in every case.
     */
    public static void sendDeepLink(DeepLink deepLink, BaseActivity activity) {
        if (deepLink != null) {
            CriteoManager.sendDeepLink(deepLink.url);
        }
        sendAppOpen(true);
        if (activity != null) {
            AppsFlyerManager.sendDeepLinkData(activity);
        }
    }

    public static void sendHomeViewed() {
        GoogleAnalyticsManager.sendEvent(TrackingAction.Home);
        CriteoManager.sendHomeViewed();
    }

    public static void sendProductsListViewed(List<Product> products) {
        CriteoManager.sendProductsListViewed(products);
    }

    public static void sendShareProduct(Product product, ShareManager.Type shareType) {
        if (product != null) {
            FacebookAppEventManager.sendShareProduct(product);
            // The share type picks one GA action per channel, and the event is sent without a
            // label.
            GoogleAnalyticsManager.sendEvent(getTrackingactionFromShareType(shareType));
        }
    }

    /**
     * shareType must not be null, since a switch on a null enum throws; a type not listed here
     * returns null.
     */
    private static TrackingAction getTrackingactionFromShareType(ShareManager.Type shareType) {
        switch (shareType) {
            case Facebook:
                return TrackingAction.ProductShareFacebook;
            case Twitter:
                return TrackingAction.ProductShareTwitter;
            case Whatsapp:
                return TrackingAction.ProductShareWhatsApp;
            case Email:
                return TrackingAction.ProductShareEmail;
            case CopyLink:
                return TrackingAction.ProductShareClipboard;
            case Any:
                return TrackingAction.ProductShareAndroid;
            case Messenger:
                return TrackingAction.ProductShareMessenger;
        }
        return null;
    }

    /**
     * Each search sends two GA events, ProductListSearch and SearchProductsResult, both labelled
     * with the term. An empty or null term sends nothing to any back end.
     */
    public static void sendProductSearch(String term) {
        if (!TextUtils.isEmpty(term)) {
            GoogleAnalyticsManager.sendEvent(TrackingAction.ProductListSearch, term);
            GoogleAnalyticsManager.sendEvent(TrackingAction.SearchProductsResult, term);
            FacebookAppEventManager.sendProductSearch(term);
            AppsFlyerManager.sendProductSearch(term, getUser());
            FirebaseAnalyticsManager.sendSearch(term);
        }
    }

    public static void sendProductSearchResults(String term, int results) {
        FirebaseAnalyticsManager.sendSearchResults(term, results);
    }

    public static void sendTalkToSeller(Product product) {
        if (product != null) {
            FacebookAppEventManager.sendTalkToSeller(product);
            GoogleAnalyticsManager.sendEvent(TrackingAction.ProductTalkToSeller);
        }
    }

    /**
     * The level follows the category's ancestry: null means the department step, a category with
     * no parent is top-level, and any other is a subcategory.
     */
    public static void sendViewEventByCategory(Category category) {
        if (category == null) {
            sendEvent(TrackingAction.SellingDepartment);
        }
        else if(category.parent == null) {
            sendEvent(TrackingAction.SellingCategory);
        } else {
            sendEvent(TrackingAction.SellingSubCategory);
        }
    }

    public static void sendOpenExternalUrl(String url) {
        GoogleAnalyticsManager.sendEvent(TrackingAction.ExternalUrl, url);
    }

    public static void sendEvent(TrackingAction action) {
        GoogleAnalyticsManager.sendEvent(action);
    }

    public static void sendFavoriteStoreEvent() {
        sendEvent(TrackingAction.FavoriteStores);
    }

    /**
     * Only the signed-in user's own store sends MyProfile, with no label; a null user or anyone
     * else's store sends Profile labelled "show_bundle" or "hide_bundle".
     */
    public static void sendStoreView(User user, boolean showBundle) {
        if (user != null && user.isCurrentUser()) {
            sendEvent(TrackingAction.MyProfile);
        } else {
            sendEvent(TrackingAction.Profile, showBundle ? "show_bundle" : "hide_bundle");
        }
    }

    public static void sendSearchFilter(ProductListParams params) {
        GoogleAnalyticsManager.sendSearchFilter(params);
    }

    public static void sendEvent(TrackingAction action, String label) {
        GoogleAnalyticsManager.sendEvent(action, label);
    }

    /**
     * The int is boxed to a non-null Integer, so a value is always attached, even 0.
     */
    public static void sendEvent(TrackingAction action, String label, int value) {
        GoogleAnalyticsManager.sendEvent(action, label, value);
    }

    /**
     * The URI's scheme must not be null. An http or https URI sends its own host and path. For an
     * android-app URI, the Google search app uses the host of the embedded deep link when there is
     * one, otherwise the outer host. The app crawler sends its package name as host. Any other
     * package or scheme sends nothing. The path always comes from the outer URI.
     */
    public static void sendReferrer(Uri uri) {
        if (uri != null) {

            if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                String host = uri.getHost();
                GoogleAnalyticsManager.sendReferrer(host, uri.getPath());
            } else if (uri.getScheme().equals("android-app")) {
                AndroidAppUri appUri = AndroidAppUri.newAndroidAppUri(uri);
                String packageName = appUri.getPackageName();
                if ("com.google.android.googlequicksearchbox".equals(packageName)) {
                    Uri deepLinkUri = appUri.getDeepLinkUri();
                    String host = deepLinkUri == null ? uri.getHost() : deepLinkUri.getHost();
                    GoogleAnalyticsManager.sendReferrer(host, uri.getPath());
                } else if ("com.google.appcrawler".equals(packageName)) {
                    GoogleAnalyticsManager.sendReferrer("com.google.appcrawler", uri.getPath());
                }
            }

        }
    }

    /**
     * url must be non-null and is compared by exact string equality, so a URL with an extra query
     * or trailing slash falls through to the generic WebView event.
     */
    public static void sendFromUrl(String url) {
        if (url.equals(WebPage.getHelpUrl())) {
            GoogleAnalyticsManager.sendEvent(TrackingAction.HelpView);
        } else if (url.equals(WebPage.SalesIncome.getUrl())) {
            // The income and received balance pages are reported as admin list views, the same
            // events sendViewListAdmin sends when those lists are opened natively.
            sendViewListAdmin(AdminType.SalesIncome);
        } else if (url.equals(WebPage.SalesReceived.getUrl())) {
            sendViewListAdmin(AdminType.SalesReceived);
        } else {
            sendEvent(TrackingAction.WebView);
        }
    }

    public static void sendMgmHostView(boolean isFromDeepLink) {
        // The label tells whether the host screen was reached from an external link or from the
        // menu.
        GoogleAnalyticsManager.sendEvent(TrackingAction.MgmHostView, isFromDeepLink ? "external-link" : "menu-click");
    }

    public static void sendShareProfileClick() {
        GoogleAnalyticsManager.sendEvent(TrackingAction.ShareMyProfileClick);
    }

    public static void sendShareProfile(ShareManager.Type shareType) {
        GoogleAnalyticsManager.sendEvent(TrackingAction.ShareMyProfile, getProfileShareType(shareType));
    }

    /**
     * Only Facebook, Twitter and Intagram have a label; for any other type the null result makes
     * sendEvent send ShareMyProfile without a label.
     */
    public static String getProfileShareType(ShareManager.Type shareType) {
        switch (shareType) {
            case Facebook:
                return "facebook";
            case Twitter:
                return "twitter";
            case Intagram:
                return "instagram";
        }
        return null;
    }

    /**
     * Each listed admin type maps to exactly one GA event; any type not in the switch sends
     * nothing.
     */
    public static void sendViewListAdmin(AdminType adminType) {
        switch (adminType) {
            case SalesActive:
                GoogleAnalyticsManager.sendEvent(TrackingAction.UserSalesActive);
                break;
            case SalesInactive:
                GoogleAnalyticsManager.sendEvent(TrackingAction.UserSalesInactive);
                break;
            case SalesModerating:
                GoogleAnalyticsManager.sendEvent(TrackingAction.UserSalesModerating);
                break;
            case SalesAnalyzing:
                GoogleAnalyticsManager.sendEvent(TrackingAction.UserSoldAnalyzing);
                break;
            case SalesWaitingShipment:
                GoogleAnalyticsManager.sendEvent(TrackingAction.UserSoldPending);
                break;
            case SalesCompleted:
                GoogleAnalyticsManager.sendEvent(TrackingAction.UserSoldCompleted);
                break;
            case SalesIncome:
                GoogleAnalyticsManager.sendEvent(TrackingAction.UserBalanceIncome);
                break;
            case SalesReceived:
                GoogleAnalyticsManager.sendEvent(TrackingAction.UserBalanceReceived);
                break;
            case PurchasesOpened:
                GoogleAnalyticsManager.sendEvent(TrackingAction.UserPurchasesOpened);
                break;
            case PurchasesReceived:
                GoogleAnalyticsManager.sendEvent(TrackingAction.UserPurchasesReceived);
                break;
        }
    }

    public static void sendAddProductInBundle(Product product) {
        if (product != null) {
            sendEvent(TrackingAction.BundleAddProduct);
            FacebookAppEventManager.sendAddProductInBundle(product);
            FirebaseAnalyticsManager.sendAddProductToBundle(product);
        }
    }

    /**
     * Unlike the product overload, there is no null check here, so bundleUnit is passed on to each
     * back end as given.
     */
    public static void sendMakeAnOffer(BundleUnit bundleUnit) {
        sendEvent(TrackingAction.BundleOfferSuccess);
        FacebookAppEventManager.sendMakeAnOffer(bundleUnit);
        AppsFlyerManager.sendMakeAnOffer(bundleUnit);
        FirebaseAnalyticsManager.sendMakeAnOffer(bundleUnit);
    }

    /**
     * isFollowing is the state before the tap, so the GA event is its opposite: true sends
     * Unfollow, false sends Follow. Firebase and AppsFlyer receive the flag unchanged.
     */
    public static void followSearchProductResult(boolean isBrandSearch, boolean isFollowing, String term) {
        FirebaseAnalyticsManager.sendFollowTerm(term, isFollowing, isBrandSearch);
        if (isBrandSearch) {
            AppsFlyerManager.followBrand(term, isFollowing, getUser());
            sendEvent(isFollowing ? TrackingAction.UnfollowBrand : TrackingAction.FollowBrand);
        } else {
            AppsFlyerManager.followSearch(term, isFollowing, getUser());
            sendEvent(isFollowing ? TrackingAction.UnfollowSearch : TrackingAction.FollowSearch);
        }
    }

    public static void sendBeginCheckout(Product product) {
        FirebaseAnalyticsManager.sendBeginCheckout(product);
    }

    public static void sendBeginCheckout(BundleUnit bundleUnit) {
        FirebaseAnalyticsManager.sendBeginCheckout(bundleUnit);
    }

    public static void sendPurchaseOpenedView() {
        FirebaseAnalyticsManager.sendPurchaseOpenedView();
        GoogleAnalyticsManager.sendPurchaseOpenedView();
    }

    public static void sendItemPurchaseOpenedClicked(PurchaseOpened purchaseOpened) {
        if (purchaseOpened != null) {
            // The same "bundle" or "product" label goes to both Firebase and GA, so the two
            // reports can be compared.
            String type = purchaseOpened.isBundle() ? "bundle" : "product";
            FirebaseAnalyticsManager.sendItemPurchaseOpenedClicked(type);
            GoogleAnalyticsManager.sendItemPurchaseOpenedClicked(type);
        }
    }
}
