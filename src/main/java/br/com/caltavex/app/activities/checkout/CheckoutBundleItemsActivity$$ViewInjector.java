/*
 * Binds CheckoutBundleItemsActivity's ViewPager and wires the five product thumbnails, product_1
 * through product_5, to the same selectProduct method. Each listener passes the clicked view, and
 * its id tells selectProduct which thumbnail was tapped. reset clears only viewPager.
 */
package br.com.caltavex.app.activities.checkout;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CheckoutBundleItemsActivity$$ViewInjector<T extends CheckoutBundleItemsActivity> extends BaseNavigationActivity$$ViewInjector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        super.inject(finder, target, source);

        View view;

        view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
        // castView converts the found View to the ViewPager type of the field.
        target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");

        view = finder.findRequiredView(source, R.id.product_1, "method 'selectProduct'");
        // Each thumbnail has its own debounced listener calling the same handler, so the view
        // argument p0 is the only thing that distinguishes them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectProduct(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.product_2, "method 'selectProduct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectProduct(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.product_3, "method 'selectProduct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectProduct(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.product_4, "method 'selectProduct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectProduct(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.product_5, "method 'selectProduct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectProduct(p0);
            }
        });
    }

    @Override
    public void reset(T target)
    {
        super.reset(target);

        // The five thumbnail listeners stay attached after reset.
        target.viewPager = null;
    }
}
