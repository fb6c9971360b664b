/*
 * Shows one saved credit card as a radio button row with a delete control, and both bound views
 * are public fields.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.CreditCard;
import br.com.caltavex.app.views.widgets.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class CreditCardViewHolder extends RecyclerView.ViewHolder {
	@InjectView(R.id.creditcard_item) public RadioButton radioButton;
	@InjectView(R.id.action_delete) public View deleteButton;

	public CreditCardViewHolder(View itemView) {
		super(itemView);

		ButterKnife.inject(this, itemView);
	}

	public void populate(CreditCard card) {
		// A null card leaves the row as it was.
		if (card == null)
			return;

		// Masks all but the last digits, so lastDigits 1234 gives "**** **** **** 1234", and the
		// radio is checked only for the main card.
		radioButton.setText("**** **** **** " + card.lastDigits);
		radioButton.setChecked(card.isMainCard);
	}

	/**
	 * Inflates item_credit_card using the parent for layout parameters but without attaching it.
	 */
	public static CreditCardViewHolder newInstance(Context context, ViewGroup viewGroup) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_credit_card, viewGroup, false);
		return new CreditCardViewHolder(itemView);
	}

}
