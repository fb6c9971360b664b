/*
 * Turns a form field into a single-choice picker: tapping or focusing the field opens a dialog
 * built once in the constructor. Confirming in the dialog, or calling setSelectedValue, goes
 * through onValueSelected, which writes the value's toString into the field and recolors the
 * label. setItems decides whether the field is enabled.
 */
package br.com.caltavex.app.views.newproduct;

import android.view.View;

import br.com.caltavex.app.views.widgets.dialogs.SingleChoiceDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class NewProductPickerItem<T> extends NewProductEditTextItem implements View.OnClickListener {
	
	public final SingleChoiceDialog<T> dialog;

	public NewProductPickerItem(View view, String title, int valueResId) {
		// The parent constructor registers this object as the focus listener, and because
		// onFocusChange is overridden here, gaining focus opens the dialog instead of recoloring
		// the label.
		super(view, 0, valueResId);
		valueView.setOnClickListener(this);
		dialog = createDialog(title);
	}
	
	public NewProductPickerItem(View view, String title, int valueResId, ArrayList<T> values) {
		this(view, title, valueResId);
		setItems(values);
	}
	
	public NewProductPickerItem(View view, String title, int valueResId, T[] values) {
		this(view, title, valueResId);
		setItems(new ArrayList<T>(Arrays.asList(values)));
	}
	
	public T getSelectedValue() {
		return getDialog().getSelectedValue();
	}
	
	public void setSelectedValue(T value) {
		getDialog().setSelectedValue(value);
		onValueSelected(getDialog());
	}

	/**
	 * Replaces the parent's recolor and keyboard hiding: gaining focus opens the dialog, and
	 * losing focus does nothing.
	 */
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
		// An empty list disables and empties the field and leaves the dialog's earlier values in
		// place. A null list throws at isEmpty.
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
		SingleChoiceDialog<T> dialog = new SingleChoiceDialog<T>(context, title);
		dialog.setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback<T>() {
			@Override public void onConfirm(SingleChoiceDialog<T> dialog) {
				onValueSelected(dialog);
			}
		});
		return dialog;
	}

	/**
	 * A null selection clears the field and uses the empty color; otherwise the value's toString
	 * fills the field. User choices and programmatic ones take this same path.
	 */
	protected void onValueSelected(SingleChoiceDialog<T> dialog) {
		if(dialog.getSelectedValue()!=null) {
			valueView.setText(dialog.getSelectedValue().toString());
			if(labelView != null) labelView.setTextColor(colorFilled);
		} else {
			valueView.setText(null);
			if(labelView != null) labelView.setTextColor(colorEmpty);
		}
	}

}
