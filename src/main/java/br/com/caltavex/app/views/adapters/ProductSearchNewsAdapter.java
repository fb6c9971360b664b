/*
 * Shows a product grid that, when it has any products, adds a full-width "more" row just before
 * the loading footer. The more row's button calls onMoreClick on the listener. getItemSize adds
 * that row only for a non-empty list, so an empty list shows only the footer. Adding items redraws
 * the more row, and clear notifies its removal before the parent clears.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.SearchNewsMoreViewHolder;

import java.util.List;

public class ProductSearchNewsAdapter extends ProductAdapter {
    /**
     * This value is compared directly against viewType, before the parent's offset mapping runs.
     */
    public static final int MORE_VIEW_TYPE = 3;

    //<editor-fold desc="Setup">
    public ProductSearchNewsAdapter(Context context, PaginationCallback<ProductPagedList> pagination, ProductSearchNewsAdapterListener listener) {
        super(context, pagination, listener);
    }
    //</editor-fold>

    public int getMorePosition() {
        // The footer is last, so the more row is second to last. With 6 products, getItemSize is
        // 7, getItemCount is 8 and the more row is at 6. With no products, getItemCount is 1 and
        // the result is -1, which matches no row.
        return getItemCount() - 2;
    }

    @Override
    public int getContentItemViewType(int position) {
        // Only the second-to-last position is the more row; other rows keep the parent's type.
        return position == getMorePosition() ? MORE_VIEW_TYPE : super.getContentItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case MORE_VIEW_TYPE:
                holder = SearchNewsMoreViewHolder.newInstance(parent.getContext(), parent);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case MORE_VIEW_TYPE:
                SearchNewsMoreViewHolder moreViewHolder = (SearchNewsMoreViewHolder) holder;
                moreViewHolder.checkVisibility(paginationCallback);
                moreViewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is typed as ProductAdapterListener and can be
                        // replaced, so the subtype is checked before calling onMoreClick.
                        if (listener != null && listener instanceof ProductSearchNewsAdapterListener) {
                            ((ProductSearchNewsAdapterListener) listener).onMoreClick();
                        }
                    }
                });
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    protected void addAll(boolean insert, List<Product> objects) {
        // The parent redraws the footer, and the more row is redrawn here as well.
        super.addAll(insert, objects);

        // This skips the -1 position that results when the list has no products.
        if (getMorePosition() >= 0) {
            notifyItemChanged(getMorePosition());
        }
    }

    @Override
    public void clear() {
        // The removal is notified before super.clear(), while getMorePosition still reflects the
        // old count.
        if (getMorePosition() > 0) {
            notifyItemRemoved(getMorePosition());
        }

        super.clear();
    }

    @Override
    public int getItemSize() {
        int count = super.getItemSize();
        // The extra row exists only when there are products: 3 products give 4, and 0 products
        // give 0.
        return count > 0 ? count + 1 : 0;
    }

    @Override
    public int getContentItemViewCount() {
        // One more content type is counted for the more row.
        return super.getContentItemViewCount() + 1;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize;
        switch (getItemViewType(position)) {
            case MORE_VIEW_TYPE:
                // The more row spans all numColumns columns.
                spanSize = numColumns;
                break;
            default:
                spanSize = super.getSpanSize(position);
                break;
        }
        return spanSize;
    }

    public interface ProductSearchNewsAdapterListener extends ProductAdapterListener {
        void onMoreClick();
    }
}
