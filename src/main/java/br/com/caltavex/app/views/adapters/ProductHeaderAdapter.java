/*
 * Adds a single header row at adapter position 0 ahead of the products, and leaves its holder and
 * binding to subclasses. Position arithmetic shifts by one: getItemSize counts the header,
 * getItemPositionInList subtracts one and getItemPositionInAdapter adds one. The header type is
 * matched directly in onCreateViewHolder and onBindViewHolder before the parent's offset-based
 * mapping runs, and it spans every column of the grid.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;

public abstract class ProductHeaderAdapter extends ProductAdapter {
    /**
     * This fixed value is compared directly against viewType, before the parent subtracts any
     * offset.
     */
    public static final int HEADER_VIEW_TYPE = 3;

    //<editor-fold desc="Setup">
    public ProductHeaderAdapter(Context context, PaginationCallback<ProductPagedList> pagination) {
        super(context, pagination);
    }

    public ProductHeaderAdapter(Context context, PaginationCallback<ProductPagedList> pagination, ProductAdapterListener listener) {
        super(context, pagination, listener);
    }
    //</editor-fold>

    @Override
    public int getContentItemViewType(int position) {
        // Only position 0 is the header; every other row keeps the parent's type.
        return position == 0 ? HEADER_VIEW_TYPE : super.getContentItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // The header is matched first, and any other type goes to the parent's offset switch.
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                holder = onCreateHeaderViewHolder(parent, viewType);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HEADER_VIEW_TYPE:
                onBindHeaderViewHolder(holder, position);
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemSize() {
        // The header counts as one more content row. If the parent reports 4, rows 0 to 4 are
        // content and the footer sits at 5.
        return super.getItemSize() + 1;
    }

    @Override
    public int getItemPositionInList(int position) {
        // Adapter position 1 maps to whatever the parent maps position 0 to, which skips the
        // header.
        return super.getItemPositionInList(position - 1);
    }

    @Override
    public int getItemPositionInAdapter(int position) {
        // This is the inverse of getItemPositionInList: the parent's adapter position moves down
        // one row to make room for the header.
        return super.getItemPositionInAdapter(position) + 1;
    }

    @Override
    public int getContentItemViewCount() {
        // One more content type is counted for the header.
        return super.getContentItemViewCount() + 1;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize;
        switch (getItemViewType(position)) {
            case HEADER_VIEW_TYPE:
                // The header spans all numColumns columns, so it fills a full grid row.
                spanSize = numColumns;
                break;
            default:
                spanSize = super.getSpanSize(position);
                break;
        }
        return spanSize;
    }
}
