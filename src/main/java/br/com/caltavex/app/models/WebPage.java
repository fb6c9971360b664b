/*
 * Builds web addresses for the app's pages by putting the environment's base URL in front of a
 * path. Each constant holds a path, and some have a %d or %s slot that getUrlById, getPathById or
 * getByParams fill with String.format. The static helpers build the help, message, purchase and
 * tracking addresses from string resources and fixed templates.
 */
package br.com.caltavex.app.models;

import android.text.TextUtils;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.utils.AppEnvironment;
import br.com.caltavex.app.utils.ViewUtils;

public enum WebPage {

    ProductSecurityPolicy("/mobile/product_security_policy"),
    CommentsRules("/mobile/comment_rules"),
    ProductReturnPolicy("/mobile/product_return_policy"),
    TermsOfUse("/mobile/terms_of_use"),
    MGMTermsOfUse("/mobile/friend_invites_conditions"),
    ShippingPolicy("/mobile/shipping_policy"),
    ShippingInsurancePolicy("/mobile/insurance_policy"),
    /**
     * Uses %d, so it needs the long overload of getUrlById or an integer passed to getByParams; a
     * String argument makes String.format throw.
     */
    ProductReport("/mobile/products/%d/report/new"),
    SalesPending("/mobile/user_sales/pending"),
    SalesIncome("/mobile/user_sales/income"),
    SaleIncomeDetail("/mobile/user_sales/%s/income_show"),
    SaleReceivedDetail("/mobile/user_sales/%s/received_show"),
    SalesReceived("/mobile/user_sales/received");

    public static final String HelpPayment = "216123238",
            HelpSoftShipping = "228211567";

    final static String ARPackageTracker = "http://www5.oca.com.ar/ePakTrackingWeb/Views/ConsultaTracking/Tracking.aspx?trackingNumber=%s";
    final static String BRPackageTracker = "/rastreamento/pedido/%s";
    final static String HelpNewTicked = "novo?zendesk_ticket[product_id]=%s&zendesk_ticket[moip_code]=%s";

    public final String path;

    WebPage(String path) {
        this.path = path;
    }

    public static String getUrl(String path) {
        return AppEnvironment.baseURL() + path;
    }

    public String getUrl() {
        return getUrl(path);
    }

    /**
     * The id fills the slot in the path; for constants with no slot, String.format ignores the
     * extra argument.
     */
    public String getUrlById(long id) {
        return String.format(getUrl(), id);
    }

    public String getUrlById(String id) {
        return String.format(getUrl(), id);
    }

    /**
     * Fills the slot but leaves off the base URL.
     */
    public String getPathById(String id) {
        return String.format(path, id);
    }

    public String getByParams(Object... args) {
        return String.format(getUrl(), args);
    }

    public static String getHelpUrl() {
        return getUrl(ViewUtils.getString(R.string.wv_help_url));
    }

    public static String getHelpUrl(String path) {
        return getHelpUrl() + "/" + path;
    }

    /**
     * Joins the help base, "/" and the ticket template, then fills the template's two %s slots
     * with productId and purchaseCode in that order.
     */
    public static String getNewTicketUrl(String productId, String purchaseCode) {
        return String.format(getHelpUrl(HelpNewTicked), productId, purchaseCode);
    }

    public static String getMessageDetailsUrl(Long conversationId) {
        return getUrl(ViewUtils.getString(R.string.wv_inboxDetails_url, conversationId));
    }

    public static String getPurchaseUrl(Long productId, boolean usingCredits, ListingStamp listingStamp) {
        String uri = getUrl(ViewUtils.getString(R.string.wv_productPurchase_url, productId));
        uri = uri.concat(String.format("?credits_usage_enabled=%s", usingCredits));

        // qid and sref are appended only when both are non-empty, and ref only along with them;
        // e.g. qid "a", sref "b", ref "" gives "...?credits_usage_enabled=true&qid=a&sref=b".
        if (listingStamp != null && !(TextUtils.isEmpty(listingStamp.qid) || TextUtils.isEmpty(listingStamp.sref))) {
            uri = uri.concat("&qid=" + listingStamp.qid).concat("&sref=" + listingStamp.sref);

            if (!TextUtils.isEmpty(listingStamp.ref))
                uri = uri.concat("&ref=" + listingStamp.ref);

            return uri;
        } else {
            return uri;
        }
    }

    /**
     * One branch fills a complete external template with the unit's postofficeCode; the other puts
     * the base URL before the tracking path and fills it with the unit's uuid.
     */
    public static String getTrackingUrl(Unit unit) {
        return CaltavexApplication.isYafue() ? String.format(ARPackageTracker, unit.postofficeCode) :
                String.format(getUrl(BRPackageTracker), unit.uuid);
    }
}
