/*
 * Paged-list version of the main toolbar fragment. It keeps the same toolbar lifecycle as
 * BaseMainFragment. It also implements reset for the toolbar, which calls reset when the user taps
 * the tab that is already selected.
 */
package br.com.caltavex.app.base.views;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.network.pagination.PagedList;
import br.com.caltavex.app.views.adapters.PaginationAdapter;

public abstract class BasePaginationMainFragment<T extends Parcelable, Adapter extends PaginationAdapter<T, ?>, PagedListType extends PagedList<T>>
        extends BaseErrorAndEmptyFragment<T, Adapter, PagedListType>
        implements MainToolbar.Listener {
    MainToolbar mainToolbar;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the layout has no item_home view.
        mainToolbar = MainToolbar.instantiate(getMainItem(), view);
    }

    @Override
    public void onStart() {
        if (mainToolbar != null) {
            mainToolbar.onStart(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (mainToolbar != null) {
            mainToolbar.onStop();
        }
        super.onStop();
    }

    public abstract MainToolbar.MainItem getMainItem();

    @Override
    public void reset() {
        // Skipped when isInvalidView is true, so a toolbar tap at that time does nothing.
        if (!isInvalidView()) {
            // Scrolls to the top and shows the refresh spinner before reloading, so the reload
            // looks the same as a pull-to-refresh.
            recyclerView.scrollToPosition(0);
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
