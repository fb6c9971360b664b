/*
 * Shows the home banner carousel. The constructor inflates the layout, attaches a
 * BannerPagerAdapter to the pager and wraps the pager in a ViewPagerAutomaticScroller. bind
 * switches between a hidden and a visible pager, and restarts the scroll timer only when the
 * banner list changes.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.utils.ViewPagerAutomaticScroller;
import br.com.caltavex.app.base.views.BaseViewHolder;
import br.com.caltavex.app.base.views.BindViewHolder;
import br.com.caltavex.app.models.Banner;
import br.com.caltavex.app.views.adapters.BannerPagerAdapter;

import butterknife.InjectView;

import java.util.List;

public class BannersViewHolder extends BaseViewHolder implements BindViewHolder<List<Banner>> {
    @InjectView(R.id.banners_pager)     ViewPager viewPager;
    @InjectView(R.id.progress)          View progressView;

    /**
     * Made at field initialization, so it already exists when the constructor attaches it to the
     * pager.
     */
    BannerPagerAdapter bannerAdapter = new BannerPagerAdapter();
    ViewPagerAutomaticScroller automaticScroller;

    public BannersViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_banners);
        viewPager.setAdapter(bannerAdapter);

        automaticScroller = new ViewPagerAutomaticScroller(viewPager);
    }

    @Override
    public void bind(List<Banner> items) {
        // Both null and empty lists hide the pager, but only an empty list also hides the progress
        // view; a null list leaves the progress view as it is.
        if(items == null || items.isEmpty()){
            viewPager.setVisibility(View.GONE);
            if(items != null){
                progressView.setVisibility(View.GONE);
            }
        } else {
            // Only a list that differs from the current one resets the adapter and the timer, so
            // rebinding the same banners doesn't restart the carousel.
            if(!items.equals(bannerAdapter.getItems())){
                bannerAdapter.setItems(items);
                automaticScroller.onInitBannersTimer();
            }
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    public ViewPagerAutomaticScroller getAutomaticScroller() {
        return automaticScroller;
    }
}
