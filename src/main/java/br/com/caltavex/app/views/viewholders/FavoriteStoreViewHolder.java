/*
 * Extends the follow row with up to three sample product thumbnails for a store. The constructor
 * finds the three image views and gives each a background through one ColorsUtils.ImageBgHelper.
 * populate fills the inherited user fields, then the thumbnails, and tapping a thumbnail opens its
 * product's details.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.utils.ColorsUtils;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;

public class FavoriteStoreViewHolder extends FollowViewHolder {

    /**
     * Fixed at three slots, which matches the three ids looked up in the constructor and the loop
     * bound in populate.
     */
    ImageView[] productsView = new ImageView[3];

    public FavoriteStoreViewHolder(View itemView) {
        super(itemView);

        productsView[0] = ButterKnife.findById(itemView, R.id.product_1);
        productsView[1] = ButterKnife.findById(itemView, R.id.product_2);
        productsView[2] = ButterKnife.findById(itemView, R.id.product_3);

        ColorsUtils.ImageBgHelper imageBgHelper = new ColorsUtils.ImageBgHelper();
        for (ImageView imageView : productsView) {
            imageBgHelper.setColor(imageView);
        }
    }

    @Override
    public void populate(final User store) {
        if(store != null) {
            super.populate(store);

            // Slots past the end of sampleProducts, or all three slots when it is null, get
            // setImagePhoto(null) and a listener that does nothing. That listener replaces
            // whatever an earlier store bound to the slot. Example: with two sample products,
            // slots 0 and 1 are filled and slot 2 is cleared.
            for(int i = 0; i < 3; i++) {
                Product product = null;
                if(i < (store.sampleProducts == null ? 0 : store.sampleProducts.size())) {
                    product = store.sampleProducts.get(i);
                }

                productsView[i].setImagePhoto(product == null ? null : product.defaultPhoto);
                // The anonymous listener can only capture a final variable, so it gets a final
                // copy of the product.
                final Product product1 = product;
                productsView[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(product1 != null) {
                            ProductDetailsByIdFragment.openWithProductId(v.getContext(), product1.id);
                        }
                    }
                });
            }
        }
    }

    public static FavoriteStoreViewHolder newInstance(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_store, parent, false);
        return new FavoriteStoreViewHolder(view);
    }
}
