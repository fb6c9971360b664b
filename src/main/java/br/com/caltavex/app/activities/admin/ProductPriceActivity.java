/*
 * Edits a product's price against its original price, which arrives in the ProductAdmin extra
 * together with the current price text. Each edit of the new-price field is validated and turned
 * into a discount label. Save stays disabled until the value is non-zero, not above the original
 * price, and gives a discount below 100. Saving returns the new price as an int under "price".
 */
package br.com.caltavex.app.activities.admin;

import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.managers.ProductManager;
import br.com.caltavex.app.models.ProductAdmin;
import br.com.caltavex.app.utils.CurrencyTextWatcher;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

public class ProductPriceActivity extends BaseAppbarActivity {

    @InjectView(R.id.product_original_price)
    EditText originalPriceView;

    @InjectView(R.id.product_new_price)
    EditText newPriceView;

    @InjectView(R.id.product_discount)
    TextView productDiscountView;

    @InjectView(R.id.save)
    Button save;

    int errorColor;
    int normalColor;

    ProductAdmin productAdmin;
    String currentPrice;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The extras are read before the base init and the layout, so they are set by the time
        // setupViews uses them.
        productAdmin = getIntent().getParcelableExtra("product_admin");
        currentPrice = getIntent().getStringExtra("price");

        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_product_price);

        setupViews();
    }

    private void setupViews() {
        setTitle(R.string.product_price_edit_title);

        errorColor = getResources().getColor(R.color.orange);
        normalColor = getResources().getColor(R.color.gray_dark);

        // originalPrice is shown formatted here and is also the upper bound that onNewPriceChanged
        // checks against.
        originalPriceView.setText(ViewUtils.getFormattedCurrency(productAdmin.originalPrice));
        newPriceView.setErrorColor(errorColor);
        newPriceView.setText(currentPrice);
        // The CurrencyTextWatcher is created only for its effect on newPriceView; no reference to
        // it is kept.
        new CurrencyTextWatcher(newPriceView);

        // Save starts disabled; onNewPriceChanged is what enables it after a valid entry.
        save.setEnabled(false);
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.product_new_price)
    public void onNewPriceChanged(CharSequence text) {
        // Each change first resets the color, discount text and save button, so an earlier valid
        // state never carries over to an invalid entry.
        newPriceView.setTextColor(normalColor);
        productDiscountView.setText("");
        save.setEnabled(false);

        // For example, with originalPrice 5000: 0 is flagged as empty, 6000 is flagged as too
        // high, and 4000 goes on to calculateDiscount.
        int currentValue = getNewPrice();

        if (currentValue == 0) {
            newPriceView.setError(getString(R.string.empty_invalid_msg));
            newPriceView.setTextColor(errorColor);
        } else if (currentValue > productAdmin.originalPrice) {
            newPriceView.setError(getString(R.string.product_price_edit_invalid_msg));
            newPriceView.setTextColor(errorColor);
        } else {
            int discount = productAdmin.calculateDiscount(currentValue);

            // A discount of 100 or more leaves save disabled and shows no label and no error.
            if (discount < 100) {
                productDiscountView.setText(ProductManager.formatDiscount(discount));
                save.setEnabled(true);
            }
        }
    }

    @OnClick(R.id.save)
    public void save() {
        // The price goes back as the parsed int, not the formatted text.
        saveResult(RESULT_OK, new Intent().putExtra("price", getNewPrice()));
        finish();
    }

    private int getNewPrice() {
        String value = ViewUtils.getOnlyNumbers(newPriceView.getText().toString());
        return ViewUtils.parseInteger(value);
    }

    public static void openWith(BaseActivity activity, ProductAdmin productAdmin, String currentPrice) {
        // A null product starts nothing, since setupViews reads productAdmin.originalPrice; the
        // screen reports back under request code 241.
        if (productAdmin != null) {
            Intent intent = new Intent(activity, ProductPriceActivity.class);
            intent.putExtra("product_admin", productAdmin);
            intent.putExtra("price", currentPrice);

            activity.startActivityForResult(intent, 241);
        }
    }
}
