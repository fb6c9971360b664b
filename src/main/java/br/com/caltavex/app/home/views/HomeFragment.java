/*
 * Shows the home feed list and asks its presenter to load every section the adapter has not loaded
 * yet. It loads on start and on pull-to-refresh, and a full reset clears the adapter first. The
 * presenter sends back results, errors and save failures, which are stored in the adapter, and the
 * spinner stops after each result. The list is set up only when a network is available. Otherwise
 * an error view retries the connectivity check. The adapter and the list position are saved and
 * restored across instance state.
 */
package br.com.caltavex.app.home.views;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.newproduct.NewProductActivity;
import br.com.caltavex.app.base.views.BaseViewFragment;
import br.com.caltavex.app.base.views.MainToolbar;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.models.ProductsResponse;
import br.com.caltavex.app.home.presenters.HomeAdapter;
import br.com.caltavex.app.home.presenters.HomePresenter;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;
import br.com.caltavex.app.views.widgets.ErrorView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.io.IOException;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(HomePresenter.class)
public class HomeFragment extends BaseViewFragment<HomePresenter>
                            implements SwipeRefreshLayout.OnRefreshListener, MainToolbar.Listener {

    MainToolbar mainToolbar;

    HomeAdapter adapter;
    /**
     * List position read from the saved state in onViewCreated and applied when setupRecyclerView
     * builds the layout manager.
     */
    private Parcelable layoutManagerSavedState;

    @InjectView(R.id.list)
    protected RecyclerView recyclerView;

    @InjectView(R.id.swipe_container)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.error_view)
    ErrorView errorView;

    @InjectView(R.id.fab)
    View fab;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {

        // The adapter and the saved layout state are set before anything else because
        // setupRecyclerView reads both.
        adapter = new HomeAdapter(savedInstanceState);

        if ( savedInstanceState != null )
            layoutManagerSavedState = savedInstanceState.getParcelable("layout_manager");

        super.onViewCreated(view, savedInstanceState);

        mainToolbar = MainToolbar.instantiate(MainToolbar.MainItem.Home, view);
    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState(outState);

        if ( adapter != null )
            adapter.onSaveInstanceState(outState);

        // Saved under the same "layout_manager" key that onViewCreated reads back.
        if ( recyclerView != null && recyclerView.getLayoutManager() != null )
            outState.putParcelable("layout_manager", recyclerView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void onStart() {
        super.onStart();

        if ( mainToolbar != null )
            mainToolbar.onStart(this);

        if ( adapter != null ) {
            // When the authentication state has changed, the list jumps to the top. Only sections
            // the adapter has not loaded are requested again.
            if ( adapter.checkAuthenticateChanged() )
                recyclerView.scrollToPosition(0);
            requestAllFeeds();
        }
    }

    @Override
    public void onStop() {
        if ( mainToolbar != null )
            mainToolbar.onStop();
        super.onStop();
    }

    /**
     * Scrolls to the top, shows the spinner and runs a full refresh. Because onRefresh clears the
     * adapter, every section is requested again.
     */
    @Override
    public void reset() {
        recyclerView.scrollToPosition(0);
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    public void setupRecyclerView() {
        recyclerView.setAdapter(adapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if ( layoutManagerSavedState != null )
            mLayoutManager.onRestoreInstanceState(layoutManagerSavedState);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.pink);
    }

    @Override
    protected void onInit( View view ) {
        super.onInit(view);

        checkConnectivity();

        TrackingManager.sendHomeViewed();
    }

    /**
     * When a network is connected or connecting, the list is shown and set up. Otherwise the list
     * and button are hidden and the error view's retry action calls this method again, so setup
     * happens on the first check that finds a network.
     */
    private void checkConnectivity() {
        Context context = getContext();
        ConnectivityManager cm = (ConnectivityManager)context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if ( isConnected ) {
            errorView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);

            setupRecyclerView();

        } else {
            errorView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);

            errorView.populate(RetrofitError.networkError(new IOException("Not connected")),
                    new DialogUtils.Action() {
                        @Override
                        public void execute() {
                            checkConnectivity();
                        }
                    });
        }
    }

    /**
     * Gets either data or a RetrofitError for a section. Both are stored as they are by the
     * adapter.
     */
    public void onLoadValues( HomeItem homeItem, Object value ) {

        if ( homeItem == HomeItem.ProductsViewed && (value instanceof ProductsResponse) ) {
            ProductsResponse pr = (ProductsResponse)value;

            // For a non-empty viewed-products response, the first item becomes the last viewed
            // product. Recommendations are reloaded only when setLastProductViewed returns true.
            if ( pr.getItems() != null && !pr.getItems().isEmpty() &&
                    HomeItem.setLastProductViewed(pr.getItems().get(0)) )
                getPresenter().loadFeed(HomeItem.ProductsRecommended);
        }

        adapter.setValue(homeItem, value);

        swipeRefreshLayout.setRefreshing(false);
    }

    public void onChangeShowSizesSettings( boolean show ) {
        adapter.setShowSizesSettings(show);
    }

    @Override
    public void onRefresh() {
        adapter.clear();
        requestAllFeeds();
    }

    /**
     * Sections already loaded are skipped. Each remaining one starts its onboarding request or its
     * feed request, as HomeItem.showOnboarding decides.
     */
    protected void requestAllFeeds() {
        for( HomeItem type : HomeItem.values() ) {

            if(adapter.wasLoaded(type)) continue;

            if ( HomeItem.showOnboarding(type) )
                getPresenter().loadOnboarding(type);
            else
                getPresenter().loadFeed(type);
        }
    }

    public void onSaveOnboardingError( HomeItem type, RetrofitError error ) {
        adapter.onSaveError(type, error);
    }

    @OnClick(R.id.fab)
    public void fabAction(View view) {
        NewProductActivity.openWith(getBaseActivity());
    }
}
