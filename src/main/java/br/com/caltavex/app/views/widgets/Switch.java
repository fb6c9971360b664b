/*
 * Each of the three constructors, and each later setTextAppearance call, runs the styled
 * attributes through setupTextAppearance. It picks a Typeface by ordinal, applies it through
 * setFont and then recycles the array.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.Typeface;

/**
 * SwitchCompat whose label uses the app font from index 0 of the TextView styleable, like the
 * other text widgets.
 */
public class Switch extends SwitchCompat {

    public Switch(Context context) {
        super(context);
        init(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        setupTextAppearance(context.obtainStyledAttributes(attrs, R.styleable.TextView));
    }

    void setupTextAppearance(TypedArray apperance) {
        // The attribute is read as an enum ordinal, and when it is absent the first Typeface value
        // is used. A value at or beyond the enum's size makes the array lookup throw.
        int index = apperance.getInteger(0, 0);
        setFont(Typeface.values()[index]);
        apperance.recycle();
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // The font is read again from resid after the base call, so a style applied later also
        // sets the label's typeface.
        setupTextAppearance(context.obtainStyledAttributes(resid, R.styleable.TextView));
    }

    public void setFont(Typeface type) {
        setTypeface(type.getTypeface(getContext()));
    }
}
