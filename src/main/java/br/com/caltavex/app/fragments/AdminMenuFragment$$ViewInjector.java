/*
 * Wires the views of AdminMenuFragment's layout to its fields and its click handlers using
 * ButterKnife. inject looks up each required view by id, casts it where the field has a widget
 * type, and attaches listeners that call the fragment's methods. reset clears only the fields and
 * leaves the listeners on the views. inject must run before the fragment touches its fields, and
 * reset should run when the view hierarchy is discarded.
 */
package br.com.caltavex.app.fragments;

import android.view.View;
import android.widget.ScrollView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.MenuItem;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AdminMenuFragment$$ViewInjector<T extends AdminMenuFragment> implements ButterKnife.Injector<T> {


    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.user_photo, "field 'userPhotoView' and method 'goToMyProfile'");
        target.userPhotoView = finder.castView(view, R.id.user_photo, "field 'userPhotoView'");
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a
        // double tap does not open the profile twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToMyProfile();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userNameView'");
        target.userNameView = finder.castView(view, R.id.user_name, "field 'userNameView'");
        view = (View) finder.findRequiredView(source, R.id.user_date, "field 'userDateView'");
        target.userDateView = finder.castView(view, R.id.user_date, "field 'userDateView'");
        view = (View) finder.findRequiredView(source, R.id.menu_purchase_opened, "field 'purchaseOpenedView' and method 'goToPurchaseOpened'");
        // No cast is needed here because the field is declared as a plain View.
        target.purchaseOpenedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToPurchaseOpened();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_purchase_opened_counter, "field 'purchaseOpenedCounterView'");
        target.purchaseOpenedCounterView = finder.castView(view, R.id.menu_purchase_opened_counter, "field 'purchaseOpenedCounterView'");
        view = (View) finder.findRequiredView(source, R.id.menu_sales, "field 'itemSales' and method 'onSalesClicked'");
        target.itemSales = finder.castView(view, R.id.menu_sales, "field 'itemSales'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed through, matching onSalesClicked's View parameter.
                target.onSalesClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_invite_friends, "field 'itemInviteFriends' and method 'onInviteFriends'");
        target.itemInviteFriends = finder.castView(view, R.id.menu_invite_friends, "field 'itemInviteFriends'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInviteFriends();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_copyright, "field 'copyrightView'");
        target.copyrightView = finder.castView(view, R.id.menu_copyright, "field 'copyrightView'");
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // From here on, the views are only looked up to attach listeners and are stored in no
        // field, so reset has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.action_sell, "method 'goToSell'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToSell();
            }
        });
        // menu_profile and user_photo both lead to goToMyProfile, so the profile can be opened
        // from either.
        view = (View) finder.findRequiredView(source, R.id.menu_profile, "method 'goToMyProfile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToMyProfile();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_sales_open, "method 'goToSalesOpen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToSalesOpen();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_sales_closed, "method 'goToSalesClosed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToSalesClosed();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_sales_payments, "method 'goToSalesPayments'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToSalesPayments();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_shopping, "method 'goToPurchases'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToPurchases();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_promotions, "method 'goToPromotions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToPromotions();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_likes, "method 'goToLikes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToLikes();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menu_settings, "method 'goToSettings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToSettings();
            }
        });
        // menu_help gets two handlers: a short click calls onProfileClicked and a long click calls
        // returnTour.
        view = (View) finder.findRequiredView(source, R.id.menu_help, "method 'onProfileClicked' and method 'returnTour'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onProfileClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The boolean from returnTour tells Android whether the long click was consumed.
                // True stops a click from also firing.
                return target.returnTour();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.userPhotoView = null;
        target.userNameView = null;
        target.userDateView = null;
        target.purchaseOpenedView = null;
        target.purchaseOpenedCounterView = null;
        target.itemSales = null;
        target.itemInviteFriends = null;
        target.copyrightView = null;
        target.scrollView = null;
    }
}
