package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;

/**
 * One coupon in a hand-built radio group: a radio button with the coupon's title, and below it the
 * discount in the coupon's colour. The coupon travels as the radio button's tag, so a check
 * listener gets it from getTag().
 */
public class CouponOption extends LinearLayout {

    /**
     * Lines the discount up with the radio button's text.
     */
    static final int DISCOUNT_INDENT_DP = 32;

    RadioButton optionView;
    TextView discountView;

    public CouponOption(Context context) {
        this(context, null);
    }

    public CouponOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        optionView = new RadioButton(context);
        addView(optionView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        discountView = new TextView(context);
        discountView.setFont(Typeface.BOLD);
        discountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        discountView.setPadding(ViewUtils.dpToPx(DISCOUNT_INDENT_DP), 0, 0, 0);
        addView(discountView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCoupon(Coupon coupon) {
        optionView.setTag(coupon);
        optionView.setText(coupon.title);

        // Same rule as the coupon list: a positive fixed value wins over the percentage.
        if (coupon.value > 0.0f) {
            discountView.setText(ViewUtils.getFormattedCurrency(coupon.value).replace(" ", ""));
        } else {
            discountView.setText(String.format("-%d%%", coupon.discountPercentage));
        }
        discountView.setTextColor(coupon.getColor());
    }

    public RadioButton getOptionView() {
        return optionView;
    }

    public void setChecked(boolean checked) {
        optionView.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        optionView.setOnCheckedChangeListener(listener);
    }
}
