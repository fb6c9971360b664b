/*
 * Shows one saved credit card as a radio option with a masked number, and exposes the card's CV
 * code field and its error display. The card is stored as the option's tag, so a checked-change
 * listener can recover it from the button. Checked changes are relayed to the listener given at
 * construction.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.CreditCard;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

public class CCOptionViewHolder extends RecyclerView.ViewHolder {

	CompoundButton.OnCheckedChangeListener listener;
	@InjectView(R.id.cc_option) RadioButton option;
	@InjectView(R.id.cv_container) View cvContainer;
	@InjectView(R.id.creditcard_cv_code) EditText cvInputView;

	public CCOptionViewHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
		super(itemView);
		// Assigned before inject, which wires the option's checked changes to toogleActive, and
		// toogleActive reads this field.
		this.listener = listener;
		ButterKnife.inject(this, itemView);
	}

	@OnClick(R.id.cv_code_info)
	public void showHelp(View view) {
		DialogUtils.showCVHelp(view.getContext());
	}

	public void populate(CreditCard cc) {
		// A null card hides the whole row. A card shows the row again, since a reused holder may
		// have been hidden.
		if(null==cc) {
			itemView.setVisibility(View.GONE);
			return;
		}
		itemView.setVisibility(View.VISIBLE);
		// Only the last digits are shown, so lastDigits 1234 displays as "**** **** **** 1234".
		option.setText("**** **** **** "+cc.lastDigits);
		// The tag lets a listener find the card from the button it receives.
		option.setTag(cc);
	}

	public boolean isChecked() {
		return option.isChecked();
	}

	public void setChecked(boolean isActive) {
		// When the state actually changes, the option's listener fires, and the change reaches the
		// external listener through toogleActive.
		option.setChecked(isActive);
		setCVVisibility(isActive);
	}

	public void setCVVisibility(boolean isActive) {
	}

	public RadioButton getOption() {
		return option;
	}

	public String getCVCode() {
		return cvInputView.getText().toString();
	}

	public void setCVError(String message) {
		cvInputView.setError(message);
	}

	@OnCheckedChanged(R.id.cc_option)
	public void toogleActive(CompoundButton button, boolean isActive) {
		// With no listener, checked changes are not passed on.
		if(listener!=null) {
			listener.onCheckedChanged(button, isActive);
		}
	}

	public static CCOptionViewHolder newInstance(Context context, ViewGroup viewGroup, CompoundButton.OnCheckedChangeListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_cc_option, viewGroup, false);
		return new CCOptionViewHolder(view, listener);
	}

}
