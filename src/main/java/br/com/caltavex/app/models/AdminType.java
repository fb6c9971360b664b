/*
 * Enumerates the sale, purchase and payment tabs of a user's admin area. For each tab it gives a
 * server path segment, empty-state string resources, a tab title with a count, and a group.
 * getAdminType turns a deep link's "admin_type" parameter back into a constant. Counts are read
 * from the counters of SessionManager's current user when each method is called. Every switch
 * matches on the constant itself, so a new constant must be added to each switch, or it falls to
 * the null or 0 default.
 */
package br.com.caltavex.app.models;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.utils.ViewUtils;

public enum AdminType {

    SalesActive,
    SalesInactive,
    SalesModerating,
    SalesAnalyzing,
    SalesWaitingShipment,
    SalesCompleted,
    /**
     * SalesIncome and SalesReceived have a title, counter and group but no path, empty texts or
     * action text, so the methods below return null or 0 for them.
     */
    SalesIncome,
    SalesReceived,
    PurchasesOpened,
    PurchasesReceived;

    /**
     * Returns the listing's path segment. SalesCompleted maps to "paid" and PurchasesReceived to
     * "finished". SalesIncome and SalesReceived get null because no case sets them.
     */
    public String getPath() {
        String path = null;
        switch (this) {

            case SalesActive:
                path = "active";
                break;
            case SalesInactive:
                path = "inactive";
                break;
            case SalesModerating:
                path = "moderating";
                break;
            case SalesAnalyzing:
                path = "analyzing";
                break;
            case SalesWaitingShipment:
                path = "waiting_shipment";
                break;
            case SalesCompleted:
                path = "paid";
                break;
            case PurchasesOpened:
                path = "opened";
                break;
            case PurchasesReceived:
                path = "finished";
                break;
        }

        return path;
    }

    /**
     * Returns the string resource for the title shown when the tab has no items, or 0 for
     * SalesIncome and SalesReceived. Android never assigns 0 as a resource id, so callers need to
     * check for it before resolving.
     */
    public int getEmptyTitle() {
        int res = 0;
        switch (this) {

            case SalesActive:
                res = R.string.sales_active_empty_title;
                break;

            case SalesInactive:
                res = R.string.sales_inactive_empty_title;
                break;

            case SalesModerating:
                res = R.string.sales_moderation_empty_title;
                break;

            case SalesAnalyzing:
                res = R.string.sales_analyzing_empty_title;
                break;

            case SalesWaitingShipment:
                res = R.string.sales_pending_empty_title;
                break;

            case SalesCompleted:
                res = R.string.sales_completed_empty_title;
                break;

            case PurchasesOpened:
                res = R.string.purchases_opened_empty_title;
                break;

            case PurchasesReceived:
                res = R.string.purchases_received_empty_title;
                break;

        }

        return res;
    }

    /**
     * Gives the body text matching getEmptyTitle, with SalesWaitingShipment using the "pending"
     * resources.
     */
    public int getEmptyMessage() {
        int res = 0;
        switch (this) {

            case SalesActive:
                res = R.string.sales_active_empty_msg;
                break;

            case SalesInactive:
                res = R.string.sales_inactive_empty_msg;
                break;

            case SalesModerating:
                res = R.string.sales_moderation_empty_msg;
                break;

            case SalesAnalyzing:
                res = R.string.sales_analyzing_empty_msg;
                break;

            case SalesWaitingShipment:
                res = R.string.sales_pending_empty_msg;
                break;

            case SalesCompleted:
                res = R.string.sales_completed_empty_msg;
                break;

            case PurchasesOpened:
                res = R.string.purchases_opened_empty_msg;
                break;

            case PurchasesReceived:
                res = R.string.purchases_received_empty_msg;
                break;

        }

        return res;
    }

    /**
     * All listed sales tabs share one action text and both purchase tabs share another.
     * SalesInactive, SalesIncome and SalesReceived get 0.
     */
    public int getEmptyActionMessage() {
        int res = 0;
        switch (this) {

            case SalesActive:
            case SalesModerating:
            case SalesAnalyzing:
            case SalesWaitingShipment:
            case SalesCompleted:
                res = R.string.sales_empty_action;
                break;

            case PurchasesOpened:
            case PurchasesReceived:
                res = R.string.purchases_empty_action;
                break;

        }

        return res;
    }

    /**
     * Package-visible wrapper over ViewUtils.getString, used by getAdminType to read the localized
     * deep-link values.
     */
    static String getString(@StringRes int res) {
        return ViewUtils.getString(res);
    }

    /**
     * Each branch accepts either the localized deep-link value from resources or a fixed English
     * keyword, and the first matching branch wins. Returns null when the parameter is missing,
     * empty or unrecognized. Example: key "pending" yields SalesWaitingShipment, and "open" yields
     * PurchasesOpened.
     */
    public static AdminType getAdminType(DeepLink deepLink) {
        AdminType adminType = null;

        String key = deepLink.params.get("admin_type");
        // TextUtils.isEmpty covers both an absent parameter (null) and an empty value.
        if (TextUtils.isEmpty(key))
            return adminType;

        if (getString(R.string.deepLink_http_sales_moderating).equals(key) || "moderating".equals(key)) {
            adminType = SalesModerating;
        } else if (getString(R.string.deepLink_http_sales_active).equals(key) || "active".equals(key)) {
            adminType = SalesActive;
        } else if (getString(R.string.deepLink_http_sales_inactive).equals(key) || "inactive".equals(key)) {
            adminType = SalesInactive;
        } else if (getString(R.string.deepLink_http_sales_analyzing).equals(key) || "analyzing".equals(key)) {
            adminType = SalesAnalyzing;
        } else if (getString(R.string.deepLink_http_sales_pending).equals(key) || "pending".equals(key)) {
            adminType = SalesWaitingShipment;
        } else if (getString(R.string.deepLink_http_sales_completed).equals(key) || "completed".equals(key)) {
            adminType = AdminType.SalesCompleted;
        } else if (getString(R.string.deepLink_http_sales_income).equals(key) || "income".equals(key)) {
            adminType = SalesIncome;
        } else if (getString(R.string.deepLink_http_sales_received).equals(key) || ("received".equals(key) && deepLink.route.startsWith("Sales"))) {
            adminType = SalesReceived;
        } else if (getString(R.string.deepLink_http_purchases_open).equals(key) || "open".equals(key)) {
            adminType = PurchasesOpened;
        } else if (getString(R.string.deepLink_http_purchases_received).equals(key) || ("received".equals(key) && deepLink.route.startsWith("Purchases"))) {
            adminType = PurchasesReceived;
        }

        return adminType;
    }

    /**
     * Builds the tab label from the resolved title and the live counter. With a count of 0 it is
     * just the title; otherwise it is the count and the title on two lines. Example: title "Items"
     * with counter 1 gives "1\nItem", and with counter 3 gives "3\nItems".
     */
    public String getTabTitle() {
        int counter = getTabCounter();
        String txt = ViewUtils.getString(getTabResTitle());

        if (counter == 0)
            return txt;

        // The check looks only for a trailing lowercase "s", so titles pluralized any other way
        // are left unchanged.
        if (counter == 1 && txt.endsWith("s"))
            // drop the plural "s" for a single item
            txt = txt.substring(0, txt.length() - 1);

        // String.format uses the default locale, so the digits follow the device locale.
        return String.format("%d\n%s", counter, txt);
    }

    /**
     * Reads this tab's counter from SessionManager's current user. Returns 0 when there is no
     * current user or the user has no counters. getCounter returns the same values.
     */
    public int getTabCounter() {
        int counter = 0;

        User user = SessionManager.getCurrentUser();
        if (user == null || user.counters == null) {
            return 0;
        }

        switch (this) {
            case SalesActive:
                counter = user.counters.salesActive;
                break;
            case SalesInactive:
                counter = user.counters.salesInactive;
                break;
            case SalesModerating:
                counter = user.counters.salesModerating;
                break;
            case SalesAnalyzing:
                counter = user.counters.salesAnalyzing;
                break;
            case SalesWaitingShipment:
                // SalesWaitingShipment is counted by the salesPending field.
                counter = user.counters.salesPending;
                break;
            case SalesCompleted:
                counter = user.counters.salesCompleted;
                break;
            case PurchasesOpened:
                counter = user.counters.purchasesOpened;
                break;
            case PurchasesReceived:
                counter = user.counters.purchasesReceived;
                break;
            case SalesIncome:
                counter = user.counters.salesIncome;
                break;
            case SalesReceived:
                counter = user.counters.salesReceived;
                break;
        }

        return counter;
    }

    /**
     * Gives the title resource used by getTabTitle. All ten constants have a case here, so the 0
     * default is never returned.
     */
    public int getTabResTitle() {
        int res = 0;

        switch (this) {
            case SalesActive:
                res = R.string.sales_active_title;
                break;
            case SalesInactive:
                res = R.string.sales_inactive_title;
                break;
            case SalesModerating:
                res = R.string.sales_moderating_title;
                break;
            case SalesAnalyzing:
                res = R.string.sales_analyzing_title;
                break;
            case SalesWaitingShipment:
                res = R.string.sales_pending_title;
                break;
            case SalesCompleted:
                res = R.string.sales_completed_title;
                break;
            case PurchasesOpened:
                res = R.string.purchases_opened_title;
                break;
            case PurchasesReceived:
                res = R.string.purchases_received_title;
                break;
            case SalesIncome:
                res = R.string.sales_income_title;
                break;
            case SalesReceived:
                res = R.string.sales_received_title;
                break;
        }

        return res;
    }

    /**
     * Java requires a return after a switch on an enum even when every constant is listed, as all
     * ten are here.
     */
    public int getCounter() {

        User user = SessionManager.getCurrentUser();
        if (user == null || user.counters == null)
            return 0;

        switch (this) {
            case SalesActive:
                return user.counters.salesActive;
            case SalesInactive:
                return user.counters.salesInactive;
            case SalesModerating:
                return user.counters.salesModerating;
            case SalesAnalyzing:
                return user.counters.salesAnalyzing;
            case SalesWaitingShipment:
                return user.counters.salesPending;
            case SalesCompleted:
                return user.counters.salesCompleted;
            case PurchasesOpened:
                return user.counters.purchasesOpened;
            case PurchasesReceived:
                return user.counters.purchasesReceived;
            case SalesIncome:
                return user.counters.salesIncome;
            case SalesReceived:
                return user.counters.salesReceived;
        }

        return 0;
    }

    /**
     * Sorts the tabs into four groups. Active, inactive and moderating sales are SalesOpened.
     * Analyzing, waiting-shipment and completed sales are SalesClosed. Both purchase tabs are
     * Purchases, and income and received are Payments.
     */
    public AdminGroupType getGroup() {
        AdminGroupType group = null;

        switch (this) {
            case SalesActive:
            case SalesInactive:
            case SalesModerating:
                group = AdminGroupType.SalesOpened;
                break;
            case SalesAnalyzing:
            case SalesWaitingShipment:
            case SalesCompleted:
                group = AdminGroupType.SalesClosed;
                break;
            case PurchasesOpened:
            case PurchasesReceived:
                group = AdminGroupType.Purchases;
                break;
            case SalesIncome:
            case SalesReceived:
                group = AdminGroupType.Payments;
        }

        return group;
    }

}
