/*
 * Shows one admin group as a tabbed pager: onCreate reads the group from the "admin_type"
 * argument, takes its tabs as the page array, and getItem turns each tab's AdminType into a list
 * fragment or a web page fragment. The static openWith overloads start it inside a
 * FragmentActivity with the group and a tab index, or first resolve a single AdminType to its
 * group and tab position. openWithDeepLink resolves the link to an AdminType, opens that tab and
 * then opens the sale details. pages is only filled in onCreate, so getCount reports 0 until then.
 */
package br.com.caltavex.app.fragments.admin;

import android.os.Bundle;
import android.view.View;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.TabsFragment;
import br.com.caltavex.app.fragments.WebPageFragment;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.managers.PushManager;
import br.com.caltavex.app.models.AdminGroupType;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.tracking.TrackingManager;

public class AdminFragment extends TabsFragment {

    protected AdminGroupType adminGroupType;

    protected AdminType[] pages;

    @Override
    protected int getTitle() {
        return adminGroupType.getTitle();
    }

    /**
     * Maps a tab type to its page: open and inactive sales, closed sales and purchases share list
     * classes that receive the type, while the two income types load fixed web pages. Any type not
     * named in the switch yields null.
     */
    protected BaseFragment getFragment(AdminType adminType) {

        BaseFragment fragment = null;

        switch (adminType)
        {
            case SalesActive:
            case SalesInactive:
            case SalesModerating:
                fragment = SalesOpenedListFragment.newInstance(adminType);
                break;

            case SalesAnalyzing:
            case SalesWaitingShipment:
            case SalesCompleted:
                fragment = SalesClosedListFragment.newInstance(adminType);
                break;

            case PurchasesOpened:
            case PurchasesReceived:
                fragment = PurchasesListFragment.newInstance(adminType);
                break;

            case SalesIncome:
                fragment = WebPageFragment.newInstance(WebPage.SalesIncome.getUrl());
                break;

            case SalesReceived:
                fragment = WebPageFragment.newInstance(WebPage.SalesReceived.getUrl());
                break;

        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same key that openWith writes into the intent; a missing argument makes the next line
        // throw.
        adminGroupType = (AdminGroupType) getArgs().getSerializable("admin_type");
        pages = adminGroupType.getTabs();


        // Runs on every onCreate, so a recreated fragment sends the event again.
        TrackingManager.sendEvent(adminGroupType.getEvent());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // No page requested: open the first tab that has items
        if(savedInstanceState == null && page == -1)
            viewPager.setCurrentItem(getPageInit());
    }

    /**
     * Returns the first tab whose counter is above zero, else 0. For counters [0, 3, 5] it returns
     * 1; for [0, 0] or no pages it returns 0.
     */
    public int getPageInit()
    {
        for(int i = 0; i < getCount(); i++)
        {
            if(getItemCount(i) > 0)
                return i;
        }

        return 0;
    }

    @Override
    public BaseFragment getItem(int position) {
        return getFragment(pages[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages[position].getTabTitle();
    }

    /**
     * Reads the counter stored on the tab's AdminType, not the size of any loaded list.
     */
    public int getItemCount(int position) {
        return pages[position].getCounter();
    }

    @Override
    public int getCount() {
        // Guards the pager adapter being queried before onCreate has set pages.
        return (pages == null ? 0 : pages.length);
    }

    public static void openWith(BaseActivity baseActivity, AdminGroupType adminGroupType) {
        openWith(baseActivity, adminGroupType, 0);
    }

    public static void openWith(BaseActivity baseActivity, AdminGroupType adminGroupType, int page) {
        // Null input opens nothing, with no error.
        if (baseActivity == null || adminGroupType == null) {
            return;
        }

        // In this branch the help page replaces the admin screen and the requested page index is
        // dropped.
        if (CaltavexApplication.isYafue() && adminGroupType == AdminGroupType.Payments) {
            WebPageActivity.openWithUrl(baseActivity, WebPage.getHelpUrl("216123238"));
        } else {
            baseActivity.startActivity(FragmentActivity.newIntent(baseActivity, AdminFragment.class)
                    .putExtra("admin_type", adminGroupType)
                    .putExtra("page", page));
        }
    }

    /**
     * If the type has no group nothing opens; otherwise the tab index comes from the group, so the
     * pager starts on that type's tab.
     */
    public static void openWith(BaseActivity baseActivity, AdminType adminType) {
        if (adminType == null) {
            return;
        }

        AdminGroupType adminGroupType = adminType.getGroup();

        if (adminGroupType != null) {
            int tabposition = adminGroupType.getTabPosition(adminType);

            openWith(baseActivity, adminGroupType, tabposition);
        }
    }

    /**
     * The list is started first, then sale details, both from the same activity with the link's
     * "id" parameter. If the link maps to no AdminType, neither opens.
     */
    public static void openWithDeepLink(BaseActivity mainActivity, DeepLink deepLink) {

        AdminType adminType = AdminType.getAdminType(deepLink);

        if (adminType == null) {
            return;
        }

        openWith(mainActivity, adminType);

        PushManager.openSaleDetails(mainActivity, adminType, deepLink.params.get("id"));

    }
}
