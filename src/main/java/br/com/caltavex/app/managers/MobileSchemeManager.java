/*
 * Routes URLs to native screens or external apps. handle parses the URL into a DeepLink via
 * MobileScheme.handle, maps its route name onto a MobileScheme constant and calls that route's
 * screen opener, returning true when a route was acted on. URLs without a route are checked
 * against the checkout-final pattern and the mailto and tel schemes. openExternalUrl offers the
 * URL to other apps through a chooser that leaves out this app's own package. Any exception during
 * routing is logged and the URL is reported as not handled.
 */
package br.com.caltavex.app.managers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import br.com.caltavex.app.Consts;
import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.MessageDetailActivity;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.checkout.CheckoutActivity;
import br.com.caltavex.app.activities.checkout.CheckoutBundleActivity;
import br.com.caltavex.app.activities.newproduct.NewProductActivity;
import br.com.caltavex.app.fragments.CategoryFragment;
import br.com.caltavex.app.fragments.ListMessageFragment;
import br.com.caltavex.app.fragments.SearchProductResultFragment;
import br.com.caltavex.app.fragments.WebPageFragment;
import br.com.caltavex.app.fragments.admin.AdminFragment;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.models.deepLink.MobileScheme;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.AppEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MobileSchemeManager implements Consts {

    /**
     * Compiled once when the class loads, so it uses whatever AppEnvironment.baseURL() returns at
     * that moment; (\S+) accepts any run of non-whitespace characters between units/ and /final.
     */
    private static Pattern checkoutSuccessPattern;

    static {
        checkoutSuccessPattern =
                Pattern.compile( AppEnvironment.baseURL() + "/mobile/units/(\\S+)/final");
    }

    /**
     * Passes no fragment, so the Login and Back routes reach the exception handler of the
     * three-argument handle and return false.
     */
    public static boolean handle(BaseActivity baseActivity, String s) {
        return handle(baseActivity, null, s);
    }

    public static boolean handle(WebPageFragment fragment, String url) {
        BaseActivity baseActivity = fragment.getBaseActivity();
        return handle(baseActivity,fragment,url);
    }

    /**
     * Returns true only when a named route was dispatched or a mailto or tel link was opened;
     * every other outcome, including a thrown exception, returns false.
     */
    public static boolean handle(BaseActivity baseActivity, WebPageFragment webPageFragment, String url) {
        try {
            DeepLink deepLink = MobileScheme.handle(Uri.parse(url));
            MobileScheme route;

            // A DeepLink without a route falls through to the pattern and scheme checks below;
            // valueOf throws for a route name with no matching constant, which the catch turns
            // into false.
            if ( deepLink != null && deepLink.route != null ) {
                route = MobileScheme.valueOf(deepLink.route);
                switch (route) {
                    case Home:
                        baseActivity.returnToMain();
                        break;
                    case Category:
                        CategoryFragment.openWithDeepLink(baseActivity, deepLink);
                        break;
                    case Search:
                        SearchProductResultFragment.openWithDeepLink(baseActivity,deepLink);
                        break;
                    case Product:
                        ProductDetailsByIdFragment.openWithDeepLink(baseActivity, deepLink);
                        break;
                    case Profile:
                        ProfileFragment.openWithDeepLink(baseActivity, deepLink);
                        break;
                    case Login:
                        webPageFragment.openLogin(deepLink);
                        break;
                    case Enjubank:
                        openEnjubank(baseActivity, deepLink.params.get("sale_url"));
                        break;
                    case Sell:
                        NewProductActivity.openWith(baseActivity);
                        break;
                    case Back:
                        webPageFragment.getWebView().onBackPressed();
                        break;
                    case Finish:
                        baseActivity.finish();
                        break;
                    case ExternalUrl:
                        openExternalUrl(baseActivity, deepLink.params.get("url"));
                        break;
                    case CheckoutBundle:
                        CheckoutBundleActivity.openWith(baseActivity, deepLink);
                        break;
                    // Constants that have no case here leave the URL unhandled.
                    default:
                        return false;
                }
                return true;
            } else if (baseActivity instanceof CheckoutActivity && checkoutSuccessPattern.matcher(url).matches()) {
                ((CheckoutActivity) baseActivity).onSuccess();
            } else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                // Mail and phone links use the same app chooser as external URLs.
                openExternalUrl(baseActivity, url);
                return true;
            }

        }  catch (Exception ex) {
            // The URL is put into the logged message so the failing input can be seen.
            LogManager.e(new Exception("Error when parse url :" + url,ex));
        }
        // The checkout-success branch also ends here, so it returns false after calling onSuccess.
        return false;
    }

    /**
     * A null or empty sale_url opens nothing; otherwise WebPage.getUrl builds the full address for
     * the web page screen.
     */
    private static void openEnjubank(BaseActivity baseActivity, String saleUrl) {
        if ( !TextUtils.isEmpty(saleUrl) )
            WebPageActivity.openWithUrl(baseActivity, WebPage.getUrl(saleUrl));
    }

    /**
     * Opens the admin screen for the type, then has PushManager open the sale details for id.
     */
    private static void showAdminDetails(MainActivity baseActivity, AdminType type, String id) {
        AdminFragment.openWith(baseActivity, type);
        PushManager.openSaleDetails(baseActivity, type, id);
    }

    /**
     * Opens the message list and, when an id is given, the message detail for it; a null id leaves
     * only the list.
     */
    private static void openInbox(MainActivity baseActivity, Long id) {
        ListMessageFragment.openWith(baseActivity);
        if ( id != null )
            MessageDetailActivity.openWithMessageId(baseActivity, id);
    }

    /**
     * Builds one ACTION_VIEW intent for each app that can show the URL, except this one, and shows
     * them in a chooser; any failure shows an error toast instead.
     */
    public static void openExternalUrl(Context baseActivity, String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            List<ResolveInfo> resolveInfo = baseActivity.getPackageManager().queryIntentActivities(browserIntent, 0);

            ArrayList<Intent> extraIntents = new ArrayList<>();
            for (ResolveInfo info : resolveInfo) {
                // Skips any package whose name contains this app's package string, so the app is
                // not offered to itself.
                if( ! info.activityInfo.packageName.contains(baseActivity.getString(R.string.app_package)) ){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage(info.activityInfo.packageName);
                    extraIntents.add(intent);
                }
            }

            // The first remaining intent becomes the chooser target and the rest are added as
            // initial intents; if no other app resolved, remove(0) throws and the catch shows the
            // error toast.
            Intent chooser = Intent.createChooser(extraIntents.remove(0), baseActivity.getString(R.string.openExternalUrl_msg));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Parcelable[]{}));
            baseActivity.startActivity(chooser);

            // Tracking is sent only after the chooser has started without an exception.
            TrackingManager.sendOpenExternalUrl(url);
        }catch(Exception e){
            Toast.makeText(baseActivity, baseActivity.getString(R.string.openExternalUrl_error), Toast.LENGTH_SHORT).show();
        }
    }
}
