/*
 * Validates an EditText when it loses focus and on demand. The handler takes the field's focus
 * listener slot and forwards each change to an optional extra listener. On focus loss it runs the
 * Validator without pulling focus back, while validate() requests focus on error. The Validator
 * returns null for valid text or an error message otherwise.
 */
package br.com.caltavex.app.views.widgets.handlers;

import android.view.View;
import android.widget.EditText;

public class EditTextValidatorHandler<T extends EditText> implements View.OnFocusChangeListener {
    T editText;
    Validator validator;
    View.OnFocusChangeListener onFocusChangeListener;

    public interface Validator {
        String getErrorMessage(String text);
    }

    public EditTextValidatorHandler(T editText) {
        this.editText = editText;
        // Replaces any focus listener already on the field; other code should register through
        // setOnFocusChangeListener instead.
        editText.setOnFocusChangeListener(this);
    }

    public void setError(CharSequence errorText, boolean requestFocus) {
        editText.setError(errorText);
        if (requestFocus && errorText != null) editText.requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (onFocusChangeListener != null) onFocusChangeListener.onFocusChange(view, hasFocus);
        if (!hasFocus) validate(false);
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public boolean validate() {
        return validate(true);
    }

    public boolean validate(boolean requestFocus) {
        // With no validator the message is null, which clears any shown error and reports valid.
        // Example: a validator returning "Required" for "" shows that error and returns false.
        String errorMsg = validator == null ? null : validator.getErrorMessage(editText.getText().toString());
        setError(errorMsg, requestFocus);
        return errorMsg == null;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }
}
