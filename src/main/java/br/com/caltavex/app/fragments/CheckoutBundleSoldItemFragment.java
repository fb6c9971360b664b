/*
 * Shows only the photo of one product. newInstance stores the product under "product", onCreate
 * reads it back, and onInit loads its default photo into the photo view.
 */
package br.com.caltavex.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.InjectView;

public class CheckoutBundleSoldItemFragment extends BaseFragment {

    @InjectView(R.id.product_photo) ImageView photoView;

    Product item;

    @Override protected int getLayout() {
        return R.layout.item_bundle_sold_product;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding "product", as set by newInstance. onInit dereferences the item
        // without a check.
        item = getArguments().getParcelable("product");
    }

    @Override protected void onInit(View view) {
        super.onInit(view);
        photoView.setImagePhoto(item.defaultPhoto);
    }

    public static CheckoutBundleSoldItemFragment newInstance(Product product) {
        CheckoutBundleSoldItemFragment fragment = new CheckoutBundleSoldItemFragment();
        fragment.getArgs().putParcelable("product", product);

        return fragment;
    }
}
