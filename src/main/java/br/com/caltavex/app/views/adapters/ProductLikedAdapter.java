/*
 * Shows a product grid headed by a toggle row. The toggle's change listener is passed to the
 * holder when it is created, and the header has no per-bind work.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.ToogleViewHolder;

public class ProductLikedAdapter extends ProductHeaderAdapter {
    /**
     * This listener is for the header toggle only; product taps go to the listener passed to the
     * parent.
     */
    CompoundButton.OnCheckedChangeListener listener;

    //<editor-fold desc="Setup">
    public ProductLikedAdapter(Context context, PaginationCallback<ProductPagedList> pagination, ProductAdapterListener productAdapterListener, CompoundButton.OnCheckedChangeListener listener) {
        super(context, pagination, productAdapterListener);
        this.listener = listener;
    }
    //</editor-fold>

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // The toggle listener is wired once here, when the header holder is built.
        return ToogleViewHolder.newInstance(context, parent, listener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
