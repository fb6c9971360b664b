/*
 * Four admin groups, each mapped to a menu title string resource, a tracking action and the
 * ordered AdminType tabs it shows.
 */
package br.com.caltavex.app.models;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.tracking.TrackingAction;

public enum AdminGroupType {
    SalesOpened,
    SalesClosed,
    Payments,
    Purchases;

    public int getTitle() {
        switch (this) {
            case SalesOpened:
                return R.string.menu_sales_open;
            case SalesClosed:
                return R.string.menu_sales_closed;
            case Payments:
                return R.string.menu_sales_payments;
            case Purchases:
                return R.string.menu_shopping;
        }
        // Not reached for the current constants, each of which has a case; Java still needs a
        // return after the switch.
        return 0;
    }

    public TrackingAction getEvent() {
        switch (this) {
            case SalesOpened:
                return TrackingAction.UserSales;
            case SalesClosed:
                return TrackingAction.UserSold;
            case Payments:
                return TrackingAction.UserBalance;
            case Purchases:
                return TrackingAction.UserPurchases;
        }
        return null;
    }

    /**
     * A new array is built on each call, and its order is the tab order that getTabPosition
     * counts.
     */
    public AdminType[] getTabs() {
        switch (this) {
            case SalesOpened:
                return new AdminType[]{AdminType.SalesModerating, AdminType.SalesActive, AdminType.SalesInactive};
            case SalesClosed:
                return new AdminType[]{AdminType.SalesAnalyzing, AdminType.SalesWaitingShipment, AdminType.SalesCompleted};
            case Payments:
                return new AdminType[]{AdminType.SalesIncome, AdminType.SalesReceived};
            case Purchases:
                return new AdminType[]{AdminType.PurchasesOpened, AdminType.PurchasesReceived};
        }
        return null;
    }

    /**
     * Returns the index within getTabs; for example, SalesCompleted in SalesClosed gives 2. A type
     * that is not in this group also gives 0, the same as the first tab.
     */
    public int getTabPosition(AdminType adminType) {
        int position = 0;
        for (AdminType tab : getTabs()) {
            if (tab.equals(adminType)) {
                return position;
            }
            position++;
        }
        return 0;
    }
}
