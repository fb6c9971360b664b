/*
 * Runs a paged list on top of the toolbar fragment. Subclasses supply an adapter and a
 * PaginationCallback; onInit creates them once, attaches the adapter and the refresh listener, and
 * reapplies a saved scroll position. The callback reports each page through onPaginationSucess or
 * onPaginationFailure: page 1 is inserted at the top, later pages are appended, and failures after
 * page 0 are handed to the adapter. Adapter items, callback state and layout manager state are
 * saved to the Bundle and restored in onViewCreated before super runs onInit.
 */
package br.com.caltavex.app.fragments.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.network.pagination.PagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.network.pagination.PaginationListener;
import br.com.caltavex.app.views.adapters.PaginationAdapter;

import butterknife.InjectView;

public abstract class BasePaginationFragment<T extends Parcelable, Adapter extends PaginationAdapter<T, ?>, PagedListType extends PagedList<T>> extends BaseNavigationFragment implements SwipeRefreshLayout.OnRefreshListener, PaginationListener<PagedListType> {

    @InjectView(R.id.list) protected RecyclerView recyclerView;
    @InjectView(R.id.swipe_container) protected SwipeRefreshLayout swipeRefreshLayout;

    protected PaginationCallback<PagedListType> paginationCallback;
    protected Adapter adapter;

    public abstract Adapter onCreateAdapter();
    public abstract PaginationCallback<PagedListType> onCreatePaginationCallback();

    public void retryAction(){
        retry();
    }

    private void retry() {
        // Restarting the callback and then refreshing the adapter makes the list redraw for the
        // new first load.
        paginationCallback.init();
        adapter.notifyDataSetChanged();
    }

    public void setupRecyclerView(){
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.pink);
    }

    @Override
    protected void onInit(View rootView) {
        super.onInit(rootView);
        // The adapter and callback survive view recreation, and after a restore in onViewCreated
        // they already exist, so they are only created when there is no adapter yet.
        if (adapter == null) {
            paginationCallback = onCreatePaginationCallback();
            adapter = onCreateAdapter();
        }
        // The recycler view and swipe container are new for each view, so the adapter and listener
        // are attached on every init.
        setupRecyclerView();
        restoreRecyclerView();
    }

    /**
     * Set only from saved state in onViewCreated, and applied by restoreRecyclerView during
     * onInit.
     */
    private Parcelable layoutManagerSavedState;
    protected void restoreRecyclerView() {
        if (layoutManagerSavedState != null) {
            // Requires the recycler view to have a layout manager already.
            recyclerView.getLayoutManager().onRestoreInstanceState(layoutManagerSavedState);
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh restarts pagination without refreshing the adapter, unlike retry.
        paginationCallback.init();
    }

    protected boolean scrollToTopInFirstPage() {
        return true;
    }

    @Override
    public void onPaginationSucess(PagedListType response) {
        // A response can arrive after the fragment is detached or before its adapter exists; it is
        // dropped then.
        if (!isInvalidView()) {
            // For example, a refresh that returns page 1 inserts its items at the top and scrolls
            // to position 0, while page 2 goes to the end.
            if (paginationCallback.getCurrentPage() == 1) {
                adapter.addAllInFirstPosition(response.getItems());
                if (scrollToTopInFirstPage()) {
                    recyclerView.scrollToPosition(0);
                }
            } else {
                adapter.addAll(response.getItems());
            }

            // The refresh spinner stops on both the first page and later pages.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean isInvalidView() {
        // True before the first onInit, while the adapter is still null, and whenever the refresh
        // container is not bound.
        return getActivity() == null || adapter == null || swipeRefreshLayout == null;
    }

    @Override
    public void onPaginationFailure(RetrofitError error) {
        if (!isInvalidView()) {
            swipeRefreshLayout.setRefreshing(false);
            // A failure while the current page is 0 only stops the spinner here; subclasses such
            // as BaseErrorAndEmptyFragment show it. Later pages pass the error to the adapter and
            // scroll to the end of the list.
            if (paginationCallback.getCurrentPage() != 0) {
                adapter.setError(error);
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (adapter != null) {
            // The keys written here must match the ones onViewCreated reads back.
            outState.putParcelableArrayList("adapter_items", adapter.getItems());
        }

        if (paginationCallback != null) {
            paginationCallback.onSaveInstanceState(outState);
        }

        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            outState.putParcelable("layout_manager", recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // State is restored before super.onViewCreated because that call can run onInit, which
        // reuses an existing adapter and applies layoutManagerSavedState.
        if (savedInstanceState != null) {
            if (paginationCallback == null) {
                paginationCallback = onCreatePaginationCallback();
            }

            paginationCallback.onRestoreInstanceState(savedInstanceState);

            if (adapter == null) {
                adapter = onCreateAdapter();
            }

            // The callback is restored first, then the saved items are put into the adapter,
            // created here if needed.
            adapter.setItems(savedInstanceState.<T>getParcelableArrayList("adapter_items"));
            layoutManagerSavedState = savedInstanceState.getParcelable("layout_manager");
        }

        super.onViewCreated(view, savedInstanceState);
    }

}
