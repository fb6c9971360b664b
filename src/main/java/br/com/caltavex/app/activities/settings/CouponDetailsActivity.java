/*
 * Shows one coupon passed in the launch intent and lets the user jump to its products. openWith
 * stores the coupon under the "coupon" extra, and onInit reads it back, titles the screen and
 * fills the layout through a view holder. The search button opens either a single product or a
 * search built from the coupon's parameters.
 */
package br.com.caltavex.app.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.fragments.SearchProductResultFragment;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.viewholders.CouponDetailsViewHolder;

import butterknife.OnClick;

public class CouponDetailsActivity extends BaseAppbarActivity {
    Coupon coupon;


    @Override protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // This must come before setTitle and populate, which both dereference the coupon. openWith
        // never starts the screen with a null coupon.
        coupon = getIntent().getParcelableExtra("coupon");

        setContentView(R.layout.activity_coupon_details);
        setTitle(coupon.title);
        new CouponDetailsViewHolder(getWindow().getDecorView()).populate(coupon);
    }

    @OnClick(R.id.search_products) public void searchProducts() {
        // A null id list sends the user to a product search built from the coupon's own
        // parameters.
        if (coupon.productIds != null) {
            // Exactly one id opens that product's details directly, after parsing the string id to
            // a long.
            if (coupon.productIds.length == 1) ProductDetailsByIdFragment.openWithProductId(CouponDetailsActivity.this, ViewUtils.parseLong(coupon.productIds[0]));
        } else SearchProductResultFragment.openWith(this, coupon.getParams());
    }

    public static void openWith(Context context, Coupon coupon) {
        // A null coupon starts nothing.
        if (coupon != null) context.startActivity(new Intent(context, CouponDetailsActivity.class).putExtra("coupon", coupon));
    }
}
