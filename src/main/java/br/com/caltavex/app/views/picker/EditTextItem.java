/*
 * Wraps a single editable field found by id in a given view and hides the keyboard whenever that
 * field loses focus. setValue replaces the text and then runs the same handler as a focus loss.
 */
package br.com.caltavex.app.views.picker;

import android.view.View;

import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.EditText;

public class EditTextItem implements View.OnFocusChangeListener {

	public final EditText valueView;

	public EditTextItem(View view, int valueResId) {
		valueView = (EditText) view.findViewById(valueResId);
		valueView.setOnFocusChangeListener(this);
	}
	
	public String getValue() {
		return valueView.getText().toString();
	}
	
	public void setValue(CharSequence value) {
		valueView.setText(value);
		// Setting a value in code therefore also dismisses the keyboard.
		onFocusChange(valueView, false);
	}
	
	public boolean isEmpty() {
		return getValue().isEmpty();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus) ViewUtils.hideKeyboard(valueView);
	}
}
