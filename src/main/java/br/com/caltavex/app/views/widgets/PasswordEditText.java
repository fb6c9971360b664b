/*
 * An EditText that masks or reveals its text when the right-hand eye icon is tapped. setupPassword
 * runs from init and installs two listeners. A text watcher adds the masked icon once text appears
 * and removes it when the text is emptied. A touch listener treats an ACTION_UP within the icon's
 * width of the right edge as a toggle. Each toggle swaps the transformation method and the icon
 * together and keeps the cursor position.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import br.com.caltavex.app.R;

public class PasswordEditText extends EditText {
    /**
     * Index of the right drawable in the left, top, right, bottom array that getCompoundDrawables
     * returns.
     */
    final int DRAWABLE_RIGHT_POSITION = 2;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditText(Context context) {
        this(context, null);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        setupPassword();
    }

    void setupPassword() {
        addPasswordTextChanged();

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT_POSITION];

                    Rect bounds = null;

                    if (drawableRight != null) {
                        bounds = drawableRight.getBounds();
                    }

                    // A hit is any view-relative x within the icon's width of the right edge. With
                    // getWidth() 500 and an icon 48 wide, x >= 452 toggles.
                    if (bounds != null && event.getX() >= (getWidth() - bounds.width())) {
                        // A null transformation means the text is currently shown, so the tap
                        // masks it; otherwise the tap reveals it.
                        if (getTransformationMethod() == null) {
                            hideText();
                        } else {
                            showText();
                        }

                        // Returning true consumes the tap, so the field does not also handle it as
                        // a normal touch. Other touches return false and pass through.
                        return true;
                    }
                }

                return false;
            }
        });
    }

    void hideText() {
        setupTransformationMethod(new PasswordTransformationMethod(), R.drawable.eye_off);
    }

    void showText() {
        setupTransformationMethod(null, R.drawable.eye_on);
    }

    void setupTransformationMethod(TransformationMethod transformationMethod, int drawableRight) {
        // The selection end is saved before the swap and restored after it, so the cursor stays
        // where it was.
        int position = getSelectionEnd();

        setDrawableRight(drawableRight);
        setTransformationMethod(transformationMethod);

        setSelection(position);
    }

    void addPasswordTextChanged() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The first character typed, when there is no icon yet, masks the text and adds
                // eye_off. Later edits leave the current mode alone. Clearing all text removes the
                // icon, so the next input masks the text again.
                if (s.length() > 0 && getCompoundDrawables()[DRAWABLE_RIGHT_POSITION] == null) {
                    hideText();
                } else if (s.length() == 0) {
                    setDrawableRight(0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    void setDrawableRight(int drawable) {
        // A resource of 0 clears the right drawable. The other three sides are always cleared.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }
}
