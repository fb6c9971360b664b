/*
 * Extends the currency watcher so that, after the parent's handling runs, the field's numeric
 * value is checked against two limits and a colored error or warning is set on the field.
 */
package br.com.caltavex.app.utils;

import android.text.Editable;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.EditText;

public class ProductPriceTextWatcher extends CurrencyTextWatcher {

    int errorColor = ViewUtils.getResources().getColor(R.color.red);
    int warnColor = ViewUtils.getResources().getColor(R.color.orange);

    public ProductPriceTextWatcher(EditText editText) {
        super(editText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);

        String value = ViewUtils.getOnlyNumbers(s.toString());

        if (!TextUtils.isEmpty(value)) {
            long price = ViewUtils.parseLong(value);
            // Both limits are strict: above 30000 shows the red error, 20001 to 30000 shows the
            // orange warning (so 30000 itself warns), and 20000 or less sets nothing here.
            if (price > 30000l) {
                editText.setErrorColor(errorColor);
                editText.setError(ViewUtils.getString(R.string.product_price_max_invalid_msg));
            } else if(price > 20000l) {
                editText.setErrorColor(warnColor);
                editText.setError(ViewUtils.getString(R.string.product_price_alert_msg));
            }
        }

    }
}
