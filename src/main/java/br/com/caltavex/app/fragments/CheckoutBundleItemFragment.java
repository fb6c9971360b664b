/*
 * Shows one product of a bundle. newInstance stores the product under "product" and onCreate reads
 * it back. onViewCreated strikes through the original price, and onInit fills the photo, both
 * prices and the lowercased description.
 */
package br.com.caltavex.app.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.InjectView;

public class CheckoutBundleItemFragment extends BaseFragment {

    @InjectView(R.id.product_photo) ImageView photoView;
    @InjectView(R.id.original_price) TextView originalPriceView;
    @InjectView(R.id.bundle_price) TextView bundlePriceView;
    @InjectView(R.id.product_description) TextView descriptionView;

    Product item;

    @Override protected int getLayout() {
        return R.layout.item_bundle_product;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = getArguments().getParcelable("product");
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // OR-ing keeps the existing paint flags and adds strike-through. It runs on each view
        // creation because the flag belongs to the new view.
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override protected void onInit(View view) {
        super.onInit(view);
        photoView.setImagePhoto(item.defaultPhoto);
        // The original and bundle prices go through different currency helpers, one of them named
        // for decimals.
        originalPriceView.setText(ViewUtils.getFormattedCurrency(item.originalPrice));
        bundlePriceView.setText(ViewUtils.getFormattedCurrencyWithDecimals(item.price));
        // The description must not be null, since it is lowercased directly.
        descriptionView.setText(item.description.toLowerCase());
    }

    public static CheckoutBundleItemFragment newInstance(Product product) {
        CheckoutBundleItemFragment fragment = new CheckoutBundleItemFragment();
        fragment.getArgs().putParcelable("product", product);

        return fragment;
    }
}
