/*
 * Wraps a label and an editable field found in a given view, recoloring the label by whether the
 * field holds text and hiding the keyboard when the field loses focus. Focus changes on the field
 * and calls to setValue both run onFocusChange, so the label color follows the current text.
 */
package br.com.caltavex.app.views.newproduct;

import android.view.View;

import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.TextView;

public class NewProductEditTextItem extends NewProductItem implements View.OnFocusChangeListener {

	public final TextView labelView;
	public final EditText valueView;

	public NewProductEditTextItem(View view, int labelResId, int valueResId) {
		super(view.getContext());
		// labelView may come back null, for example when a subclass passes 0 here, which is why
		// onFocusChange checks it before recoloring.
		labelView = (TextView) view.findViewById(labelResId);
		valueView = (EditText) view.findViewById(valueResId);
		valueView.setOnFocusChangeListener(this);
	}
	
	public String getValue() {
		return valueView.getText().toString();
	}
	
	public void setValue(CharSequence value) {
		valueView.getText().clear();
		valueView.getText().append(value);
		// Passing false runs the same recolor as a focus loss, and it also hides the keyboard.
		onFocusChange(valueView, false);
	}
	
	public void setHint(CharSequence hint) {
		valueView.setHint(hint);
	}
	
	public boolean isEmpty() {
		return getValue().isEmpty();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(labelView != null) labelView.setTextColor(isEmpty()?colorEmpty:colorFilled);
		if(!hasFocus) ViewUtils.hideKeyboard(valueView);
	}
}
