/*
 * Binds the header views of the product details screen to the fragment's inner Actions object. Two
 * switches report their new checked state, and eight clickable views each call one Actions method.
 * The source is the header view, because onHeaderCreated injects actions into it, so every id here
 * must exist in that header layout. Click listeners are ButterKnife's debouncing kind, which drops
 * repeat clicks that arrive before the previous click has been released.
 */
package br.com.caltavex.app.fragments.product;

import android.view.View;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProductsDetailsFragment$Actions$$ViewInjector<T extends ProductsDetailsFragment.Actions> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The cast requires this id to be a CompoundButton such as a Switch, or injection fails
        // with a ClassCastException.
        view = finder.findRequiredView(source, R.id.product_notification_switch, "method 'changeNotification'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        // p1 is the new checked state. Android also fires this listener when code
                        // calls setChecked or toggle, not only on user taps, so presenter-driven
                        // switch changes reach changeNotification too.
                        target.changeNotification(p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.product_follow_switch, "method 'changeFollow'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        // This also runs when ProductsDetailsFragment.follow() calls
                        // setChecked(true). That call leads into action 8, which sends nothing
                        // because follow() has already set the stored flag to match.
                        target.changeFollow(p1);
                    }
                });
        // The hand-delivery confirm button skips the auth check and goes straight to confirmBuy,
        // so it depends on the warning having been shown by action 5.
        view = finder.findRequiredView(source, R.id.hand_deliver_confirm, "method 'confirmBuyClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.confirmBuyClick();
                    }
                });
        // Routes to buy(true), which stores useCredits before the auth check, so checkout gets the
        // credits flag even if sign-in happens first.
        view = finder.findRequiredView(source, R.id.button_buy_with_credits, "method 'buyWithCredits'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.buyWithCredits();
                    }
                });
        view = finder.findRequiredView(source, R.id.user_container, "method 'goToUserProfile'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.goToUserProfile();
                    }
                });
        // Tapping the comments container opens comments whether or not details have loaded. The
        // fragment only passes whether the product is Available.
        view = finder.findRequiredView(source, R.id.product_comments_container, "method 'goToComments'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.goToComments();
                    }
                });
        view = finder.findRequiredView(source, R.id.product_likes, "method 'goToLikes'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.goToLikes();
                    }
                });
        view = finder.findRequiredView(source, R.id.add_product_in_bundle, "method 'addProductInBundle'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.addProductInBundle();
                    }
                });
        view = finder.findRequiredView(source, R.id.follow_button, "method 'toggleFollowUser'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.toggleFollowUser();
                    }
                });
        view = finder.findRequiredView(source, R.id.product_like, "method 'toggleLikeProduct'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.toggleLikeProduct();
                    }
                });
    }

    /**
     * Nothing is cleared because this class keeps no references to views; only listeners were
     * attached.
     */
    @Override
    public void reset(T target) {

    }
}
