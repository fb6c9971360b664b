/*
 * Shows a coupon as a row whose icon, discount text and title all take the coupon's own colour,
 * with the discount given as an amount or a percentage and an expiry line below.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class CouponViewHolder extends RecyclerView.ViewHolder {
	@InjectView(R.id.coupon_icon) ImageView iconView;
	@InjectView(R.id.coupon_discount_info) TextView discountInfoView;
	@InjectView(R.id.coupon_title) TextView titleView;
	@InjectView(R.id.coupon_date) TextView expiresView;

	public CouponViewHolder(View itemView) {
		super(itemView);

		ButterKnife.inject(this, itemView);
	}

	public void populate(Coupon coupon) {
		if (coupon == null)
			return;

		int color = coupon.getColor();

		// Tints the icon's current drawable with the coupon colour.
		ViewUtils.tintDrawable(iconView.getDrawable(), color);

		discountInfoView.setTextColor(color);
		titleView.setTextColor(color);

		// A positive value is shown as currency with all spaces removed. Otherwise the percentage
		// is shown: discountPercentage 15 gives "-15%", because the doubled percent sign prints a
		// literal one.
		if (coupon.value > 0.0f)
			discountInfoView.setText(ViewUtils.getFormattedCurrency(coupon.value).replace(" ", ""));
		else
			discountInfoView.setText(String.format("-%d%%", coupon.discountPercentage));

		titleView.setText(coupon.title);
		// Puts the word "expira" before the text from getExpireText.
		expiresView.setText(String.format("expira %s", coupon.getExpireText()));
	}

	/**
	 * Inflates item_coupon using the parent for layout parameters but without attaching it,
	 * because the RecyclerView attaches the row.
	 */
	public static CouponViewHolder newInstance(Context context, ViewGroup viewGroup) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_coupon, viewGroup, false);
		return new CouponViewHolder(itemView);
	}
}
