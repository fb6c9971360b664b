package br.com.caltavex.app.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws its text in one of the app fonts.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final android.graphics.Typeface typeface;

    public TypefaceSpan(Context context, Typeface typeface) {
        this.typeface = typeface.getTypeface(context);
    }

    /**
     * Measuring uses the font too, so widths and line breaks match what is drawn.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
