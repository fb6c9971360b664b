/*
 * Shows a paged vertical list of stores, held as User records, opened from a home section's "more"
 * link. openWith puts the HomeItem and the more URL in a Bundle for FragmentActivity, and onCreate
 * restores them. getTitle uses the HomeItem, and each page is fetched by passing the stored URL
 * and the page number to the listing API. It reuses the layout of the promotions screen, but with
 * a vertical linear list instead of a grid.
 */
package br.com.caltavex.app.home.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.base.BasePaginationFragment;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.pagination.UserPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.adapters.FavoriteStoreAdapter;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;

public class HomeMoreListStoreFragment extends BasePaginationFragment<User, FavoriteStoreAdapter, UserPagedList> {
    HomeItem homeItem;

    String moreUrl;

    /**
     * Any null context or item, or an empty URL, silently opens nothing.
     */
    public static void openWith(Context context, HomeItem homeItem, String moreUrl) {
        if(context == null
                || homeItem == null
                || TextUtils.isEmpty(moreUrl)){
            return;
        }

        // The keys here must match those read in onCreate.
        Bundle args = new Bundle(2);
        args.putSerializable("home_item_type", homeItem);
        args.putString("url", moreUrl);

        FragmentActivity.openWith(context, HomeMoreListStoreFragment.class, args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, homeItem and moreUrl remain null for getTitle and the requests.
        if(getArguments() != null){
            homeItem = (HomeItem) getArguments().getSerializable("home_item_type");
            moreUrl = getArguments().getString("url");
        }
    }

    @Override
    protected int getTitle() {
        return HomeItem.getResTitle(homeItem);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_product_news;
    }

    @Override
    public FavoriteStoreAdapter onCreateAdapter() {
        // This adapter is given the base activity instead of a plain context, together with the
        // base class's pagination callback.
        return new FavoriteStoreAdapter(getBaseActivity(), paginationCallback);
    }

    @Override
    public PaginationCallback<UserPagedList> onCreatePaginationCallback() {
        return new PaginationCallback<UserPagedList>(this) {
            @Override
            protected void performRequest(int page) {
                ApiClient.getListingApi()
                        .getMoreStores(moreUrl, page)
                        .enqueue(this);
            }
        };
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // This is the app's own LinearLayoutManager, which takes the adapter as well as the
        // activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), adapter);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        // A fixed size lets RecyclerView skip remeasuring itself when pages are appended.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

}
