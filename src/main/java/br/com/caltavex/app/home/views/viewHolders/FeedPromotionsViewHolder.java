/*
 * Shows a home section of promotions as one row of cells, one per grid column, with a "see more"
 * link. The constructor builds one PromotionViewHolder per column and adds each as an equal-width
 * cell of the row. bindContentValues rebinds only when the feed differs from the one last shown,
 * fills the cells from the promotion list and hides the section when there are too few items.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.home.models.HomeFeed;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.models.PromotionsResponse;
import br.com.caltavex.app.home.presenters.HomePresenter;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.utils.ColorsUtils;
import br.com.caltavex.app.views.adapters.GridAdapter;
import br.com.caltavex.app.views.viewholders.PromotionViewHolder;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;

import java.util.ArrayList;

public class FeedPromotionsViewHolder extends FeedViewHolder {
    @InjectView(R.id.items_1)
    LinearLayout items1View;
    @InjectView(R.id.seeMore)
    TextView seeMoreView;

    /**
     * Holds one holder per column, in the same order as the cells in the row.
     */
    ArrayList<PromotionViewHolder> promotionViewHolders = new ArrayList<>();
    PromotionsResponse promotions;

    /**
     * Java runs field initializers after super(parent) returns and before the constructor body, so
     * this value is set before the loop that uses it.
     */
    int numColumns = getContext().getResources().getInteger(R.integer.list_product_num_column);

    public FeedPromotionsViewHolder(ViewGroup parent) {
        super(parent);

        ColorsUtils.ImageBgHelper imageBgHelper = new ColorsUtils.ImageBgHelper();
        // For example, with 2 columns, two cells are created, both in items1View.
        for (int i = 0; i < numColumns; i++) {
            addPromotionView(items1View, i, imageBgHelper);
        }
    }

    @Override
    int getContentLayout() {
        return R.layout.item_home_feed_promotions;
    }

    protected void addPromotionView(LinearLayout itemsView, int index, ColorsUtils.ImageBgHelper imageBgHelper){
        PromotionViewHolder viewHolder = PromotionViewHolder.newInstance(getContext(), itemsView);

        // The cell's view type is derived from its index and the column count, and it sets how
        // that grid cell is configured.
        int viewType = GridAdapter.getViewType(index, numColumns);
        GridAdapter.configureGridView(viewHolder.itemView, viewType);

        imageBgHelper.setColor(viewHolder.bannerView);

        promotionViewHolders.add(viewHolder);
        // A width of 0 with weight 1 gives every cell an equal share of the row's width.
        itemsView.addView(viewHolder.itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    void bindContentValues(@NonNull HomeItem item, @NonNull HomeFeed HomeFeed) {
        // Keeps the last feed bound, so an equal feed skips rebinding.
        if (this.promotions == null || !this.promotions.equals(HomeFeed)) {
            this.promotions = (PromotionsResponse) HomeFeed;

            // A list with fewer items than columns, or no list at all, hides the whole section.
            if(this.promotions != null && this.promotions.getItems() != null && this.promotions.getItems().size() >= numColumns){
                // maxLine is 2 when there are at least two rows' worth of items; e.g. 2 columns
                // and 5 items gives 2. Each holder's line is i / numColumns, and holders on a line
                // at or past maxLine are populated with null.
                int maxLine = this.promotions.getItems().size()  >= (numColumns*2) ? 2 : 1;
                for(int i = 0; i < promotionViewHolders.size(); i++){
                    PromotionViewHolder promotionViewHolder = promotionViewHolders.get(i);

                    int line = i/numColumns;
                    Promotion promotion = line < maxLine ? this.promotions.getItems().get(i) : null;
                    promotionViewHolder.populate(promotion);
                }

                seeMoreView.setOnClickListener(new HomePresenter.MoreClickListener(item, HomeFeed.getMoreUrl()));
            } else {
                hide();
            }
        }
    }
}
