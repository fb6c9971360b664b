/*
 * Price filter row that edits a minimum and a maximum in a dialog and shows a formatted summary of
 * them. The constructor builds the dialog at once, which also sets the two EditText fields, so the
 * getters and setters work from construction on. Pressing OK, or calling either setter, rewrites
 * the row text from toString.
 */
package br.com.caltavex.app.views.filter;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.ProductFilterFacetView;

import com.afollestad.materialdialogs.MaterialDialog;

public class FilterPriceItem extends FilterItem<ProductFilterFacetView> implements View.OnClickListener {

    MaterialDialog dialog;
    EditText       priceMinView, priceMaxView;

    public FilterPriceItem(View root, int id) {
        super(root, id);
        dialog = createDialog();
        // Asks for the soft keyboard to be visible when the dialog window shows, so the price
        // fields can be typed into at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        view.setOnClickListener(this);
    }

    public MaterialDialog createDialog() {

        MaterialDialog.Builder dialogBuilder = getBaseDialogBuilder();

        // set title
        dialogBuilder.title(getContext().getString(R.string.filter_price_dialog_title));

        View priceView = View.inflate(getContext(), R.layout.item_filter_price, null);
        this.priceMinView = (EditText) priceView.findViewById(R.id.price_min);
        this.priceMaxView = (EditText) priceView.findViewById(R.id.price_max);

        // The second argument wraps the custom view in a scroll view.
        dialogBuilder.customView(priceView, true);

        dialogBuilder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                FilterPriceItem.this.onPositiviteClick();

            }
        });
        return dialogBuilder.build();
    }

    public void onPositiviteClick() {
        view.setValue(toString());
    }

    public String getMinPrice() {
        // Returns the raw typed text, not the thousand-formatted form used in the summary.
        return priceMinView.getText().toString();
    }

    public String getMaxPrice() {
        return priceMaxView.getText().toString();
    }

    public void setMinPrice(String minPrice) {
        priceMinView.setText(minPrice);
        view.setValue(toString());
    }

    public void setMaxPrice(String maxPrice) {
        priceMaxView.setText(maxPrice);
        view.setValue(toString());
    }

    @Override
    public String toString() {
        // Empty fields add nothing. A minimum alone yields its phrase alone, and a maximum alone
        // yields its phrase with no leading space. Both yield the minimum phrase, a space, then
        // the maximum phrase; neither yields an empty string.
        StringBuilder priceFormat = new StringBuilder("");
        String minPrice = ViewUtils.getThousandFormatted(priceMinView.getText().toString());
        if (!TextUtils.isEmpty(minPrice)) {
            priceFormat.append(getContext().getString(R.string.filter_price_error_min, minPrice));
        }

        String maxPrice = ViewUtils.getThousandFormatted(priceMaxView.getText().toString());
        if (!TextUtils.isEmpty(maxPrice)) {

            if (!priceFormat.toString().isEmpty()) {
                priceFormat.append(" ");
            }

            priceFormat.append(getContext().getString(R.string.filter_price_error_max, maxPrice));
        }
        return priceFormat.toString();
    }

    @Override
    public void onClick(View v) {
        DialogUtils.show(dialog);
    }
}
