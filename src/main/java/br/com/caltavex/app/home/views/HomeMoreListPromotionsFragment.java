/*
 * Shows a paged grid of promotions opened from a home section's "more" link. openWith packs the
 * HomeItem and the more URL into a Bundle and starts this fragment through FragmentActivity, and
 * onCreate reads both back. getTitle takes the title from the HomeItem. The pagination callback
 * sends that URL and each page number to the listing API. The grid's column count and span sizes
 * come from the adapter, so the layout manager and the adapter stay in agreement.
 */
package br.com.caltavex.app.home.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.base.BasePaginationFragment;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.models.pagination.PromotionPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.adapters.PromotionAdapter;

public class HomeMoreListPromotionsFragment extends BasePaginationFragment<Promotion, PromotionAdapter, PromotionPagedList> {
    HomeItem homeItem;

    String moreUrl;

    /**
     * Returns without opening anything when the context or item is null or the URL is null or
     * empty, so the screen never starts with nothing to request.
     */
    public static void openWith(Context context, HomeItem homeItem, String moreUrl) {
        if(context == null || homeItem == null || TextUtils.isEmpty(moreUrl)){
            return;
        }

        // The keys "home_item_type" and "url" must match the ones read back in onCreate.
        Bundle args = new Bundle(2);
        args.putSerializable("home_item_type", homeItem);
        args.putString("url", moreUrl);

        FragmentActivity.openWith(context, HomeMoreListPromotionsFragment.class, args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and getTitle and performRequest then work with
        // null.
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
    public PromotionAdapter onCreateAdapter() {
        // The adapter receives the pagination callback held by the base class.
        return new PromotionAdapter(getContext(), paginationCallback);
    }

    @Override
    public PaginationCallback<PromotionPagedList> onCreatePaginationCallback() {
        return new PaginationCallback<PromotionPagedList>(this) {
            @Override
            protected void performRequest(int page) {
                ApiClient.getListingApi()
                        .getMorePromotions(moreUrl, page)
                        .enqueue(this);
            }
        };
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // The span lookup decides how many of the adapter's columns each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), adapter.numColumns);
        layoutManager.setSpanSizeLookup(adapter.spanSizeLookup);
        layoutManager.setItemPrefetchEnabled(false);

        // setHasFixedSize tells RecyclerView that adapter changes don't resize the list view
        // itself, which avoids a full relayout on each page load.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

}
