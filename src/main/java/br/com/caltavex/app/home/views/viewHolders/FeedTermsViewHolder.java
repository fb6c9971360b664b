/*
 * Shows a home section of exactly two followed terms, each with its sample products, plus an
 * optional "see more" link. isToHide checks that both terms are complete before anything is drawn.
 * bindContentValues then populates the two term views, and configureSeeMoreClick shows the link
 * only when the feed has a more URL.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.home.models.HomeFeed;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.presenters.HomePresenter;
import br.com.caltavex.app.home.views.widgets.TermItemHomeView;
import br.com.caltavex.app.models.FollowedTerm;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class FeedTermsViewHolder extends FeedViewHolder {
    /**
     * Must equal the number of term views looked up in the constructor; bind indexes itemsViews up
     * to this count.
     */
    public static final int TERMS_COUNT = 2;
    @InjectView(R.id.seeMore)
    TextView seeMoreView;

    TermItemHomeView[] itemsViews = new TermItemHomeView[TERMS_COUNT];

    public FeedTermsViewHolder(ViewGroup parent) {
        super(parent);

        itemsViews[0] = (TermItemHomeView) ButterKnife.findById(itemView, R.id.term_1);
        itemsViews[1] = (TermItemHomeView) ButterKnife.findById(itemView, R.id.term_2);
    }

    @Override
    int getContentLayout() {
        return R.layout.item_home_feed_terms;
    }

    public boolean isToHide(List<FollowedTerm> followedTerms) {
        // True when there are fewer than two terms, or when either of the first two has fewer than
        // PRODUCTS_COUNT sample products. The size check comes first, so get(1) is only reached
        // when two terms exist.
        return followedTerms == null
                || followedTerms.size() < TERMS_COUNT
                || followedTerms.get(0).sampleProducts == null
                || followedTerms.get(0).sampleProducts.size() < TermItemHomeView.PRODUCTS_COUNT
                || followedTerms.get(1).sampleProducts == null
                || followedTerms.get(1).sampleProducts.size() < TermItemHomeView.PRODUCTS_COUNT;
    }

    @Override
    void bindContentValues(@NonNull HomeItem homeItem, @NonNull HomeFeed homeFeed) {
        // The cast is unchecked, and the feed's items are read as followed terms.
        List<FollowedTerm> followedTerms = (List<FollowedTerm>) homeFeed.getItems();

        // The whole section is hidden instead of showing a partly filled term.
        if (isToHide(followedTerms)) {
            hide();
            return;
        }
        for (int i = 0; i < TERMS_COUNT; i++) {
            itemsViews[i].populate(homeItem, followedTerms.get(i), homeFeed.getListingStamp());
        }
        configureSeeMoreClick(homeItem, homeFeed);
    }


    private void configureSeeMoreClick(HomeItem homeItem, HomeFeed homeFeed) {
        // With a null feed, or a null or empty more URL, the link is hidden rather than left with
        // a stale listener.
        if (homeFeed == null || TextUtils.isEmpty(homeFeed.getMoreUrl())) {
            seeMoreView.setVisibility(View.GONE);
        } else {
            seeMoreView.setVisibility(View.VISIBLE);
            seeMoreView.setOnClickListener(new HomePresenter.MoreClickListener(homeItem, homeFeed.getMoreUrl()));
        }
    }
}
