/*
 * Binds the product details screen's buy and offer buttons to ProductsDetailsFragment.buy() and
 * newOffer() after the parent injector has bound its own views. reset only delegates to the parent
 * because this class keeps no view fields.
 */
package br.com.caltavex.app.fragments.product;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProductsDetailsFragment$$ViewInjector<T extends ProductsDetailsFragment> extends BaseErrorAndEmptyFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Parent bindings run first, so the inherited error and empty views are bound before these
        // click handlers.
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with an error naming "method 'buy'" when the layout lacks this
        // id, so the fragment layout must contain both buttons.
        view = finder.findRequiredView(source, R.id.button_buy, "method 'buy'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.buy();
                    }
                });
        view = finder.findRequiredView(source, R.id.button_offer, "method 'newOffer'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.newOffer();
                    }
                });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

    }
}
