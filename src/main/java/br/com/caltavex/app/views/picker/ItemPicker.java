/*
 * Makes an editable field act as a single-choice picker: tapping the field or giving it focus
 * opens a dialog built once in the constructor. Confirming in the dialog writes the chosen value's
 * toString into the field, or empties the field when nothing is chosen. setItems enables the field
 * only when there are values to offer.
 */
package br.com.caltavex.app.views.picker;

import android.view.View;

import br.com.caltavex.app.views.widgets.dialogs.SingleChoiceDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class ItemPicker<T> extends EditTextItem implements View.OnClickListener {
	
	public final SingleChoiceDialog<T> dialog;

	public ItemPicker(View view, String title, int valueResId) {
		super(view, valueResId);
		valueView.setOnClickListener(this);
		dialog = createDialog(title);
	}
	
	public ItemPicker(View view, String title, int valueResId, ArrayList<T> values) {
		this(view, title, valueResId);
		setItems(values);
	}
	
	public ItemPicker(View view, String title, int valueResId, T[] values) {
		this(view, title, valueResId);
		setItems(new ArrayList<T>(Arrays.asList(values)));
	}
	
	public T getSelectedValue() {
		return getDialog().getSelectedValue();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) onClick(view);
	}

	@Override
	public void onClick(View view) {
		if (dialog != null) dialog.show();
	}
	
	public SingleChoiceDialog<T> getDialog() {
		return dialog;
	}
	
	public void setItems(ArrayList<T> values) {
		// An empty list disables and empties the field but leaves the dialog's earlier values
		// untouched. A null list throws at isEmpty.
		if(values.isEmpty()) {
			valueView.setEnabled(false);
			valueView.setText(null);
		} else {
			valueView.setEnabled(true);
			dialog.setValues(values);
		}
		valueView.clearFocus();
	}

	public SingleChoiceDialog<T> createDialog(String title) {
		// valueView is already assigned by the parent constructor before this runs, so its context
		// is available here.
		SingleChoiceDialog<T> dialog = new SingleChoiceDialog<T>(valueView.getContext(), title);
		dialog.setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback<T>() {
			@Override public void onConfirm(SingleChoiceDialog<T> dialog) {
				if(dialog.getSelectedValue()!=null) {
					valueView.setText(dialog.getSelectedValue().toString());
				} else {
					valueView.setText(null);
				}
			}
		});
		return dialog;
	}

}
