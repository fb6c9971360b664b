/*
 * Binds CheckoutBundleActivity's views and click handlers with ButterKnife, after the base
 * injector has handled the parent's bindings. inject looks up six required views and stores them
 * in the activity's package-private fields. It then attaches debounced click listeners to six more
 * views, and each listener calls the matching activity method. reset nulls only those six fields
 * and leaves the listeners attached to their views.
 */
package br.com.caltavex.app.activities.checkout;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CheckoutBundleActivity$$ViewInjector<T extends CheckoutBundleActivity> extends BaseNavigationActivity$$ViewInjector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        // The parent bindings run first, so the base class fields are set before this class binds
        // its own.
        super.inject(finder, target, source);

        View view;

        // findRequiredView fails when the id is missing from the inflated layout, and the string
        // names the binding in that failure message.
        view = finder.findRequiredView(source, R.id.progress_view, "field 'loadingView'");
        target.loadingView = view;

        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = view;

        view = finder.findRequiredView(source, R.id.expired_view, "field 'expiredView'");
        target.expiredView = view;

        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = view;

        view = finder.findRequiredView(source, R.id.timer_container, "field 'timerView'");
        target.timerView = view;

        view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
        // errorView is declared as ErrorView, so the found view is cast. The other fields are
        // plain View and need no cast.
        target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");

        view = finder.findRequiredView(source, R.id.go_to_home, "method 'returnToHome'");
        // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
        // fast double tap runs returnToHome only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnToHome();
            }
        });

        view = finder.findRequiredView(source, R.id.view_unavailable_product, "method 'showSoldProductDetails'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSoldProductDetails();
            }
        });

        view = finder.findRequiredView(source, R.id.reset_timer, "method 'resetTimer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetTimer();
            }
        });

        view = finder.findRequiredView(source, R.id.change_address, "method 'changeAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAddress();
            }
        });

        view = finder.findRequiredView(source, R.id.payment_option_cc, "method 'buyWithCC'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyWithCC();
            }
        });

        view = finder.findRequiredView(source, R.id.payment_option_bs, "method 'buyWithBS'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyWithBS();
            }
        });
    }

    @Override
    public void reset(T target)
    {
        super.reset(target);

        // Only the field references are cleared. The click listeners set in inject stay on the
        // views.
        target.loadingView = null;
        target.emptyView = null;
        target.expiredView = null;
        target.scrollView = null;
        target.timerView = null;
        target.errorView = null;
    }
}
