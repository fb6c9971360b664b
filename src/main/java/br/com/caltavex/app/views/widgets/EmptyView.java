/*
 * A scrollable placeholder for empty content that fills its viewport and shows an optional icon,
 * title, message and action button. The constructor inflates the layout into itself and only then
 * injects the four child fields, so every setter relies on that order. Each setter hides its child
 * when given nothing (a non-positive icon id, a null drawable or empty text) and shows it
 * otherwise.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Px;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class EmptyView extends NestedScrollView {

    @InjectView(R.id.empty_img) public android.widget.ImageView imageView;
    @InjectView(R.id.empty_title) public TextView titleView;
    @InjectView(R.id.empty_msg) public TextView msgView;
    @InjectView(R.id.empty_action) public Button actionView;


    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Filling the viewport stretches the single child to at least the scroll view's height, so
        // short content still spans the whole area.
        setFillViewport(true);
        inflate(context, getLayoutResource(), this);
        ButterKnife.inject(this, this);
    }

    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.view_empty;
    }

    /**
     * Pads the inflated root, which is the scroll view's only child. Both sides get the horizontal
     * activity margin, the top gets the given value and the bottom is zero, replacing any padding
     * it had.
     */
    public void setPaddingTop(@Px int paddingInPx) {
        int paddingH = getResources().getDimensionPixelSize(R.dimen.activity_marginHorizontal);
        getChildAt(0).setPadding(paddingH, paddingInPx, paddingH, 0);
    }

    public void setIcon(int resIcon) {
        if (resIcon <= 0) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageResource(resIcon);
            imageView.setVisibility(VISIBLE);
        }
    }

    public void setIcon(Drawable drawable) {
        if (drawable == null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shared by title and message: null or empty text hides the view. For example, setTitle("")
     * sets GONE, while setTitle("No items") sets VISIBLE.
     */
    public void setText(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(int resTitle) {
        setTitle(getContext().getText(resTitle));
    }

    public void setTitle(CharSequence title) {
        setText(titleView, title);
    }

    public void setMessage(int resMessage) {
        setMessage(getContext().getText(resMessage));
    }

    public void setMessage(CharSequence message) {
        setText(msgView, message);
    }

    public void setTextAction(int resAction) {
        setTextAction(getContext().getText(resAction));
    }

    public void setTextAction(CharSequence action) {
        actionView.setText(action);
        actionView.setVisibility(TextUtils.isEmpty(action) ? GONE : VISIBLE);
    }

    /**
     * Replaces any earlier listener. A null action still installs a listener, and a click then
     * does nothing. Button visibility is left to setTextAction.
     */
    public void setAction(final DialogUtils.Action action) {
        actionView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (action != null) action.execute();
            }
        });
    }

    public void setActionViewStyle(int style) {
        actionView.setColor(style);
    }

}
