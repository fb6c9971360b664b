/*
 * Shows a grid of products for one listing type, taken from the arguments or defaulting by sign-in
 * state, filtered by the params object. A product pagination callback loads pages from the listing
 * API. When filters are set but facets are unknown, it first makes an unfiltered request to get
 * them. Each page's listing stamp feeds the next request's qid and the stamps passed to product
 * details and likes. Filters, facets, the stamp and a pending like position are saved and restored
 * through the state bundle. App indexing starts on start, init and change of request, and ends on
 * stop.
 */
package br.com.caltavex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.listing.ProductFilterActivity;
import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.base.views.MainToolbar;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.fragments.product.ProductsDetailsFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.managers.AppIndexManager;
import br.com.caltavex.app.managers.LikeProductManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Facets;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.SearchProductItem;
import br.com.caltavex.app.models.deepLink.AppIndexAction;
import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.ListingService.ListProductType;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.network.pagination.ProductPaginationCallback;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.adapters.ProductAdapter;
import br.com.caltavex.app.views.widgets.LikeButtonView;

import retrofit2.Response;

/**
 * Output the returns in GridLayout to product
 */
public class ListProductFragment
        extends BaseErrorAndEmptyFragment<Product, ProductAdapter, ProductPagedList>
        implements ProductAdapter.ProductAdapterListener, MainToolbar.Listener {

    /**
     * Filled from the first response that carries facets, or from saved state, and passed on to
     * the filter screen together with includeMySize.
     */
    protected Facets facets;
    protected boolean includeMySize;

    public static ListProductFragment newInstance(ListProductType type) {
        ListProductFragment fragment = new ListProductFragment();
        // A null type is not stored, so onCreate falls back to the default type.
        if (type != null) {
            fragment.getArgs().putSerializable("list_type", type);
        }
        return fragment;
    }

    public static ListProductFragment newInstance(ListProductType type, Bundle args) {
        ListProductFragment fragment = newInstance(type);
        if (args != null) {
            // The extra arguments are merged after the type, so a "list_type" or "filters" key in
            // them replaces those values.
            fragment.getArgs().putAll(args);
        }
        return fragment;
    }

    protected ListProductType type;
    protected AppIndexAction currentAppIndexAction = null;

    /**
     * Starts as empty params and is replaced by the "filters" argument in onCreate or by the saved
     * value in onViewCreated.
     */
    public ProductListParams params = new ProductListParams();
    protected ListingStamp listingStamp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            type = (ListProductType) getArguments().getSerializable("list_type");
            if (getArguments().getParcelable("filters") != null) {
                params = getArguments().getParcelable("filters");
            }
        }

        if (type == null) {
            type = SessionManager.isAuthenticated() ? ListProductType.MyFeed : ListProductType.Home;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startAppIndexing();
    }

    @Override
    public void onStop() {
        // The running action is ended before disconnecting, and the field is cleared so the next
        // start begins a new action.
        if (currentAppIndexAction != null) {
            getBaseActivity().getAppIndexManager().endAction(currentAppIndexAction);
            currentAppIndexAction = null;
        }
        getBaseActivity().getAppIndexManager().disconnect();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("filters", params);
        outState.putParcelable("facets", facets);
        outState.putBoolean("include_my_size", includeMySize);
        // Saving the pending like position lets a like requested before sign-in survive recreation
        // of the fragment.
        outState.putInt("like_product_position", likeProductPosition);
        if (listingStamp != null) {
            outState.putParcelable("stamp", listingStamp);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_product;
    }

    @Override
    public ProductAdapter onCreateAdapter() {
        return new ProductAdapter(getActivity(), paginationCallback, this);
    }

    @Override
    public ProductPaginationCallback onCreatePaginationCallback() {
        return new ProductPaginationCallback(this) {
            // A failed facets request goes through the callback's own failure, so it is reported
            // like a failed page.
            public void failureRequestFacets(RetrofitError error) {
                failure(error);
            }

            @Override
            protected void performRequest(final int page) {
                // Without facets, fetch them first with an unfiltered request, then retry the page
                if (facets == null && !params.filters.isEmpty()) {
                    // Page 1 is requested with filters stripped and no qid. On success the facets
                    // are stored and performRequest runs again for the original page; facets are
                    // now known, so it goes on to the filtered request.
                    apiRequestsManager.startRequest(
                            ApiClient.getListingApi().listProducts(type.version, type.path,
                                    params.getRequestParamsWithoutFilters(), 1, null),
                            new CallbackApi<ProductPagedList>() {
                                @Override
                                public void success(ProductPagedList pagedList, Response response) {
                                    super.success(pagedList, response);
                                    facets = pagedList.facets;
                                    includeMySize = pagedList.includeMySize;
                                    performRequest(page);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    failureRequestFacets(error);
                                }
                            });
                    return;
                }

                // The qid comes from the last listing stamp, or is null before any page has
                // returned one.
                apiRequestsManager.startRequest(
                        ApiClient.getListingApi().listProducts(type.version, type.path,
                                params.getRequestParams(), page, listingStamp != null ? listingStamp.qid : null),
                        this);
            }
        };
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // The column count and the span of each position both come from the adapter.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), adapter.numColumns);

        gridLayoutManager.setSpanSizeLookup(adapter.spanSizeLookup);
        gridLayoutManager.setItemPrefetchEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Pull-to-refresh is turned off when this list is nested inside the profile screen.
        if (getParentFragment() instanceof ProfileFragment) {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Values are restored before calling super, so anything the base class runs from
        // onViewCreated already sees the restored filters, facets, like position and stamp.
        if (savedInstanceState != null) {
            params = savedInstanceState.getParcelable("filters");
            facets = savedInstanceState.getParcelable("facets");
            includeMySize = savedInstanceState.getBoolean("include_my_size");
            likeProductPosition = savedInstanceState.getInt("like_product_position", -1);
            listingStamp = savedInstanceState.getParcelable("stamp");
        }
        super.onViewCreated(view, savedInstanceState);
        configureEmptyView(getString(R.string.search_product_empty_msg),
                getString(R.string.search_empty_title),
                R.drawable.ico_sad);
    }

    /**
     * Skipped while the view is invalid. The old callback is cancelled before a new one is made,
     * handed to the adapter and used with cleared items. App indexing is re-checked because the
     * params may have changed, while facets are kept.
     */
    public void onChangeRequest() {
        if (!isInvalidView()) {
            if (paginationCallback != null) {
                paginationCallback.cancel();
            }
            paginationCallback = onCreatePaginationCallback();
            adapter.setPaginationCallback(paginationCallback);
            adapter.clear();
            showList();
            startAppIndexing();
        }
    }

    @Override
    public void onRefresh() {
        paginationCallback.init();
    }

    /**
     * Finishes a like that was requested while signed out. The stored adapter position is
     * converted to a list position, and the product is liked only if it is not already liked. A
     * null button makes the success handler refresh the row instead, and the position is cleared
     * whether or not the like was sent.
     */
    @Override
    protected void onInit(View view) {
        super.onInit(view);
        startAppIndexing();

        if (likeProductPosition > -1) {
            if (SessionManager.isAuthenticated()) {
                Product product = adapter.getItem(adapter.getItemPositionInList(likeProductPosition));

                if (product != null && !product.isLiked()) {
                    onToggleLikeProduct(likeProductPosition, product, null);
                }
            }
            likeProductPosition = -1;
        }
    }

    @Override
    public void onPaginationSucess(ProductPagedList response) {
        super.onPaginationSucess(response);
        // Facets and includeMySize are taken together, and only while facets are still unknown.
        if (facets == null) {
            facets = response.facets;
            includeMySize = response.includeMySize;
        }

        // The stamp is replaced on every page, so the next request and later clicks use the newest
        // qid.
        listingStamp = response.listingStamp;
        TrackingManager.sendProductsListViewed(response.getItems());
        handleFirstSearchResponse(response);
        setFabVisibility(View.VISIBLE);
    }

    @Override
    public void onPaginationFailure(RetrofitError error) {
        if (!isInvalidView()) {
            // The parent's button is hidden only when the failure happens while the current page
            // is still 0.
            if (paginationCallback.getCurrentPage() == 0) {
                setFabVisibility(View.GONE);
            }
            super.onPaginationFailure(error);
        }

    }

    /**
     * Only a CategoryFragment parent has a button to change; any other parent is left alone.
     */
    private void setFabVisibility(int visibility) {
        if (getParentFragment() instanceof CategoryFragment) {
            FloatingActionButton fab = (((CategoryFragment) getParentFragment()).fab);
            if (fab != null) {
                fab.setVisibility(visibility);
            }
        }
    }

    void handleFirstSearchResponse(ProductPagedList response) {
        // Runs only for page 1 with a known type and params. Search uses the query and SearchBrand
        // uses the brand; any other type records nothing.
        if (paginationCallback.getCurrentPage() != 1 || type == null || params == null) {
            return;
        }

        String search = null;
        if (type == ListProductType.Search && !TextUtils.isEmpty(params.query)) {
            search = params.query;
        } else if (type == ListProductType.SearchBrand && !TextUtils.isEmpty(params.brand)) {
            search = params.brand;
        }

        if (!TextUtils.isEmpty(search)) {
            TrackingManager.sendProductSearchResults(search, response.pageInfo.totalEntries);

            String thumb = null;
            // Example: a search for "boots" with 40 results reports 40 and saves "boots" with the
            // first product's photo id as thumb. The category is params.categorySlug if set, else
            // the filters' category slug, else null.
            if (response.getItems() != null && !response.getItems().isEmpty()) {
                thumb = response.getItems().get(0).defaultPhoto.cloudinaryPublicId;
            }
            String category = !TextUtils.isEmpty(params.categorySlug) ? params.categorySlug :
                    (params.filters != null && !TextUtils.isEmpty(params.filters.categorySlug) ?
                            params.filters.categorySlug : null);

            SearchProductItem.save(search, category, thumb);
        }
    }

    public void openFilterOptions() {
        ProductFilterActivity.openWith(getBaseActivity(), params, facets, includeMySize);
    }

    private void startAppIndexing() {
        // Works only while the fragment is visible to the user. A new action starts only when its
        // URI differs from the running one, ending the old action first, so the same category or
        // search is not restarted.
        if (getUserVisibleHint()) {
            AppIndexAction appIndexAction = getAppIndexAction();
            if (appIndexAction != null &&
                    (currentAppIndexAction == null || !appIndexAction.appPathUri.equals(currentAppIndexAction.appPathUri))) {
                if (currentAppIndexAction != null) {
                    getBaseActivity().getAppIndexManager().endAction(currentAppIndexAction);
                }

                currentAppIndexAction = getAppIndexAction();
                getBaseActivity().getAppIndexManager().startAction(currentAppIndexAction);
            }
        }
    }

    AppIndexAction getAppIndexAction() {
        AppIndexAction appIndexAction = null;
        // Only ByCategory and Search give an action; every other type returns null and nothing is
        // indexed.
        switch (type) {
            case ByCategory:
                appIndexAction = AppIndexManager.getProductsByCategoryAction(params);
                break;
            case Search:
                appIndexAction = AppIndexManager.getProductSearchAction(params);
                break;
        }

        return appIndexAction;
    }

    protected void updateProductPosition(Intent data) {
        if (adapter != null) {
            // The returned "product" extra replaces the matching product in the adapter.
            Product product = data.getParcelableExtra("product");
            adapter.change(product);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 136 with result 226 updates the product, and this happens before super
        // handles the result.
        if (requestCode == 136 &&
                resultCode == 226) {
            updateProductPosition(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    protected ListingStamp getProductListingStamp(int position) {
        // The stamp is built from the current listing stamp and the position converted from
        // adapter position to list position.
        return ListingStamp.newInstance(listingStamp, adapter.getItemPositionInList(position));
    }

    @Override
    public void onItemClick(int position, Product product) {
        if (params != null && !TextUtils.isEmpty(params.query)) {
            TrackingManager.sendEvent(TrackingAction.SearchProductItemClick, params.query);
        }
        ProductsDetailsFragment.openWithProduct(getContext(), position, product, getProductListingStamp(position));
    }

    int likeProductPosition = -1;

    @Override
    public void onToggleLikeProduct(final int position, final Product product, final LikeButtonView buttonView) {
        // When signed out, the position is remembered and the activity is asked to run
        // authenticated action 12; onInit later finishes the like.
        if (!SessionManager.isAuthenticated()) {
            likeProductPosition = position;
            getBaseActivity().tryExecuteAuthenticatedAction(12);
            return;
        }

        LikeProductManager.toggleLikeProduct(product, getProductListingStamp(position), new CallbackApi<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                super.success(aVoid, response);
                // A null button means the call came from onInit, so the whole row is redrawn;
                // otherwise the button shows the updated product and is enabled again.
                if (buttonView == null) {
                    adapter.notifyItemChanged(position);
                    return;
                }
                buttonView.setProduct(product);
                buttonView.setEnabled(true);
            }
        });
    }

    @Override
    public void reset() {
        // When the view is valid, scrolls to the top, shows the refresh spinner and reloads from
        // the current callback.
        if (!isInvalidView()) {
            recyclerView.scrollToPosition(0);
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
