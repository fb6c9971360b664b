package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.Typeface;

/**
 * Text view in one of the app fonts. Index 0 of the TextView styleable is the ordinal of a
 * Typeface constant, read from the layout and from text appearances set in code.
 */
public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        super(context);
        init(context, null);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        // With null attrs the default applies, so index 0 picks the first Typeface constant.
        setupTextApperance(context.obtainStyledAttributes(attrs, R.styleable.TextView));
    }

    /**
     * Recycles the array. An ordinal past the last Typeface constant throws. Subclasses that
     * override it must call super, which sets the font.
     */
    protected void setupTextApperance(TypedArray apperance) {
        int index = apperance.getInteger(0, 0);
        Typeface type = Typeface.values()[index];
        setFont(type);
        apperance.recycle();
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        // The platform style does not carry the app font, so it is read again from the same
        // style.
        super.setTextAppearance(context, resid);
        setupTextApperance(context.obtainStyledAttributes(resid, R.styleable.TextView));
    }

    public void setFont(Typeface type) {
        setTypeface(type.getTypeface(getContext()));
    }
}
