/*
 * Shows a home feed section as up to six product tiles plus a "see more" cell. The content arrives
 * either as products directly or as a followed term whose sample products fill the tiles, with the
 * term's name as the section title. isEmpty decides whether there is anything to show, and
 * bindContentValues fills the tiles and sets the click targets. bindProducts places each product
 * in its slot and chooses between a sixth tile and the see-more cell.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.home.models.HomeFeed;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.presenters.HomePresenter;
import br.com.caltavex.app.home.views.widgets.ProductItemHomeView;
import br.com.caltavex.app.models.FollowedTerm;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.utils.ColorsUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class FeedProductsViewHolder extends FeedViewHolder {
    @InjectView(R.id.item_see_more)  FrameLayout seeMoreView;

    /**
     * Six slots, filled in order from item_1 to item_6 in the constructor; bindProducts walks
     * every one of them.
     */
    ProductItemHomeView[] items = new ProductItemHomeView[6];

    public FeedProductsViewHolder(ViewGroup parent) {
        super(parent);

        items[0] = ButterKnife.findById(itemView, R.id.item_1);
        items[1] = ButterKnife.findById(itemView, R.id.item_2);
        items[2] = ButterKnife.findById(itemView, R.id.item_3);
        items[3] = ButterKnife.findById(itemView, R.id.item_4);
        items[4] = ButterKnife.findById(itemView, R.id.item_5);
        items[5] = ButterKnife.findById(itemView, R.id.item_6);

        // One ImageBgHelper sets the image background of all six tiles.
        ColorsUtils.ImageBgHelper imageBgHelper = new ColorsUtils.ImageBgHelper();
        for(ProductItemHomeView item : items){
            imageBgHelper.setColor(item.imageView);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.item_home_feed_products;
    }

    @Override
    void bindContentValues(@NonNull HomeItem homeItem, @NonNull HomeFeed homeFeed) {
        if (homeFeed.getItems() == null || homeFeed.getItems().isEmpty()) {
            return;
        }

        // Only the first element is inspected, and it decides how the whole list is read.
        Object obj = homeFeed.getItems().get(0);
        if (obj instanceof Product) {
            bindProducts(homeItem, homeFeed.getItems(), homeFeed.getListingStamp());

            seeMoreView.setOnClickListener(new HomePresenter.MoreClickListener(homeItem, homeFeed.getMoreUrl()));

        } else if (obj instanceof FollowedTerm) {
            FollowedTerm followedTerm = (FollowedTerm) obj;

            // For a followed term, the section title becomes the term's name.
            titleView.setText(((FollowedTerm) obj).name);

            bindProducts(homeItem, followedTerm.sampleProducts, homeFeed.getListingStamp());

            // One listener opens the followed term from both the title and the see-more cell.
            View.OnClickListener clickListener = new HomePresenter.ItemClickListener(homeItem, followedTerm, homeFeed.getListingStamp());
            seeMoreView.setOnClickListener(clickListener);
            titleView.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean isEmpty(@NonNull HomeItem homeItem, @NonNull HomeFeed homeFeed) {
        if (homeFeed.getItems() == null || homeFeed.getItems().isEmpty()) {
            return true;
        }

        Object obj = homeFeed.getItems().get(0);
        // A followed term counts as empty when it has no sample products, even though the feed
        // list itself has an element.
        if (obj instanceof FollowedTerm) {
            FollowedTerm followedTerm = (FollowedTerm) obj;

            return followedTerm.sampleProducts == null || followedTerm.sampleProducts.isEmpty();
        } else {
            return super.isEmpty(homeItem, homeFeed);
        }
    }

    private void bindProducts(@NonNull HomeItem homeItem, List<Product> products, ListingStamp listingStamp) {
        // Slots past the end of the list get populate(null, null); for example, three products
        // fill slots 0 to 2 and clear slots 3 to 5.
        for (int i = 0; i < items.length; i++) {
            if (i < products.size()) {
                Product product = products.get(i);
                // The slot index goes into ListingStamp.newInstance, so each click carries the
                // product's position in the section.
                items[i].populate(product, new HomePresenter.ItemClickListener(homeItem, product, ListingStamp.newInstance(listingStamp, i)));
            } else {
                items[i].populate(null, null);
            }
        }

        // With perPage 6 or more, the sixth slot shows a product and see-more is hidden. With
        // perPage 5 or less, the sixth slot is hidden and see-more takes its place.
        if (homeItem.getPerPage() >= 6) {
            items[5].setVisibility(View.VISIBLE);
            seeMoreView.setVisibility(View.GONE);
        } else {
            items[5].setVisibility(View.GONE);
            seeMoreView.setVisibility(View.VISIBLE);
        }
    }
}
