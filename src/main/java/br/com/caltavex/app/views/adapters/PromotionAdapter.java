/*
 * Shows promotions in a grid, each bound to a PromotionViewHolder with no tap handling.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.models.pagination.PromotionPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.PromotionViewHolder;

public class PromotionAdapter extends GridAdapter<Promotion, PromotionViewHolder> {
    //<editor-fold desc="Setup">
    public PromotionAdapter(Context context, PaginationCallback<PromotionPagedList> pagination) {
        super(context, pagination);
    }
    //</editor-fold>

    @Override
    public boolean equals(Promotion oldItem, Promotion newItem) {
        // A null old item never matches; otherwise identity is decided by Promotion.isSame.
        return oldItem != null && oldItem.isSame(newItem);
    }

    @Override
    public PromotionViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return PromotionViewHolder.newInstance(parent.getContext(), parent);
    }

    @Override
    public void onBindItemViewHolder(PromotionViewHolder holder, int position) {
        // The holder receives only the promotion, so binding needs no position.
        Promotion promotion = getItem(position);
        holder.populate(promotion);
    }
}
