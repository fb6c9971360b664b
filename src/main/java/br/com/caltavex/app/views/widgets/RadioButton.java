/*
 * A platform RadioButton that applies the app's Typeface from XML or from text appearances. When
 * no custom button drawable is given, it tints itself with the accent colour. Every constructor
 * runs init, which first adds padding below API 17, then sets the font from the TextView
 * styleable, then tints. setTextAppearance is overridden so a later style change also resets the
 * font.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.afollestad.materialdialogs.util.DialogUtils;

public class RadioButton extends android.widget.RadioButton {

    public RadioButton(Context context) {
        super(context);

        init(context, null);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public RadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        fixPaddingError(context, attrs);
        // Init the font from the text appearance
        setupTextAppearance(context.obtainStyledAttributes(attrs, R.styleable.TextView));

        TypedArray picker = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.button});

        // Only the default button is tinted; a button attribute set in XML is left as it is. The
        // colour comes from the theme's colorAccent through resolveColor.
        if (!picker.hasValue(0)) {
            int color = DialogUtils.resolveColor(context, R.attr.colorAccent, R.color.pink);
            MDTintHelper.setTint(this, color);
        }

        picker.recycle();
    }

    void setupTextAppearance(TypedArray apperance) {
        // Index 0 of the TextView styleable is an ordinal into Typeface.values(). With no value
        // the first constant is used, and any set value must fall within the enum's range.
        Typeface typeface = Typeface.values()[apperance.getInteger(0, 0)];

        setFont(typeface);

        // This method recycles the array it is given, so each caller passes a fresh array and must
        // not use it afterwards.
        apperance.recycle();
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        setupTextAppearance(context.obtainStyledAttributes(resid, R.styleable.TextView));
    }

    public void setFont(Typeface typeface) {
        setTypeface(typeface.getTypeface(getContext()));
    }

    private void fixPaddingError(Context context, AttributeSet attrs) {
        // Below API 17 the padding is rebuilt. The general padding, or 0 if absent, is the default
        // for each side, and 20dp is added on the left. For example, padding 8dp gives a left
        // padding of 28dp and 8dp on the other sides.
        if (Build.VERSION.SDK_INT < 17) {
            int[] attributes = new int[] {android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
                    android.R.attr.paddingRight, android.R.attr.paddingBottom };

            TypedArray appearance = context.obtainStyledAttributes(attrs, attributes);

            int padding = appearance.getDimensionPixelSize(0, 0);

            setPadding(appearance.getDimensionPixelSize(1, padding) + ViewUtils.dpToPx(20), // left padding
                    appearance.getDimensionPixelSize(2, padding), appearance.getDimensionPixelSize(3, padding),
                    appearance.getDimensionPixelSize(4, padding));

            appearance.recycle();
        }
    }
}
