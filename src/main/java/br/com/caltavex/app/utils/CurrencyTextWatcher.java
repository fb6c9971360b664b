package br.com.caltavex.app.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import br.com.caltavex.app.views.widgets.EditText;

/**
 * Keeps a price field formatted while it is typed in: whole reais with '.' grouping, with the
 * currency symbol by default ("R$ 1.234") or without it ("1.234"). Only digits are kept, so the
 * screens read the value back with ViewUtils.getOnlyNumbers. The watcher attaches itself to the
 * field.
 */
public class CurrencyTextWatcher implements TextWatcher {

    protected EditText editText;
    protected boolean showCurrency;

    /**
     * True while the watcher rewrites the text, so the change it causes is not formatted again.
     */
    boolean formatting;

    public CurrencyTextWatcher(EditText editText) {
        this(editText, true);
    }

    public CurrencyTextWatcher(EditText editText, boolean showCurrency) {
        this.editText = editText;
        this.showCurrency = showCurrency;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }

        String value = ViewUtils.getThousandFormatted(s.toString());
        // Clearing every digit empties the field, symbol included.
        String formatted = TextUtils.isEmpty(value) || !showCurrency ? value : ViewUtils.getFormattedCurrency(value);

        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;

            // The cursor stays at the end, where digits are typed.
            editText.setSelection(s.length());
        }
    }
}
