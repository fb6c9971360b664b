/*
 * Platform checkbox that takes its font from the TextView styleable, adjusts its padding on older
 * platforms and tints the default box. init sets the font, then the padding, and then tints with
 * colorAccent only when the XML names no custom button drawable. setTextAppearance reapplies the
 * font whenever a style is set in code.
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

public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
        init(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        TypedArray apperance = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        setupTextAppearance(apperance);

        fixPaddingError(context, attrs);

        // sem botão customizado, pinta o padrão com a cor de destaque
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.button});
        if (!a.hasValue(0)) {
            // Resolves the theme's colorAccent through the dialogs library and tints the stock box
            // with it.
            int widgetColor = DialogUtils.resolveColor(context, R.attr.colorAccent, R.color.pink);
            MDTintHelper.setTint(this, widgetColor);
        }
        a.recycle();
    }

    void setupTextAppearance(TypedArray apperance) {
        // Index 0 of the styleable picks a Typeface enum constant, defaulting to the first; the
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
        setupTextAppearance(apperance);
    }

    public void setFont(Typeface type) {
        android.graphics.Typeface typeface = type.getTypeface(getContext());
        setTypeface(typeface);
    }

    private void fixPaddingError(Context context, AttributeSet attrs) {
        // Each side reads its own attribute, then padding, then 0. For example, padding=8dp gives
        // a left of 8dp plus 32dp, or 40dp, and 8dp on the other sides.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom});
            int all = a.getDimensionPixelSize(0, 0);
            int left = a.getDimensionPixelSize(1, all) + ViewUtils.dpToPx(32); // abaixo da API 17 soma 32dp ao padding esquerdo
            int top = a.getDimensionPixelSize(2, all);
            int right = a.getDimensionPixelSize(3, all);
            int bottom = a.getDimensionPixelSize(4, all);

            setPadding(left, top, right, bottom);
            a.recycle();
        }
    }

}
