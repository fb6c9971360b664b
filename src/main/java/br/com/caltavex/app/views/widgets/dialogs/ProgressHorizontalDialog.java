/*
 * Wraps a Material dialog that holds a horizontal progress bar and a percent label. The
 * constructor builds the dialog and keeps references to the bar and the label, and setProgress
 * updates both together. The user's only way out is the Cancel button, which runs the optional
 * cancel action.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.views.widgets.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

public class ProgressHorizontalDialog {

    /**
     * Set in createDialog, so setProgress relies on the constructor having run it.
     */
    ProgressBar progressBar;
    TextView progresssText;

    MaterialDialog dialog;

    public ProgressHorizontalDialog(Context context, String title, final DialogUtils.Action cancelAction) {
        dialog = createDialog(context, title, cancelAction);
    }

    public MaterialDialog getDialog() {
        return dialog;
    }

    //
    // Public API
    //

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The bar's max is 100, so progress reads as a percent: 42 shows as "42 %", where the
        // doubled percent sign prints one literal sign. The bar clamps values outside 0 to 100,
        // but the label prints the number as given.
        progresssText.setText(String.format("%d %%", progress));
    }

    public boolean show() {
        return DialogUtils.show(dialog);
    }

    public boolean dismiss() {
        return DialogUtils.dismiss(dialog);
    }



    //
    // Dialog creation
    //


    private MaterialDialog createDialog(Context context, String title, final DialogUtils.Action cancelAction) {
        // cancelable(false) stops back presses and outside taps from closing the dialog, which
        // leaves the Cancel button as the user's exit.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .cancelable(false)
                .titleColorRes(R.color.gray_dark)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.pink)
                .backgroundColorRes(R.color.white)
                .typeface(Typeface.BOLD.getTypeface(context),
                        Typeface.REGULAR.getTypeface(context));

        View view = View.inflate(context, R.layout.dialog_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        // SRC_IN keeps the drawable's shape but paints it in the pink resource color.
        progressBar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.pink), PorterDuff.Mode.SRC_IN);

        progresssText = (TextView) view.findViewById(R.id.progressText);
        builder.customView(view, true);

        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                // The action may be null, and then Cancel runs nothing extra.
                if (cancelAction != null)
                    cancelAction.execute();
            }
        });

        return builder.build();
    }
}
