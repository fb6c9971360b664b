/*
 * Binds HomeFragment's list, refresh layout, error view and action button to their layout ids. It
 * also routes clicks on the button to fabAction. findRequiredView fails when an id is missing, and
 * the field description is used in that error. reset clears the four references so the fragment
 * stops holding views it no longer owns.
 */
package br.com.caltavex.app.home.views;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ErrorView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
        view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'fabAction'");
        target.fab = view;
        // The debouncing listener drops rapid repeat clicks, so fabAction runs once per burst of
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.fabAction(p0);
            }
        });
    }

    @Override public void reset(T target) {
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.errorView = null;
        target.fab = null;
    }
}
