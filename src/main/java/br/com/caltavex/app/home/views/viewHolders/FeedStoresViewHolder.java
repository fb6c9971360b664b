/*
 * Shows a home section of stores in a paged view. All of the content comes from a HomePagerAdapter
 * built from the home item and the feed on each bind.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.home.models.HomeFeed;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.presenters.HomePagerAdapter;
import br.com.caltavex.app.views.widgets.ViewPager;

import butterknife.InjectView;

public class FeedStoresViewHolder extends FeedViewHolder {
    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    public FeedStoresViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    int getContentLayout() {
        return R.layout.item_home_feed_stores;
    }

    @Override
    void bindContentValues(@NonNull HomeItem item, @NonNull HomeFeed HomeFeed) {
        // A new adapter is built on every bind. Its page margin is applied to the pager before the
        // adapter is attached.
        HomePagerAdapter adapter = new HomePagerAdapter(item, HomeFeed);
        viewPager.setPageMargin(adapter.getPageMargin());
        viewPager.setAdapter(adapter);
    }
}
