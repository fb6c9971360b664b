/*
 * Full-screen dialog on a transparent window whose container view slides up from the bottom when
 * shown and slides back down before the dialog is actually dismissed. dismiss is overridden to
 * start the exit animation, and the real Dialog.dismiss runs through forceDismiss only when that
 * animation ends. The main button runs the caller's listener and then closes; the help view gets
 * its own listener.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

public class SoftShipmentDialog extends Dialog {

    @InjectView(R.id.container)
    View containerView;

    View.OnClickListener onClickListener;

    public SoftShipmentDialog(Context context, View.OnClickListener onClickListener, View.OnClickListener helpOnClickListener) {
        super(context, R.style.Fullscreen);

        this.onClickListener = onClickListener;
        // A transparent window background leaves only the container's own drawing visible during
        // the slide.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_soft_shipment);
        // Runs after setContentView because it looks up the views in the content just set.
        ButterKnife.inject(this);
        ButterKnife.findById(this, R.id.help).setOnClickListener(helpOnClickListener);
    }

    @Override
    public void show() {
        super.show();

        // Slides from the bottom of the screen to the container's laid-out position over 800 ms.
        // fillAfter keeps it at the end position.
        Animation animation = new TranslateAnimation(0, 0,
                ViewUtils.getResources().getDisplayMetrics().heightPixels - containerView.getY(), 0);
        animation.setDuration(800);
        animation.setFillAfter(true);
        containerView.startAnimation(animation);
    }

    @OnClick(R.id.close)
    public void close() {
        DialogUtils.dismiss(this);
    }

    @Override
    public void dismiss() {
        // Mirrors the show animation, moving the container down by the distance between its top
        // and the screen bottom. Example: heightPixels 1920 and getY 600 give a 1320 px drop,
        // ending with its top on the bottom edge.
        Animation animation = new TranslateAnimation(0, 0, 0,
                ViewUtils.getResources().getDisplayMetrics().heightPixels - containerView.getY());
        animation.setDuration(800);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dialog.dismiss runs only here, after the slide-out, so the window does not
                // vanish mid-animation.
                forceDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        containerView.startAnimation(animation);
    }

    void forceDismiss() {
        // Calls Dialog's own dismiss, skipping this class's override, which would otherwise start
        // another animation.
        super.dismiss();
    }

    @OnClick(R.id.button)
    public void onClickButton(View view) {
        if (onClickListener != null)
            onClickListener.onClick(view);

        // Closing after the listener means the listener runs while the dialog is still showing.
        close();
    }
}
