/*
 * Binds products to ProductViewHolder in a grid and forwards row taps and like taps to an optional
 * listener, while a tap on the user photo opens that user's profile directly. Each listener
 * captures the product and position at bind time. The like view is disabled on tap and enabled
 * again on the next bind.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.ProductViewHolder;
import br.com.caltavex.app.views.widgets.LikeButtonView;

public class ProductAdapter extends GridAdapter<Product, ProductViewHolder> {
    /**
     * This may be null, in which case row taps and like taps are ignored. It is public and is
     * reassigned by subclasses.
     */
    public ProductAdapterListener listener;

    //<editor-fold desc="Setup">
    public ProductAdapter(Context context, PaginationCallback<ProductPagedList> pagination) {
        super(context, pagination);
    }

    public ProductAdapter(Context context, PaginationCallback<ProductPagedList> pagination, ProductAdapterListener listener) {
        this(context, pagination);
        this.listener = listener;
    }
    //</editor-fold>

    @Override
    public boolean equals(Product oldItem, Product newItem) {
        // A null old item never matches; otherwise identity is decided by Product.isSame.
        return oldItem != null && oldItem.isSame(newItem);
    }

    @Override
    public ProductViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return ProductViewHolder.newInstance(context, parent);
    }

    @Override
    public void onBindItemViewHolder(final ProductViewHolder holder, final int position) {
        // The click handlers below capture this product and position from the current bind.
        final Product product = getItem(position);
        holder.populateWith(product);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, so a listener set after binding
                // still receives taps.
                if (listener != null) {
                    listener.onItemClick(position, product);
                }
            }
        });

        // The photo container is checked for null because not every holder layout provides one.
        if (holder.userPhotoContainer != null) {
            holder.userPhotoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileFragment.openWithUser(v.getContext(), product.user);
                }
            });
        }

        if (holder.likeView != null) {
            holder.likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The view is disabled before the listener runs, so a disabled View
                        // ignores further taps until the toggle completes and the row is rebound.
                        v.setEnabled(false);
                        listener.onToggleLikeProduct(position, product, (LikeButtonView) v);
                    }
                }
            });
            // Each bind re-enables the like view, because a recycled holder may still be disabled
            // from an earlier tap.
            holder.likeView.setEnabled(true);
        }
    }

    public interface ProductAdapterListener {
        void onItemClick(int position, Product product);

        void onToggleLikeProduct(int position, Product product, LikeButtonView likeView);
    }
}
