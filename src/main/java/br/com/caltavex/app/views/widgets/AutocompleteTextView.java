/*
 * Material autocomplete text field that takes its font from a TextView styleable attribute. It
 * hands error display, focus listening and extra validation to an EditTextValidatorHandler. Every
 * constructor runs init, which applies the font from the XML attributes and then creates the
 * handler. setTextAppearance reapplies the font from a style resource.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.views.widgets.handlers.EditTextValidatorHandler;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

public class AutocompleteTextView extends MaterialAutoCompleteTextView {

    EditTextValidatorHandler<AutocompleteTextView> validatorHandler;

    public AutocompleteTextView(Context context) {
        super(context);
        this.init(context, null);
    }

    public AutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public AutocompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray apperance = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        setupTextApperance(apperance);

        validatorHandler = new EditTextValidatorHandler<>(this);
    }

    void setupTextApperance(TypedArray apperance) {
        // The first styleable attribute is an index into the Typeface enum, and 0 is the default
        // when it is unset, so an absent attribute picks the enum's first constant. The array is
        // recycled here, so callers must not use it after this call.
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
        // validatorHandler stays null until init runs after the super constructor, so a call made
        // before then only sets the listener on the view itself.
        if (validatorHandler != null) {
            validatorHandler.setOnFocusChangeListener(l);
        }
        super.setOnFocusChangeListener(l);
    }

    @Override
    public boolean validate() {
        // Both the material library's own validators and the handler's must pass; && skips the
        // handler once the first check fails.
        return super.validate() && validatorHandler.validate();
    }

    public boolean validate(boolean requestFocus) {
        return validatorHandler.validate(requestFocus);
    }

    public void setValidator(EditTextValidatorHandler.Validator validator) {
        validatorHandler.setValidator(validator);
    }
}
