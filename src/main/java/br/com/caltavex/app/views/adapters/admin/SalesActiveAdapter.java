/*
 * Sales-active product list that puts a soft-shipment header row above the products whenever at
 * least one product is loaded. The header uses view type 1 and is created and bound here with the
 * current user and the given listener; every other row goes to AdminAdapter. While the header
 * shows, the position overrides shift by one, so list index 0 sits at adapter position 1.
 */
package br.com.caltavex.app.views.adapters.admin;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.ProductAdmin;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.SoftShipmentViewHolder;

public class SalesActiveAdapter extends AdminAdapter<ProductAdmin> {

    SoftShipmentViewHolder.Listener listener;

    public static final int HEADER_VIEW_TYPE = 1;

    public SalesActiveAdapter(BaseActivity activity, PaginationCallback callback, SoftShipmentViewHolder.Listener listener) {
        super(activity, callback, AdminType.SalesActive);
        this.listener = listener;
    }

    public boolean shouldShowHeader() {
        // Uses super.getItemSize so the header is not counted in its own condition; calling this
        // class's getItemSize here would recurse without end.
        return super.getItemSize() > 0;
    }

    @Override
    public int getContentItemViewType(int position) {
        return position == 0 && shouldShowHeader() ? HEADER_VIEW_TYPE : super.getContentItemViewType(position);
    }

    @Override
    public int getItemSize() {
        // With three products loaded, this reports four.
        return super.getItemSize() + (shouldShowHeader() ? 1 : 0);
    }

    @Override
    public int getItemPositionInList(int positionInAdapter) {
        return super.getItemPositionInList(positionInAdapter - (shouldShowHeader() ? 1 : 0));
    }

    @Override
    public int getItemPositionInAdapter(int positionInList) {
        return super.getItemPositionInAdapter(positionInList) + (shouldShowHeader() ? 1 : 0);
    }

    @Override
    public int getContentItemViewCount() {
        // One extra view type for the header.
        return super.getContentItemViewCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                holder = new SoftShipmentViewHolder(parent);
                break;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        switch (getItemViewType(position)) {
            case HEADER_VIEW_TYPE:
                SoftShipmentViewHolder holder = (SoftShipmentViewHolder) h;
                holder.bind(SessionManager.getCurrentUser(), listener);
                break;
            default:
                super.onBindViewHolder(h, position);
        }
    }

}
