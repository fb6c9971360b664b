/*
 * Renders the home promotions block as up to two rows of numColumns promotion cells, plus a
 * show-all link. The constructor builds all cells once, two rows of numColumns each. populate then
 * fills or clears them from the latest promotions list, and hides the whole block when there is
 * not even one full row.
 */
package br.com.caltavex.app.oldhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.ListPromotionsFragment;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.views.adapters.GridAdapter;
import br.com.caltavex.app.views.viewholders.PromotionViewHolder;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

public class PromotionsInHomeViewHolder extends RecyclerView.ViewHolder {


    @InjectView(R.id.promotions_container)
    LinearLayout promotionsContainer;

    @InjectView(R.id.items_1)
    LinearLayout items1View;


    @InjectView(R.id.items_2)
    LinearLayout items2View;

    @InjectView(R.id.show_all)
    TextView showAllView;

    ArrayList<PromotionViewHolder> promotionViewHolders = new ArrayList<>();

    int numColumns;

    public PromotionsInHomeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);

        Context context = itemView.getContext();

        // The number of cells per row is fixed here from a resource integer, and populate divides
        // cell positions by the same value.
        numColumns = context.getResources().getInteger(R.integer.list_product_num_column);

        for (int col = 0; col < numColumns; col++) {
            addPromotionView(context, items1View, col, numColumns);
        }
        for (int col = 0; col < numColumns; col++) {
            addPromotionView(context, items2View, col, numColumns);
        }


    }

    protected void addPromotionView(Context context, LinearLayout rowContainer, int col, int numColumns) {
        PromotionViewHolder promotionViewHolder = PromotionViewHolder.newInstance(context, rowContainer);

        GridAdapter.configureGridView(promotionViewHolder.itemView, GridAdapter.getViewType(col, numColumns));

        promotionViewHolders.add(promotionViewHolder);

        // Zero width with weight 1 gives every cell an equal share of the row width.
        rowContainer.addView(promotionViewHolder.itemView,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }


    public void populate(List<Promotion> promotions, int countPromotions) {

        if (promotions == null || promotions.size() < numColumns) {
            promotionsContainer.setVisibility(View.GONE);
            return;
        }


        // Example with numColumns 2: 3 promotions give one line, so cells 2 and 3 receive null and
        // are cleared; 4 or more promotions fill both lines.
        int maximumLines = 1;
        if (promotions.size() >= numColumns * 2) {
            maximumLines = 2;
        }

        for (int position = 0; position < promotionViewHolders.size(); position++) {

            PromotionViewHolder promotionViewHolder = promotionViewHolders.get(position);

            int line = position / numColumns;

            // promotions.get(position) stays in range because line < maximumLines means position <
            // maximumLines * numColumns, and the size checks above keep that at or below the list
            // size.
            Promotion promotion = line < maximumLines ? promotions.get(position) : null;

            promotionViewHolder.populate(promotion);

        }


        // The link shows only when countPromotions exceeds the number of promotions passed in, for
        // example a count of 10 with 4 promotions listed.
        showAllView.setVisibility(countPromotions <= promotions.size() ? View.GONE : View.VISIBLE);
        showAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListPromotionsFragment.openWith(v.getContext());
            }
        });
        promotionsContainer.setVisibility(View.VISIBLE);
    }

    public static PromotionsInHomeViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_promotions_home, parent, false);
        return new PromotionsInHomeViewHolder(itemView);
    }
}
