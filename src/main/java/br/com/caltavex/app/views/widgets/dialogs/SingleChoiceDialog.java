/*
 * Shows a list of values as a single-choice MaterialDialog and keeps the chosen value in
 * selectedValue. Each row is labelled with the value's lowercased toString. Tapping a row updates
 * selectedValue and fires onItemSelected. The positive button re-reads the dialog's checked index
 * into selectedValue and fires onConfirm, and the negative button fires onCancel. setValues and
 * setSelectedValue push later changes into the already built dialog, and setCallback must be
 * called before the user interacts for any event to be delivered.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class SingleChoiceDialog<T> implements MaterialDialog.ListCallbackSingleChoice {
    ArrayList<T> values;
    SingleChoiceDialogCallback<T> callback;
    MaterialDialog dialog;
    T selectedValue;

    public SingleChoiceDialog(Context context, CharSequence title) {
        init(context, title, null);
    }

    public SingleChoiceDialog(Context context, CharSequence title, T[] values) {
        // Copies the array into a fresh ArrayList so indexOf and get work on a list of its own; a
        // null array stays null.
        init(context, title, values == null ? null : new ArrayList<>(Arrays.asList(values)));
    }

    public SingleChoiceDialog(Context context, CharSequence title, ArrayList<T> values) {
        init(context, title, values);
    }

    public void init(Context context, CharSequence title, ArrayList<T> values) {
        this.values = values;
        // createDialog runs here while selectedValue is still null, so the initial checked index
        // is -1 and no row starts selected.
        dialog = createDialog(context, title, getTextValues(values));
    }

    /**
     * For null values this returns a one-element array whose only entry is null; otherwise it
     * returns one label per value in iteration order, e.g. [Red, BLUE] gives ["red", "blue"].
     */
    protected CharSequence[] getTextValues(Collection<T> values) {
        CharSequence[] textValues;
        if (values == null) {
            textValues = new CharSequence[1];
        } else {
            textValues = new CharSequence[values.size()];
            int i=0;
            for (T value : values) {
                textValues[i++] = value.toString().toLowerCase();
            }
        }
        return textValues;
    }

    public ArrayList<T> getValues() {
        return values;
    }

    public void setValues(ArrayList<T> values) {
        this.values = values;
        // Replaces the row labels in the live dialog so they stay aligned with the indexes that
        // onSelection and the positive button look up in values.
        dialog.setItems(getTextValues(values));
    }

    public void setCallback(SingleChoiceDialogCallback<T> callback) {
        this.callback = callback;
    }

    public MaterialDialog getDialog() {
        return dialog;
    }

    public T getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(T selectedValue) {
        this.selectedValue = selectedValue;
        // Pushes the value's position to the dialog; a null value or one not found by equals in
        // values is sent as index -1.
        if (dialog != null)
            dialog.setSelectedIndex(getSelectedIndex());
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

    public MaterialDialog createDialog(Context context, CharSequence title, CharSequence[] values) {
        MaterialDialog.Builder dialogBuilder = DialogUtils.getBaseDialogBuilder(context);

        dialogBuilder.positiveText(R.string.ok);
        dialogBuilder.negativeText(R.string.cancel);

        dialogBuilder.title(title);
        dialogBuilder.items(values);
        // Passing this as the single-choice callback routes row taps to onSelection below.
        dialogBuilder.itemsCallbackSingleChoice(getSelectedIndex(), this);

        dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Re-reads the index at confirm time; an index of -1 (nothing picked) or one
                // outside the list keeps the previous selectedValue. Example: values [a, b, c]
                // with index 1 sets selectedValue to b.
                int index = dialog.getSelectedIndex();
                if (index >= 0 && index < SingleChoiceDialog.this.values.size())
                    selectedValue = SingleChoiceDialog.this.values.get(index);

                if (callback != null) callback.onConfirm(SingleChoiceDialog.this);
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (callback != null) callback.onCancel(SingleChoiceDialog.this);
            }
        });

        return dialogBuilder.build();
    }

    private int getSelectedIndex() {
        // indexOf matches by equals and returns the first hit, so with duplicates the earliest
        // position wins; the result is -1 when either field is null or the value is absent.
        return selectedValue == null || values == null ? -1 : values.indexOf(selectedValue);
    }

    /*------------------------------------------------------------------------------*/
    /* [CALLBACK]
    /*------------------------------------------------------------------------------*/

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View view, int position, CharSequence charSequence) {
        // An out-of-range position leaves selectedValue unchanged, and onItemSelected still fires
        // with the current value.
        if (position >= 0 && position < values.size())
            selectedValue = values.get(position);

        if (callback != null) callback.onItemSelected(this, selectedValue);
        // Returning true tells MaterialDialog to accept the tap as the new checked row.
        return true;
    }

    /*------------------------------------------------------------------------------*/
    /* [EVENTOS]
    /*------------------------------------------------------------------------------*/

    public static abstract class SingleChoiceDialogCallback<T> {
        public void onItemSelected(SingleChoiceDialog<T> dialog, T value) {}
        public void onConfirm(SingleChoiceDialog<T> dialog) {}
        public void onCancel(SingleChoiceDialog<T> dialog) {}
    }
}
