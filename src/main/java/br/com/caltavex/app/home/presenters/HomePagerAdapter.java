/*
 * Builds the pages of one home feed for a RecyclerPagerAdapter, taking its items, more URL and
 * listing stamp from a HomeFeed. When HomeItem.showAllIsEnabled allows it, one extra page of view
 * type 1 follows the items and opens the full listing. Item pages are bound through VH and open
 * the tapped item.
 */
package br.com.caltavex.app.home.presenters;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.base.presenters.RecyclerPagerAdapter;
import br.com.caltavex.app.base.views.BindViewHolder;
import br.com.caltavex.app.home.models.HomeFeed;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.views.viewHolders.LikedStoreViewHolder;
import br.com.caltavex.app.home.views.viewHolders.StoreViewHolder;
import br.com.caltavex.app.utils.ViewUtils;

/**
 * Adapter para criar as páginas dos feeds
 * Possui um item extra para carregar mais...
 */

public class HomePagerAdapter<T, VH extends RecyclerPagerAdapter.ViewHolder & BindViewHolder<T>> extends RecyclerPagerAdapter<T, RecyclerPagerAdapter.ViewHolder> {
    HomeItem homeItem;
    String moreUrl;
    ListingStamp listingStamp;
    protected int pageMargin;

    public HomePagerAdapter(@NonNull HomeItem homeItem, @NonNull HomeFeed<T> feed) {
        super(feed.getItems());
        this.homeItem = homeItem;
        this.moreUrl = feed.getMoreUrl();
        this.listingStamp = feed.getListingStamp();
        // The page margin is converted from dp to pixels once, here.
        pageMargin = ViewUtils.dpToPx(homeItem.getPageMargin());
    }

    public int getPageMargin() {
        return pageMargin;
    }

    @Override
    public float getPageWidth(int position) {
        // The more page gets a fixed narrow width; item pages use the width set by the home item.
        return getItemViewType(position) == 1 ? 0.357142857f : homeItem.getPageWidth();
    }

    @Override
    public int getItemViewCount() {
        return 2; //Add more item
    }

    @Override
    public int getItemViewType(int position) {
        // The more page sits at index super.getCount(), right after the last item.
        return position == super.getCount() ? 1 : super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return HomeItem.showAllIsEnabled(homeItem) ? count + 1 : count;
    }

    @Override
    public RecyclerPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerPagerAdapter.ViewHolder viewHolder = null;
        if (viewType == 1){
            viewHolder = new ViewHolder(parent, R.layout.item_home_feed_more);
        } else {
            // Item holders depend on the home item, either liked stores or recommended stores; for
            // any other home item no holder is created here.
            switch (homeItem) {
                case StoresLiked:
                    viewHolder = new LikedStoreViewHolder(parent);
                    break;
                case StoresRecommended:
                    viewHolder = new StoreViewHolder(parent);
                    break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < super.getCount()){
            T item = getItem(position);
            ((VH)holder).bind(item);
            // Each click carries a ListingStamp built from the feed's stamp and the item's
            // position.
            holder.itemView.setOnClickListener(new HomePresenter.ItemClickListener(homeItem, item, ListingStamp.newInstance(listingStamp, position)));
        } else {
            holder.itemView.setOnClickListener(new HomePresenter.MoreClickListener(homeItem, moreUrl));
        }
    }
}
