/*
 * Draws a helper text right-aligned on an EditText's baseline while the field is empty. Text,
 * size, colour and typeface come from the EditTextWithHelper styled attributes. As a TextWatcher,
 * the handler resets showHelper on each edit and schedules a redraw. The owning EditText must call
 * onDraw from its own onDraw; with null attrs nothing is set up and onDraw draws nothing.
 */
package br.com.caltavex.app.views.widgets.handlers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.Typeface;

public class EditTextWithHelperHandler<T extends EditText> implements TextWatcher {
    T editText;
    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    CharSequence helperText;
    int helperTextSize;
    int helperTextColor;
    boolean showHelper;

    public EditTextWithHelperHandler(T editText, AttributeSet attrs) {

        if (attrs != null) {
            this.editText = editText;
            Context context = editText.getContext();
            // Attributes are read by position in the styleable: 0 text, 1 typeface ordinal, 2 size
            // defaulting to R.dimen.helper_text_size, 3 colour defaulting to white.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithHelper, 0, 0);
            helperText = typedArray.getString(0);
            helperTextSize = typedArray.getDimensionPixelSize(2, context.getResources().getDimensionPixelSize(R.dimen.helper_text_size));
            helperTextColor = typedArray.getColor(3, Color.WHITE);
            // The integer is used as an ordinal into Typeface.values(), so a value outside that
            // enum's range throws ArrayIndexOutOfBoundsException.
            br.com.caltavex.app.utils.Typeface typeface = br.com.caltavex.app.utils.Typeface.values()[typedArray.getInteger(1, 0)];

            textPaint.setTypeface(typeface.getTypeface(context));
            editText.addTextChangedListener(this);

            showHelper = TextUtils.isEmpty(editText.getText().toString());

            // Recycled only after every value has been read, since the TypedArray cannot be used
            // afterwards.
            typedArray.recycle();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        showHelper = TextUtils.isEmpty(editable.toString());
        // postInvalidate schedules a redraw so onDraw picks up the new showHelper value.
        editText.postInvalidate();
    }

    public void onDraw(@NonNull Canvas canvas) {
        if (showHelper && !TextUtils.isEmpty(helperText)) {
            textPaint.setTextSize(helperTextSize);
            textPaint.setColor(helperTextColor);

            float width = textPaint.measureText(helperText.toString());

            // Right-aligns the text inside the right padding and drawable gap. Example: view width
            // 600, text width 80, right compound padding 20 and drawable padding 10 give startX
            // 490.
            float startX = editText.getWidth() - width - editText.getCompoundPaddingRight() - editText.getCompoundDrawablePadding();
            float startY = editText.getBaseline();

            canvas.drawText(helperText.toString(), startX, startY, textPaint);
        }
    }
}
