/*
 * Shows a product-details header inflated from view_product_details above the product grid, and
 * hides every row except the footer until setIsLoadedProduct(true). The header view is handed to
 * the listener when it is created, and binding leaves it untouched.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;

public class ProductDetailsAdapter extends ProductHeaderAdapter {
    ProductDetailsAdapterListener listener;

    View header;
    /**
     * While this is false, getItemSize reports 0, which hides the header and all products.
     */
    boolean isLoadedProduct = false;

    //<editor-fold desc="Setup">
    public ProductDetailsAdapter(Context context, PaginationCallback<ProductPagedList> pagination, ProductAdapterListener listener, ProductDetailsAdapterListener productDetailsListener) {
        super(context, pagination, listener);
        this.listener = productDetailsListener;
    }
    //</editor-fold>

    public void setIsLoadedProduct(boolean isLoadedProduct) {
        this.isLoadedProduct = isLoadedProduct;
        // A full refresh is needed because the item count jumps between 0 and the real size.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent. The field keeps the most recently created header.
        header = View.inflate(getContext(), R.layout.view_product_details, null);

        if (listener != null) {
            listener.onHeaderCreated(header);
        }

        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemSize() {
        // Returning 0 bypasses the header's extra row, so before loading getItemCount() is 1 and
        // only the footer shows.
        return isLoadedProduct ? super.getItemSize() : 0;
    }

    public interface ProductDetailsAdapterListener {
        void onHeaderCreated(View header);
    }
}
