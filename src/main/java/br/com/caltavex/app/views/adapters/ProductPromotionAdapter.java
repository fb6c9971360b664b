/*
 * Shows a product grid headed by a banner photo. The banner is taken from the banner field each
 * time the header is bound.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.BannerViewHolder;

public class ProductPromotionAdapter extends ProductHeaderAdapter {
    /**
     * This is null until setBanner is called, and it is passed to the header on every bind.
     */
    Photo banner;

    //<editor-fold desc="Setup">
    public ProductPromotionAdapter(Context context, PaginationCallback<ProductPagedList> pagination, ProductAdapterListener listener) {
        super(context, pagination, listener);
    }
    //</editor-fold>

    public void setBanner(Photo banner) {
        // No row is notified here, so a banner set after the header was bound appears only when
        // the header is rebound.
        this.banner = banner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return BannerViewHolder.newInstance(parent.getContext(), parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BannerViewHolder) holder).populate(banner);
    }
}
