/*
 * Adds bundle selection to the product grid. A container on each row toggles its product in
 * selectedItems, up to BundleUnit.MAX_ITEMS items, and every bind redraws the checked state from
 * that list. The listener can take over a tap by returning true from onBundleClick. Adding or
 * removing a product sends a tracking event and then updates either the given holder or, when no
 * holder is given, the product's row. After that the whole list is reported through
 * onItemSelectedChanged.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.viewholders.ProductBundleViewHolder;
import br.com.caltavex.app.views.viewholders.ProductViewHolder;

import java.util.ArrayList;

public class ProductBundleAdapter extends ProductAdapter {
    /**
     * This field hides the parent's listener. The constructor stores the same object in both, so
     * item and like taps also reach it.
     */
    ProductBundleListener listener;
    /**
     * Membership uses ArrayList.contains, so it follows Product's own equals, not the adapter's
     * equals(old, new) overload.
     */
    ArrayList<Product> selectedItems = new ArrayList<>();

    //<editor-fold desc="Setup">
    public ProductBundleAdapter(Context context, PaginationCallback<ProductPagedList> pagination, ProductBundleListener listener) {
        super(context, pagination);
        this.listener = listener;
        super.listener = listener;
    }
    //</editor-fold>

    @Override
    public ProductViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return ProductBundleViewHolder.newInstance(context, parent);
    }

    @Override
    public void onBindItemViewHolder(final ProductViewHolder holder, int position) {
        // The parent bind runs first and wires row, photo and like taps; the bundle state is
        // layered on top.
        super.onBindItemViewHolder(holder, position);

        final ProductBundleViewHolder productBundleViewHolder = (ProductBundleViewHolder) holder;
        final Product product = getItem(position);
        // The checked state comes from selectedItems, so a recycled holder shows the state of its
        // new product.
        productBundleViewHolder.setChecked(selectedItems.contains(product), product.bundleIsAvailable());

        productBundleViewHolder.bundleContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true return from onBundleClick skips the default toggle; with no listener, the
                // toggle always runs.
                if (listener == null || !listener.onBundleClick(product)) {
                    if (selectedItems.contains(product)) {
                        removeSelectedItem(product, productBundleViewHolder);
                    } else {
                        addSelectedItem(product, productBundleViewHolder);
                    }
                }
            }
        });
    }

    public Product getSelectedItem(int position) {
        // An out-of-range index returns null instead of throwing. The index is into the selection
        // list, not an adapter position.
        return (selectedItems != null && position >= 0 && position < selectedItems.size()) ? selectedItems.get(position) : null;
    }

    public void addSelectedItem(Product product) {
        addSelectedItem(product, null);
    }

    protected void addSelectedItem(Product product, ProductBundleViewHolder productBundleViewHolder) {
        if (!selectedItems.contains(product)) {
            // When the list is full the product is not added, but onItemSelectedChanged still
            // fires below. The listener therefore receives the unchanged list on a tap beyond the
            // cap.
            if (selectedItems.size() < BundleUnit.MAX_ITEMS) {
                TrackingManager.sendAddProductInBundle(product);

                selectedItems.add(product);

                if (productBundleViewHolder == null) {
                    // With no holder, which is the case for external callers, the row is redrawn
                    // through notifyItemChanged and picks up its checked state on rebind.
                    notifyItemChanged(indexOf(product));
                } else {
                    productBundleViewHolder.setChecked(true, product.bundleIsAvailable());
                }
            }

            onItemSelectedChanged();
        }
    }

    private void onItemSelectedChanged() {
        if (listener != null) {
            listener.onItemSelectedChanged(selectedItems);
        }
    }

    public void removeSelectedItem(Product product) {
        removeSelectedItem(product, null);
    }

    protected void removeSelectedItem(Product product, ProductBundleViewHolder productBundleViewHolder) {
        if (selectedItems.contains(product)) {
            TrackingManager.sendEvent(TrackingAction.BundleRemoveProduct);

            // ArrayList.remove(Object) removes the first element that equals the product.
            selectedItems.remove(product);

            if (productBundleViewHolder == null) {
                notifyItemChanged(indexOf(product));
            } else {
                productBundleViewHolder.setChecked(false, product.bundleIsAvailable());
            }

            onItemSelectedChanged();
        }
    }

    public void setSelectedItems(ArrayList<Product> selectedItems) {
        // The caller's list is kept by reference, not copied. No rows are notified, so visible
        // checkmarks change only when their rows are rebound.
        this.selectedItems = selectedItems;
        onItemSelectedChanged();
    }

    public interface ProductBundleListener extends ProductAdapterListener {
        void onItemSelectedChanged(ArrayList<Product> selectedItems);

        boolean onBundleClick(Product product);
    }
}
