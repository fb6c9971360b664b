/*
 * Wraps a design-library Snackbar so that both its message and its action use 14 sp light text.
 * make builds the Snackbar and hands it to the private constructor, which finds the text and
 * action views inside the Snackbar's view and styles them. The background setters act on that same
 * view. show and dismiss act only when the call would change the Snackbar's state.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.Typeface;

public class SnackBar {

    Snackbar snackbar;
    View contentView;
    android.widget.TextView textView;
    android.widget.TextView actionView;

    private SnackBar(@NonNull Snackbar snackbar) {
        this.snackbar = snackbar;
        contentView = snackbar.getView();

        Context ctx = contentView.getContext();
        // The casts assume both ids resolve to TextViews inside the Snackbar's layout.
        textView = (android.widget.TextView) contentView.findViewById(R.id.snackbar_text);
        actionView = (android.widget.TextView) contentView.findViewById(R.id.snackbar_action);

        textView.setTextSize(14);
        actionView.setTextSize(14);

        textView.setTypeface(Typeface.LIGHT.getTypeface(ctx));
        actionView.setTypeface(Typeface.LIGHT.getTypeface(ctx));
    }

    public void setBackgroundResource(@DrawableRes int resid) {
        contentView.setBackgroundResource(resid);
    }

    public void setBackgroundColor(@ColorInt int color) {
        contentView.setBackgroundColor(color);
    }

    public void show() {
        // show is skipped while this Snackbar is already visible or waiting in the queue.
        if (!snackbar.isShownOrQueued()) {
            snackbar.show();
        }
    }

    public void dismiss() {
        // Only a visible Snackbar is dismissed, so one that is queued but not yet shown stays in
        // the queue.
        if (snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @NonNull
    public static SnackBar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        return new SnackBar(Snackbar.make(view, text, duration));
    }


}
