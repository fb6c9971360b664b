/*
 * Builds a MaterialDialog around an inflated layout holding an icon and a grid of size options,
 * with Save and Cancel buttons in fixed colours and typefaces. The constructor builds the dialog
 * first, because that step inflates the layout and binds iconView and optionsView. Only then does
 * UserSizesAdapter fill the grid. The caller's callback is attached only to the positive button,
 * and getSelectedOptions reads the choices back from the adapter.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.views.adapters.UserSizesAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class SizeOptionsDialog {

    @InjectView(R.id.icon)
    ImageView iconView;

    @InjectView(R.id.options)
    GridView optionsView;

    MaterialDialog dialog;
    UserSizesAdapter adapter;

    public SizeOptionsDialog(Context context, String title, int resIcon, final MaterialDialog.SingleButtonCallback callback, ArrayList<String> options) {
        // Passes null as selectedOptions to the adapter.
        this(context, title, resIcon, callback, options, null);
    }

    public SizeOptionsDialog(Context context, String title, int resIcon, final MaterialDialog.SingleButtonCallback callback,
                             ArrayList<String> options, ArrayList<String> selectedOptions) {

        // Must come before setupGrid: optionsView is null until createDialog has run
        // ButterKnife.inject.
        dialog = createDialog(context, title, resIcon, callback);
        adapter = new UserSizesAdapter(context, options, selectedOptions);
        adapter.setupGrid(optionsView);
    }

    public ArrayList<String> getSelectedOptions() {
        return adapter.getSelectedOptions();
    }

    public MaterialDialog getDialog() {
        return dialog;
    }

    /*------------------------------------------------------------------------------*/
    /* [CICLO DE VIDA]
    /*------------------------------------------------------------------------------*/

    public void show() {
        DialogUtils.show(dialog);
    }

    public void dismiss() {
        DialogUtils.dismiss(dialog);
    }

    private MaterialDialog createDialog(Context context, String title, int resIcon, final MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context)
                .title(title)
                .positiveText(R.string.save)
                .negativeText(R.string.cancel)
                .titleColorRes(R.color.gray_dark)
                .negativeColorRes(R.color.pink)
                .positiveColorRes(R.color.pink)
                .backgroundColorRes(R.color.white)
                .onPositive(callback)
                .typeface(br.com.caltavex.app.utils.Typeface.BOLD.getTypeface(context), br.com.caltavex.app.utils.Typeface.REGULAR.getTypeface(context));

        View customView = View.inflate(context, R.layout.dialog_settings_size, null);
        // Binding happens on the inflated view rather than on a window, so iconView and
        // optionsView are usable right after this call.
        ButterKnife.inject(this, customView);
        iconView.setImageResource(resIcon);
        // The true flag asks the builder to wrap the custom view in a scroll view.
        dialogBuilder.customView(customView, true);

        return dialogBuilder.build();
    }
}
