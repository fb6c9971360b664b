package br.com.caltavex.app.views.adapters;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.base.presenters.RecyclerPagerAdapter;
import br.com.caltavex.app.managers.MobileSchemeManager;
import br.com.caltavex.app.models.Banner;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.views.viewholders.BannerViewHolder;

/**
 * One page per home banner. Tapping a banner opens its link: an app link goes through
 * MobileSchemeManager, anything else opens in the in-app browser, a bare path on the site's base
 * URL.
 */
public class BannerPagerAdapter extends RecyclerPagerAdapter<Banner, BannerPagerAdapter.BannerPageViewHolder> {

    @Override
    public BannerPageViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        return new BannerPageViewHolder(container);
    }

    @Override
    public void onBindViewHolder(BannerPageViewHolder holder, int position) {
        final Banner banner = getItem(position);
        holder.bannerViewHolder.populate(banner.image);

        // Replaced on every bind, because pages are recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink((BaseActivity) v.getContext(), banner.url);
            }
        });
    }

    /**
     * A banner without a link does nothing.
     */
    static void openLink(BaseActivity activity, String url) {
        if (TextUtils.isEmpty(url) || MobileSchemeManager.handle(activity, url)) {
            return;
        }

        WebPageActivity.openWithUrl(activity, Uri.parse(url).getScheme() == null ? WebPage.getUrl(url) : url);
    }

    /**
     * A pager page wrapping the banner row layout.
     */
    public static class BannerPageViewHolder extends RecyclerPagerAdapter.ViewHolder {

        final BannerViewHolder bannerViewHolder;

        public BannerPageViewHolder(ViewGroup container) {
            this(BannerViewHolder.newInstance(container.getContext(), container));
        }

        BannerPageViewHolder(BannerViewHolder bannerViewHolder) {
            super(bannerViewHolder.itemView);
            this.bannerViewHolder = bannerViewHolder;
        }
    }
}
