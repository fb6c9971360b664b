/*
 * A TextView that resizes its font so each new text fits the measured width. After the appearance
 * is applied, the current text size is kept as the starting size, and a watcher refits on every
 * text change. refitText starts from that size and changes it in steps until the text fits or
 * reaches a 1dp floor, then applies the result in pixels.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;

public class ResizedTextView extends TextView {
  float defaultFontSize;

  public ResizedTextView(Context context) {
    super(context, null);
  }

  public ResizedTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ResizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setupTextApperance(context.obtainStyledAttributes(attrs, R.styleable.TextView));
  }

  @Override protected void setupTextApperance(TypedArray apperance) {
    super.setupTextApperance(apperance);

    // The starting size is read again whenever the appearance is applied, so a new text appearance
    // changes the size that refits begin from.
    defaultFontSize = getTextSize();

    addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable editable) {
        // Uses the measured width from the last layout pass.
        refitText(editable.toString(), getMeasuredWidth());
      }
    });
  }

  private void refitText(String text, int textWidth) {
    // The measured width is 0 before the first layout, so no refit happens until then.
    if (textWidth <= 0) {
      return;
    }

    float trySize = defaultFontSize;
    float minTextSize = ViewUtils.dpToPx(1);

    TextPaint paint = new TextPaint(getPaint());

    // Padding is taken out, so only the content width must hold the text.
    int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();
    int size = (int) trySize;
    int step = (int) minTextSize;

    paint.setTextSize(size);

    while ((size > minTextSize) && paint.measureText(text) > targetWidth) {
      size += step;

      // In integer math ~step / 2 equals -(step + 1) / 2. A first step of 3 becomes -2, then 0,
      // then -1, and a zero step is always replaced by -1.
      step = (step == 0 ? -1 : ~step / 2);

      // Clamps at the 1dp floor and stops, even if the text still overflows.
      if (size <= minTextSize) {
        size = (int) minTextSize;
        break;
      } else {
        paint.setTextSize(size);
      }
    }

    // Set the final text size.
    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

}
