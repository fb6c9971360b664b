/*
 * Custom button made of a clickable FrameLayout around one centred, single-line, bold TextView.
 * The constructor reads the colour style, icon and size from the Button styleable, then the
 * platform enabled, textSize and text attributes, so an explicit textSize overrides the size
 * preset. setColor and setSize map integer codes to text colours, backgrounds, minimum heights and
 * text sizes. setEnabled keeps the inner text's state in step with the frame.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;

public class Button extends FrameLayout {

    /**
     * Values of the first Button styleable attribute, passed to setColor; any other value falls
     * back to the normal pink style.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_LIGHT = 1;
    public static final int STYLE_DARK = 2;
    public static final int STYLE_PURPLE = 3;

    /**
     * Values of the third Button styleable attribute, passed to setSize; unknown values act as
     * medium.
     */
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_SMALL = 1;
    public static final int SIZE_BIG = 2;

    /**
     * Inner label, this package's TextView, which shows the text and icon and offers setFont; the
     * frame supplies only the background and click handling.
     */
    TextView textView;

    public Button(Context context) {
        this(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textView = new TextView(context);
        addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        textView.setFont(Typeface.BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.drawable_padding));

        // The frame, not the inner TextView, takes the clicks.
        setClickable(true);


        //attrs do xml
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Button);

        // Indices 0, 1 and 2 follow the attribute order of the Button styleable. An unset icon
        // reads as 0, which clears the left drawable.
        setColor(a.getInteger(0, STYLE_NORMAL));
        setIcon(a.getResourceId(1, 0));
        setSize(a.getInteger(2, SIZE_MEDIUM));

        a.recycle();


        //attrs padrão
        a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.enabled, android.R.attr.textSize, android.R.attr.text });

        setEnabled(a.getBoolean(0, true));
        setText(a.getText(2));

        // Read after setSize has run, so a non-zero XML value replaces the preset: for example,
        // 20sp in XML beats the 16sp medium preset.
        int textSize = a.getDimensionPixelSize(1, 0);
        if (textSize != 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        a.recycle();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setColor(int style) {
        switch (style) {
            case STYLE_LIGHT:
                textView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.btn_white_text_selector));
                setBackgroundResource(R.drawable.btn_white_selector);
                break;

            case STYLE_DARK:
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
                setBackgroundResource(R.drawable.btn_white_selector);
                break;

            case STYLE_PURPLE:
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
                setBackgroundResource(R.drawable.btn_white_selector);
                break;

            case STYLE_NORMAL:
            default:
                textView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.btn_pink_text_selector));
                setBackgroundResource(R.drawable.btn_pink_selector);
        }
    }

    public void setSize(int size) {
        switch (size) {
            case SIZE_SMALL:
                // For example, SIZE_SMALL gives a 38dp minimum height, converted to pixels for the
                // current density, and 14sp text.
                textView.setMinimumHeight(ViewUtils.dpToPx(38));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                break;

            case SIZE_BIG:
                textView.setMinimumHeight(ViewUtils.dpToPx(50));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                break;

            case SIZE_MEDIUM:
            default:
                textView.setMinimumHeight(ViewUtils.dpToPx(44));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passing the state on lets a selector text colour, as in the normal and light styles,
        // show its disabled state.
        textView.setEnabled(enabled);
    }

    public void setIcon(int drawable) {
        // The drawable goes to the left of the text, spaced by drawable_padding; 0 removes it.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int textResource) {
        textView.setText(textResource);
    }
}
