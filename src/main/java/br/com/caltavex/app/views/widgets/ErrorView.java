/*
 * A full-area error screen with an image, title, message and action button inside a
 * viewport-filling scroll view. The populate overloads are the main entry points. One chooses
 * network or default wording from a request error, shows the error picture and logs the error. The
 * others show only a message resource, with the title and image hidden. Each set method updates
 * one child, and the text setters hide their view when the text is empty.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.network.ApiErrorLogger;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ErrorView extends NestedScrollView {

    @InjectView(R.id.error_img) android.widget.ImageView imageView;
    @InjectView(R.id.error_title) TextView titleView;
    @InjectView(R.id.error_msg) TextView msgView;
    @InjectView(R.id.error_action) Button actionView;


    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        inflate(context, R.layout.view_error, this);
        ButterKnife.inject(this, this);
    }

    /**
     * Network errors choose the network title and message; any other error gets the default pair.
     * The image is made visible explicitly because the message-only populate may have hidden it
     * earlier, and setIcon does not touch visibility.
     */
    public void populate(RetrofitError error, DialogUtils.Action action) {
        if (RetrofitError.isNetworkError(error)) {
            setTitle(R.string.view_error_title_network);
            setMessage(R.string.view_error_msg_network);
        } else {
            setTitle(R.string.view_error_title_default);
            setMessage(R.string.view_error_msg_default);
        }
        imageView.setVisibility(VISIBLE);
        setIcon(R.drawable.cat_erro);
        setTextAction(R.string.view_error_action);
        setAction(action);
        ApiErrorLogger.log(error);
    }

    /**
     * Hides the image and title so a view reused after the error-based populate does not keep the
     * old picture and heading.
     */
    public void populate(int message, DialogUtils.Action action) {
        imageView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        setMessage(message);
        setTextAction(R.string.view_error_action);
        setAction(action);
    }

    /**
     * Passes a null action: the button still shows its label, but the installed listener does
     * nothing on click.
     */
    public void populate(int message) {
        populate(message, null);
    }

    /**
     * Unlike EmptyView, neither setIcon overload changes the image view's visibility.
     */
    public void setIcon(int resIcon) {
        imageView.setImageResource(resIcon);
    }

    public void setIcon(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setTitle(int resTitle) {
        setTitle(getContext().getText(resTitle));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setMessage(int resMessage) {
        setMessage(getContext().getText(resMessage));
    }

    public void setMessage(CharSequence message) {
        msgView.setText(message);
        msgView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public void setTextAction(int resAction) {
        setTextAction(getContext().getText(resAction));
    }

    public void setTextAction(CharSequence action) {
        actionView.getTextView().setText(action);
        actionView.setVisibility(TextUtils.isEmpty(action) ? GONE : VISIBLE);
    }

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
