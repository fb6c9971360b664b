/*
 * Shows a list of values as checkable rows in a Material dialog and keeps the chosen subset in
 * selectedValues. Tapping a row goes through onSelection, which toggles the value in that list,
 * updates the row's checkbox and reports the change. The adapter redraws rows by asking
 * configuteItemView whether each value is in the list. OK and Cancel only forward to the optional
 * callback, which is read at click time, so it may be set after construction.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.CheckBox;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class MultipleChoiceDialog<T> implements MaterialDialog.ListCallback {

    MaterialDialog dialog;
    /**
     * Created in createDialog, so it is still null while the constructor's setValues runs, which
     * is why notifyDataSetChanged checks it.
     */
    ItemAdapter adapter;

    ArrayList<T> values;
    /**
     * Membership is tested with contains and remove, so it follows the values' equals; a value
     * listed twice in values shares one selected state.
     */
    ArrayList<T> selectedValues;

    MultipleChoiceDialogCallback<T> callback;

    public MultipleChoiceDialog(Context context, CharSequence title, T[] values) {
        this(context, title, new ArrayList<>(Arrays.asList(values)));
    }

    /**
     * setValues must run first, because the adapter built in createDialog reads the values field.
     */
    public MultipleChoiceDialog(Context context, CharSequence title, ArrayList<T> values) {
        setValues(values);
        this.dialog = createDialog(context, title);
    }

    //
    // Public API
    //

    public void setCallback(MultipleChoiceDialogCallback<T> callback) {
        this.callback = callback;
    }

    public MaterialDialog getDialog() {
        return dialog;
    }

    public ArrayList<T> getValues() {
        return values;
    }

    /**
     * Swapping the list also clears every selection and starts an empty one.
     */
    public void setValues(ArrayList<T> values) {
        this.values = values;
        this.selectedValues = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so a caller's changes to this list change what the rows show after
     * the next notifyDataSetChanged.
     */
    public ArrayList<T> getSelectedValues() {
        return selectedValues;
    }

    /**
     * Keeps the given list, and later taps add to and remove from it directly.
     */
    public void setSelectedValues(ArrayList<T> selectedValues) {
        this.selectedValues = selectedValues;
        notifyDataSetChanged();
    }

    public void show() {
        DialogUtils.show(dialog);
    }

    public void dismiss() {
        DialogUtils.dismiss(dialog);
    }

    public void notifyDataSetChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    //
    // Dialog
    //

    public MaterialDialog createDialog(Context context, CharSequence title) {

        MaterialDialog.Builder builder = DialogUtils.getBaseDialogBuilder(context);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.title(title);

        adapter = new ItemAdapter(context);
        // Passing this sends row taps to onSelection.
        builder.adapter(adapter, this);

        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                if (callback != null)
                    callback.onConfirm(MultipleChoiceDialog.this);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                if (callback != null)
                    callback.onCancel(MultipleChoiceDialog.this);
            }
        });

        return builder.build();
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence charSequence) {
        // hasTarget is true when the tapped value was not yet selected, that is, when this tap
        // selects it. Example: with values [A, B] and none selected, tapping row 1 adds B, checks
        // its box and reports (B, true), and tapping it again removes B and reports (B, false).
        T target = values.get(position);
        boolean hasTarget = !selectedValues.contains(target);

        if (hasTarget)
            selectedValues.add(target);
        else
            selectedValues.remove(target);

        ((CheckBox) view.findViewById(R.id.checkbox)).setChecked(hasTarget);

        // The callback sees selectedValues already updated.
        if (callback != null)
            callback.onItemClicked(this, target, hasTarget);
    }

    //
    // Api
    //

    protected void configuteItemView(CheckBox checkbox, T value) {
        // Runs for every row drawn, so a reused row view gets its checkbox reset to the value's
        // current state.
        checkbox.setChecked(selectedValues.contains(value));
    }

    protected class ItemAdapter extends ArrayAdapter<T> {

        public ItemAdapter(Context context) {
            // The superclass receives the list present at this moment, but getCount and getItem
            // read the field, so a list set later through setValues is what the rows show.
            super(context, R.layout.item_multichoice, R.id.checkbox, values);
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public T getItem(int position) {
            return values.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            configuteItemView((CheckBox) view.findViewById(R.id.checkbox), values.get(position));

            return view;
        }

    }

    /**
     * Every method has an empty body, so a subclass overrides only the events it needs.
     */
    public static abstract class MultipleChoiceDialogCallback<T> {
        public void onConfirm(MultipleChoiceDialog<T> dialog) { }
        public void onCancel(MultipleChoiceDialog<T> dialog) { }
        public void onItemClicked(MultipleChoiceDialog<T> dialog,  T target, boolean check) { }
    }
}
