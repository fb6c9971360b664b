package br.com.caltavex.app.activities.newproduct;

import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.fragments.admin.AdminFragment;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.ProductUpload;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

/**
 * Shown in place of the sell screen once a product is uploaded (under "product"): its cover photo,
 * title and price, with a way to sell another product and one to the products in moderation.
 * Closing it goes back to the main screen.
 */
public class NewProductSummaryActivity extends BaseAppbarActivity {

    @InjectView(R.id.product_summary_photo) ImageView photoView;
    @InjectView(R.id.product_summary_title) TextView productTitleView;
    @InjectView(R.id.product_summary_price) TextView priceView;

    ProductUpload product;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        product = getIntent().getParcelableExtra("product");
        // Without a product there is nothing to show; finish goes to the main screen.
        if (product == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_new_product_summary);
        setTitle(R.string.sales_moderating_title);

        // The uploaded photos keep the grid's order, so the first is the cover.
        photoView.setImagePhoto(product.photos == null || product.photos.isEmpty() ? null : product.photos.get(0));
        productTitleView.setText(product.title == null ? null : product.title.toLowerCase());
        priceView.setText(ViewUtils.getFormattedCurrency(product.price));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setToolbarIcon(R.drawable.ico_close);
        tintToolBarIcon(R.color.gray);
    }

    /**
     * The sell screen is gone, so every exit goes to the main screen.
     */
    @Override
    public void finish() {
        returnToMain();
    }

    @OnClick(R.id.product_summary_sell_another)
    public void sellAnother() {
        NewProductActivity.openWith(this);
    }

    @OnClick(R.id.product_summary_my_products)
    public void openMyProducts() {
        AdminFragment.openWith(this, AdminType.SalesModerating);
    }

    /**
     * Replaces the sell screen.
     */
    public static void openWithProduct(BaseActivity activity, ProductUpload product) {
        activity.startActivityAndFinish(new Intent(activity, NewProductSummaryActivity.class).putExtra("product", product));
    }
}
