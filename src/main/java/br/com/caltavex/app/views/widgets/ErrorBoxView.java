/*
 * A compact scrollable error panel with one message view and one button. populate chooses between
 * a network-error and a generic presentation based on the error. The button's visibility is driven
 * by two methods: setTextAction shows it for non-empty text, and setAction hides it for a null
 * action, so whichever runs later decides.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ErrorBoxView extends NestedScrollView {

    @InjectView(R.id.error_message) TextView messageView;

    @InjectView(R.id.error_button) Button errorButtonView;

    public ErrorBoxView(Context context) {
        this(context, null);
    }

    public ErrorBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        inflate(context, R.layout.view_error_box, this);
        ButterKnife.inject(this, this);
    }

    /**
     * Network errors get the caller's network message, the shared retry label and the given
     * action, with no icon. All other errors show a sad-face icon above the default message and
     * hide the button. The else branch leaves the button text unchanged.
     */
    public void populate(RetrofitError error,
                         @StringRes int networkMessageError,
                         @StringRes int defaultMessageError,
                         DialogUtils.Action action) {

        if (RetrofitError.isNetworkError(error)) {
            messageView.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
            setMessage(networkMessageError);
            setTextAction(R.string.view_error_action);
            setAction(action);
        } else {
            // Resource id 0 means no drawable in that position, so only the top slot gets an icon.
            messageView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_smile_sad_white,0, 0);
            setMessage(defaultMessageError);
            setAction(null);
        }

    }

    public void setMessage(int resMessage) {
        setMessage(getContext().getText(resMessage));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public void setAction(final DialogUtils.Action action) {
        // A null action hides the button. A non-null action only sets the listener and does not
        // make the button visible; setTextAction does that when given non-empty text.
        if (action == null) {
            errorButtonView.setVisibility(GONE);
        } else {
            errorButtonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action != null) action.execute();
                }
            });
        }
    }

    public void setTextAction(int resAction) {
        setTextAction(getContext().getText(resAction));
    }

    public void setTextAction(CharSequence action) {
        errorButtonView.getTextView().setText(action);
        errorButtonView.setVisibility(TextUtils.isEmpty(action) ? GONE : VISIBLE);
    }

}
