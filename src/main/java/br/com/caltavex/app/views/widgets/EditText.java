/*
 * Material edit text field that takes its font from the TextView styleable and hands errors, focus
 * listening and validation to an EditTextValidatorHandler. init is protected and
 * EditTextWithHelper overrides it, so every constructor path also reaches the subclass setup. init
 * sets the font before creating the handler. setTextAppearance reapplies the font from a style
 * resource, and setFont also sets the accent typeface.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.views.widgets.handlers.EditTextValidatorHandler;

import com.rengwuxian.materialedittext.MaterialEditText;

public class EditText extends MaterialEditText {

    EditTextValidatorHandler<EditText> validatorHandler;

    public EditText(Context context) {
        super(context);
        init(context, null);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        TypedArray apperance = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        setupTextApperance(apperance);

        validatorHandler = new EditTextValidatorHandler<>(this);
    }

    void setupTextApperance(TypedArray apperance) {
        // Index 0 holds a Typeface enum ordinal, and an unset value means the first constant. The
        // array is recycled here.
        int index = apperance.getInteger(0, 0);
        Typeface type = Typeface.values()[index];
        setFont(type);
        apperance.recycle();
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        TypedArray apperance = context.obtainStyledAttributes(resid, R.styleable.TextView);
        setupTextApperance(apperance);
    }

    public void setFont(Typeface type) {
        android.graphics.Typeface typeface = type.getTypeface(getContext());
        setTypeface(typeface);
        setAccentTypeface(typeface);
    }

    public void setError(CharSequence error, boolean requestFocus) {
        validatorHandler.setError(error, requestFocus);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        // The handler exists only after init, which runs after the super constructor; calls made
        // earlier reach only the view.
        if (validatorHandler != null) {
            validatorHandler.setOnFocusChangeListener(l);
        }
        super.setOnFocusChangeListener(l);
    }

    @Override
    public boolean validate() {
        // The result comes from the handler alone.
        return validatorHandler.validate();
    }

    public boolean validate(boolean requestFocus) {
        return validatorHandler.validate(requestFocus);
    }

    public void setValidator(EditTextValidatorHandler.Validator validator) {
        validatorHandler.setValidator(validator);
    }
}
