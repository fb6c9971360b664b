/*
 * Binds the seller-products screen's views onto the fragment and wires its two action buttons,
 * after the parent injector has bound the error and empty views it inherits. inject looks up each
 * id in the given source and stores the cast view in the matching fragment field; reset later
 * clears the same fields. Because every lookup goes through findRequiredView, the layout must
 * contain all of these ids, or injection stops with an exception whose message names the field.
 */
package br.com.caltavex.app.fragments.profile;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserSellerProductsFragment$$ViewInjector<T extends br.com.caltavex.app.fragments.profile.UserSellerProductsFragment> extends br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment$$ViewInjector<T> {
    /**
     * The super call runs first so the inherited views are bound before this screen's views, and
     * reset mirrors that order.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.toolbar_total_price, "field 'totalPriceView'");
        target.totalPriceView = finder.castView(view, R.id.toolbar_total_price, "field 'totalPriceView'");
        view = finder.findRequiredView(source, R.id.timer, "field 'timerView'");
        target.timerView = finder.castView(view, R.id.timer, "field 'timerView'");
        view = finder.findRequiredView(source, R.id.button_offer, "field 'offerButton' and method 'newOffer'");
        target.offerButton = finder.castView(view, R.id.button_offer, "field 'offerButton'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another,
        // so a quick double tap calls newOffer only once. The buy button below works the same way.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.newOffer();
                    }
                });
        view = finder.findRequiredView(source, R.id.button_buy, "field 'buyButton' and method 'buy'");
        target.buyButton = finder.castView(view, R.id.button_buy, "field 'buyButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.buy();
                    }
                });
        view = finder.findRequiredView(source, R.id.bundle_container, "field 'bundleContainerView'");
        target.bundleContainerView = view;
        // Five separate lookups are collected into one list in slot order, product_1 through
        // product_5. The fragment relies on this order when it matches list positions to selected
        // items.
        target.productsView = ButterKnife.Finder.listOf(
                finder.<br.com.caltavex.app.views.widgets.ImageView>findRequiredView(source, R.id.product_1, "field 'productsView'"), 
                finder.<br.com.caltavex.app.views.widgets.ImageView>findRequiredView(source, R.id.product_2, "field 'productsView'"), 
                finder.<br.com.caltavex.app.views.widgets.ImageView>findRequiredView(source, R.id.product_3, "field 'productsView'"), 
                finder.<br.com.caltavex.app.views.widgets.ImageView>findRequiredView(source, R.id.product_4, "field 'productsView'"), 
                finder.<br.com.caltavex.app.views.widgets.ImageView>findRequiredView(source, R.id.product_5, "field 'productsView'")
        );
    }

    /**
     * Nulling each field lets the fragment outlive its view without holding on to the old view
     * tree.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.totalPriceView = null;
        target.timerView = null;
        target.offerButton = null;
        target.buyButton = null;
        target.bundleContainerView = null;
        target.productsView = null;
    }
}
