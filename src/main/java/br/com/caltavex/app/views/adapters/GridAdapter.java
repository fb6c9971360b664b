package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.utils.ViewUtils;

/**
 * Paged grid of numColumns columns, for a GridLayoutManager built with numColumns and
 * spanSizeLookup. Items take one cell each; every other row (footer, headers, extra rows of
 * subclasses) spans the whole width.
 *
 * The content view type of an item is its column: FIRST, MIDDLE or LAST, so three content types
 * (0 to 2). Subclasses add their own types from 3 on. The column comes from the item's position in
 * the list, so full-width rows must sit on row boundaries.
 */
public abstract class GridAdapter<T, ViewHolder extends RecyclerView.ViewHolder> extends PaginationAdapter<T, ViewHolder> {

    public static final int FIRST_COLUMN_VIEW_TYPE = 0;
    public static final int MIDDLE_COLUMN_VIEW_TYPE = 1;
    public static final int LAST_COLUMN_VIEW_TYPE = 2;
    static final int COLUMN_VIEW_TYPE_COUNT = 3;

    /**
     * Space around a cell: EDGE_SPACING_DP on the grid's outer side, INNER_SPACING_DP elsewhere, so
     * two neighbouring cells are 2 * INNER_SPACING_DP apart.
     */
    static final int EDGE_SPACING_DP = 8;
    static final int INNER_SPACING_DP = 4;

    public int numColumns;

    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return GridAdapter.this.getSpanSize(position);
        }
    };

    //<editor-fold desc="Setup">
    public GridAdapter(Context context, PaginationCallback<?> pagination) {
        super(context, pagination);
        numColumns = context.getResources().getInteger(R.integer.list_product_num_column);
    }
    //</editor-fold>

    /**
     * One cell for an item, the whole row for anything else.
     */
    public int getSpanSize(int position) {
        return getItemViewType(position) < COLUMN_VIEW_TYPE_COUNT ? 1 : numColumns;
    }

    @Override
    public int getContentItemViewType(int position) {
        return getViewType(getItemPositionInList(position), numColumns);
    }

    @Override
    public int getContentItemViewCount() {
        return COLUMN_VIEW_TYPE_COUNT;
    }

    /**
     * The column type of the index-th cell of a grid. With 3 columns: 0 FIRST, 1 MIDDLE, 2 LAST,
     * 3 FIRST...
     */
    public static int getViewType(int index, int numColumns) {
        int column = index % numColumns;

        if (column == 0) {
            return FIRST_COLUMN_VIEW_TYPE;
        } else if (column == numColumns - 1) {
            return LAST_COLUMN_VIEW_TYPE;
        } else {
            return MIDDLE_COLUMN_VIEW_TYPE;
        }
    }

    /**
     * Pads a cell for its column, so the outer margins of the grid are as wide as the gap between
     * two cells.
     */
    public static void configureGridView(View itemView, int viewType) {
        int edge = ViewUtils.dpToPx(EDGE_SPACING_DP);
        int inner = ViewUtils.dpToPx(INNER_SPACING_DP);

        switch (viewType) {
            case FIRST_COLUMN_VIEW_TYPE:
                itemView.setPadding(edge, inner, inner, inner);
                break;
            case LAST_COLUMN_VIEW_TYPE:
                itemView.setPadding(inner, inner, edge, inner);
                break;
            default:
                itemView.setPadding(inner, inner, inner, inner);
                break;
        }
    }

    /**
     * Each cell is padded once, when created, for the column its view type stands for.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);

        if (viewType < COLUMN_VIEW_TYPE_COUNT) {
            configureGridView(holder.itemView, viewType);
        }

        return holder;
    }
}
