/*
 * Shows the admin side menu: a greeting for the signed-in user, a counter of opened purchases, and
 * entries that open the sales, purchases, promotions, likes, settings, invite and help screens.
 * The fields are filled by the matching view injector before onViewCreated runs. onViewCreated
 * sets the static content once, while onStart refreshes the purchase counter every time the
 * fragment becomes visible. A long press on help resets the first-access flag, signs out if
 * needed, and returns to sign-in.
 */
package br.com.caltavex.app.fragments;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.PurchaseOpenedFragment;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.newproduct.NewProductActivity;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.base.views.BaseMainFragment;
import br.com.caltavex.app.base.views.MainToolbar;
import br.com.caltavex.app.fragments.admin.AdminFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.managers.PurchaseOpenedManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.AdminGroupType;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.MenuItem;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

public class AdminMenuFragment extends BaseMainFragment {


    @Override
    protected int getLayout() {
        return R.layout.fragment_admin_menu;
    }

    @Override
    public MainToolbar.MainItem getMainItem() {
        return MainToolbar.MainItem.Admin;
    }

    /**
     * These fields are set by the injector and nulled again in its reset, so they are only valid
     * while the view exists.
     */
    @InjectView(R.id.user_photo) ImageView userPhotoView;
    @InjectView(R.id.user_name) TextView userNameView;
    @InjectView(R.id.user_date) TextView userDateView;
    @InjectView(R.id.menu_purchase_opened) View purchaseOpenedView;
    @InjectView(R.id.menu_purchase_opened_counter) TextView purchaseOpenedCounterView;
    @InjectView(R.id.menu_sales) MenuItem itemSales;
    @InjectView(R.id.menu_invite_friends) MenuItem itemInviteFriends;
    @InjectView(R.id.menu_copyright) TextView copyrightView;
    @InjectView(R.id.scrollView) ScrollView scrollView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the three child entries with itemSales, which onSalesClicked then toggles as
        // one group.
        itemSales.setChildren(view, R.id.menu_sales_open, R.id.menu_sales_closed, R.id.menu_promotions);
        copyrightView.setText(getString(R.string.menu_copyright, "3.6.2"));
        populateUser();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is called in onStart rather than onViewCreated, so the counter is re-read each time
        // the menu comes back into view.
        setupPurchaseOpened();
    }

    private void setupPurchaseOpened() {
        int purchaseOpenedCounter = PurchaseOpenedManager.getCounter();
        // A zero count hides the row. Any other count shows it; for example, 7 shows "7" and 150
        // shows "99+" at text size 11.
        if (purchaseOpenedCounter == 0) {
            purchaseOpenedView.setVisibility(View.GONE);
        } else {
            purchaseOpenedView.setVisibility(View.VISIBLE);
            String counterText = String.valueOf(purchaseOpenedCounter);
            if (purchaseOpenedCounter > 99) {
                counterText = "99+";
                purchaseOpenedCounterView.setTextSize(11.0F);
            }
            purchaseOpenedCounterView.setText(counterText);
        }
    }

    private void populateUser() {
        User currentUser = SessionManager.getCurrentUser();

        // With no current user, the header and the invite entry keep their layout defaults.
        if (currentUser != null) {
            userPhotoView.setImagePhoto(currentUser.avatar);
            // The first name is lowercased before being formatted into the greeting string.
            userNameView.setText(getString(R.string.user_hello, currentUser.getFirstName().toLowerCase()));
            userDateView.setText(currentUser.getFormattedDate());
            setVisibility(User.invitationIsAvailable() ? View.VISIBLE : View.GONE, R.id.menu_invite_friends);
        }
    }

    /**
     * Uses getView(), so it can only be called while the view exists, and each id has to be
     * present in the layout.
     */
    public void setVisibility(int visibility, @IdRes int... ids) {
        for (int id : ids) {
            getView().findViewById(id).setVisibility(visibility);
        }
    }

    @OnClick(R.id.action_sell)
    public void goToSell() {
        NewProductActivity.openWith(getBaseActivity());
    }

    @OnClick({R.id.user_photo, R.id.menu_profile})
    public void goToMyProfile() {
        ProfileFragment.openWithUser(getContext(), SessionManager.getCurrentUser());
    }

    @OnClick(R.id.menu_purchase_opened)
    public void goToPurchaseOpened() {
        PurchaseOpenedFragment.openWith(getBaseActivity());
    }

    @OnClick(R.id.menu_sales)
    public void onSalesClicked(View view) {
        itemSales.toggle();
    }

    @OnClick(R.id.menu_sales_open)
    public void goToSalesOpen() {
        AdminFragment.openWith(getBaseActivity(), AdminGroupType.SalesOpened);
    }

    @OnClick(R.id.menu_sales_closed)
    public void goToSalesClosed() {
        AdminFragment.openWith(getBaseActivity(), AdminGroupType.SalesClosed);
    }

    @OnClick(R.id.menu_sales_payments)
    public void goToSalesPayments() {
        AdminFragment.openWith(getBaseActivity(), AdminGroupType.Payments);
    }

    @OnClick(R.id.menu_shopping)
    public void goToPurchases() {
        AdminFragment.openWith(getBaseActivity(), AdminGroupType.Purchases);
    }

    @OnClick(R.id.menu_promotions)
    public void goToPromotions() {
        // Opens the promotions screen with a fixed argument of 0.
        AdminPromotionsFragment.openWith(getContext(), 0);
    }

    @OnClick(R.id.menu_likes)
    public void goToLikes() {
        LikesFragment.openWith(getContext(), SessionManager.getCurrentUser());
    }

    @OnClick(R.id.menu_settings)
    public void goToSettings() {
        FragmentActivity.openWith(getContext(), SettingsFragment.class);
    }

    @OnClick(R.id.menu_invite_friends)
    public void onInviteFriends() {
        InviteFriendsFragment.openWith(getContext());
    }

    @OnLongClick(R.id.menu_help)
    public boolean returnTour() {
        // The first-access flag is set before the sign-out path is chosen, so it is true both for
        // signed-in and signed-out users.
        SessionManager.setFirstAccess(true);

        if (SessionManager.isAuthenticated()) {
            getBaseActivity().showProgress(R.string.logout);

            // The progress dialog is dismissed and sign-in opened only once logout completes its
            // callback.
            SessionManager.logout(new DialogUtils.Action() {
                @Override
                public void execute() {
                    getBaseActivity().dismissProgress();
                    SignInActivity.openWith(getActivity());
                }
            });
        } else {
            SignInActivity.openWith(getActivity());
        }

        // Returning true consumes the long press, so onProfileClicked does not also run.
        return true;
    }

    @OnClick(R.id.menu_help)
    public void onProfileClicked() {
        WebPageActivity.openWithUrl(getBaseActivity(), WebPage.getHelpUrl());
    }

    @Override
    public void reset() {
        // Scrolls the menu back to the top when the fragment is reset.
        scrollView.scrollTo(0, 0);
    }
}
