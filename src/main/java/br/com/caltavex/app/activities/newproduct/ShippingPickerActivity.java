/*
 * Lets the user pick how a product is shipped and returns the choice to the caller. The options
 * are hand delivery, free shipping limited to country, state or city, or charge by weight, along
 * with a package weight and optional insurance. openWith packs price, current type, insurance flag
 * and optional weight into the launch intent, and onInit reads them back, builds the picker items
 * and pre-selects the matching radio button. Radio changes and free-option text changes both route
 * through onShippingChanged, which keeps shippingType, the insurance checkboxes and the save
 * button in step. save returns type, insurance and weight only when a weight is chosen.
 */
package br.com.caltavex.app.activities.newproduct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.models.ShippingType;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.Weight;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.newproduct.NewProductPickerItem;
import br.com.caltavex.app.views.widgets.CheckBox;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.RadioButton;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

public class ShippingPickerActivity extends BaseAppbarActivity implements RadioGroup.OnCheckedChangeListener
{
	@InjectView(R.id.shipping_options) RadioGroup optionsView;
	@InjectView(R.id.shipping_handDeliver) RadioButton handDeliverRadioButton;
	@InjectView(R.id.shipping_free) RadioButton freeRadioButton;
	@InjectView(R.id.shipping_chargeByWeight) RadioButton chargeByWeightRadioButton;
	@InjectView(R.id.shipping_insurance_by_weight) CheckBox insuranceByWeightView;
	@InjectView(R.id.shipping_insurance_delivered_free) CheckBox insuranceDeliveredFreeView;
	@InjectView(R.id.shipping_advice_by_weight) TextView adviceByWeightView;
	@InjectView(R.id.shipping_weight_by_weight) EditText shippingWeightByWeight;
	@InjectView(R.id.shipping_advice_weight_free) TextView adviceWeightFreeView;
	@InjectView(R.id.shipping_weight_free) EditText shippingWeightFree;
	@InjectView(R.id.shipping_save) View saveButton;

	NewProductPickerItem<String> shippingFreeOptionsView;
	NewProductPickerItem<Weight> weightViewFree;
	NewProductPickerItem<Weight> weightViewByWeight;

	/**
	 * Labels for the free option picker; indices 0, 1 and 2 map to same country, same state and
	 * same city in both populate and getShippingType.
	 */
	String[] shippingFreeOptions;
	ShippingType shippingType;
	/**
	 * Product price from the launch intent, 0 when absent; it sets the insurance cost shown and is
	 * passed to insuranceIsAvailable.
	 */
	int price;

	@Override protected void onInit(Bundle savedInstanceState)
	{
		super.onInit(savedInstanceState);
		setContentView(R.layout.activity_shipping_picker);
		setTitle(R.string.product_shipping_label);

		// The labels must be loaded before setupViews, which builds the free options picker from
		// them and selects index 0.
		shippingFreeOptions = getResources().getStringArray(R.array.product_shipping_free_options);
		setupViews();
		populate();
	}

	private void setupViews()
	{
		// The listener is attached before populate runs, so the radio check made there triggers
		// onCheckedChanged and lays out the matching views.
		optionsView.setOnCheckedChangeListener(this);
		shippingFreeOptionsView = new NewProductPickerItem<String>(getWindow().getDecorView(), getString(R.string.filter_shipping_free), R.id.shipping_free_options, shippingFreeOptions);
		selectFreeOption(0);

		weightViewFree = new NewProductPickerItem<Weight>(getWindow().getDecorView(), getString(R.string.product_weight_label), R.id.shipping_weight_free, Weight.values);
		weightViewByWeight = new NewProductPickerItem<Weight>(getWindow().getDecorView(), getString(R.string.product_weight_label), R.id.shipping_weight_by_weight, Weight.values);
	}

	private void populate()
	{
		String highlightText = getString(R.string.product_shipping_chargeByWeight_alert);
		String message = getString(R.string.product_shipping_chargeByWeight_alert_msg, highlightText);
		SpannableString s = ViewUtils.getCustomText(message, highlightText, Typeface.BOLD);
		adviceWeightFreeView.setText(s);
		adviceByWeightView.setText(s);

		// When the caller sent no type, this is null and no option is pre-selected below.
		shippingType = (ShippingType) getIntent().getSerializableExtra("shipping");
		price = getIntent().getIntExtra("price", 0);
		// Both checkboxes start from the same stored flag and default to checked when the caller
		// sent none.
		insuranceByWeightView.setChecked(getIntent().getBooleanExtra("shipping_insurance", true));
		insuranceDeliveredFreeView.setChecked(getIntent().getBooleanExtra("shipping_insurance", true));

		highlightText = ViewUtils.getFormattedCurrencyWithDecimals(ShippingType.calculatePriceOfInsurance(price));
		message = getString(R.string.product_shipping_insurance_msg, highlightText);
		s = ViewUtils.getCustomText(message, highlightText, Typeface.BOLD);
		insuranceByWeightView.setText(s);
		insuranceDeliveredFreeView.setText(s);

		// For the free cases the radio is checked first, so onCheckedChanged reads the free index
		// left by setupViews; selectFreeOption then sets the stored index.
		if(shippingType != null)
			switch (shippingType) {
				case HandDeliver:
					optionsView.check(R.id.shipping_handDeliver);
					break;
				case FreeForSameCountry:
					optionsView.check(R.id.shipping_free);
					selectFreeOption(0);
					break;
				case FreeForSameState:
					optionsView.check(R.id.shipping_free);
					selectFreeOption(1);
					break;
				case FreeForSameCity:
					optionsView.check(R.id.shipping_free);
					selectFreeOption(2);
					break;
				case ChargeByWeight:
					optionsView.check(R.id.shipping_chargeByWeight);
					break;
			}

		// This must run after the radio check, because onCheckedChanged clears both weight pickers
		// and would wipe a weight restored earlier. Both pickers get the same value, whichever one
		// is shown.
		if(getIntent().hasExtra("shipping_weight"))
		{
			Weight weight = new Weight(getIntent().getFloatExtra("shipping_weight", 0f));
			weightViewByWeight.getDialog().setSelectedValue(weight);
			weightViewByWeight.setValue(weight.toString());
			weightViewFree.getDialog().setSelectedValue(weight);
			weightViewFree.setValue(weight.toString());
		}
	}

	/**
	 * Keeps the dialog selection and the displayed text in step; index must lie within
	 * shippingFreeOptions or the array access throws.
	 */
	private void selectFreeOption(int index)
	{
		shippingFreeOptionsView.getDialog().setSelectedValue(shippingFreeOptions[index]);
		shippingFreeOptionsView.setValue(shippingFreeOptions[index]);
	}

	/**
	 * Maps a radio id to a type; for free shipping the sub-type comes from the free picker's
	 * selected index, e.g. index 1 gives FreeForSameState. An id matching none of the three
	 * radios, such as -1 when nothing is checked, gives null.
	 */
	public ShippingType getShippingType(int checkedId)
	{
		switch (checkedId){
			case R.id.shipping_handDeliver:
				return ShippingType.HandDeliver;
			case R.id.shipping_free:
				// free option index: same country, same state, same city
				switch (shippingFreeOptionsView.getDialog().getDialog().getSelectedIndex()) {
					case 0: return ShippingType.FreeForSameCountry;
					case 1: return ShippingType.FreeForSameState;
					case 2: return ShippingType.FreeForSameCity;
					default: return ShippingType.ChargeByWeight;
				}
			case R.id.shipping_chargeByWeight:
				return ShippingType.ChargeByWeight;
			default:
				return null;
		}
	}

	@OnClick({R.id.shipping_handDeliver_hint, R.id.shipping_free_hint, R.id.shipping_chargeByWeight_hint})
	public void onHintClicked(View view)
	{
		// Checking the radio through its button moves the group's selection, so tapping a hint
		// selects the same option as tapping the option itself.
		switch (view.getId()) {
			case R.id.shipping_handDeliver_hint: handDeliverRadioButton.setChecked(true); break;
			case R.id.shipping_free_hint: freeRadioButton.setChecked(true); break;
			case R.id.shipping_chargeByWeight_hint: chargeByWeightRadioButton.setChecked(true); break;
		}
	}

	@Override public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The type and insurance views are updated first. Then both weight pickers are cleared, so
		// switching options drops any chosen weight and save needs a new one.
		onShippingChanged(checkedId);
		weightViewFree.getDialog().setSelectedValue(null);
		weightViewByWeight.getDialog().setSelectedValue(null);
		weightViewFree.setValue("");
		weightViewByWeight.setValue("");

		// Every option-specific view is hidden and disabled first, and the switch then shows only
		// those of the checked option; hand delivery shows none of them.
		shippingFreeOptionsView.valueView.setVisibility(View.GONE);
		shippingWeightFree.setEnabled(false);
		shippingWeightFree.setVisibility(View.GONE);
		adviceWeightFreeView.setVisibility(View.GONE);
		shippingWeightByWeight.setEnabled(false);
		shippingWeightByWeight.setVisibility(View.GONE);
		adviceByWeightView.setVisibility(View.GONE);

		switch (checkedId){
			case R.id.shipping_free:
				shippingFreeOptionsView.valueView.setVisibility(View.VISIBLE);
				shippingWeightFree.setVisibility(View.VISIBLE);
				shippingWeightFree.setEnabled(true);
				adviceWeightFreeView.setVisibility(View.VISIBLE);
				break;
			case R.id.shipping_chargeByWeight:
				shippingWeightByWeight.setVisibility(View.VISIBLE);
				shippingWeightByWeight.setEnabled(true);
				adviceByWeightView.setVisibility(View.VISIBLE);
				break;
		}
	}

	@SuppressWarnings("unused")
	@OnTextChanged(value = R.id.shipping_free_options, callback = OnTextChanged.Callback.TEXT_CHANGED)
	public void setShippingFreeChanged()
	{
		onShippingChanged(optionsView.getCheckedRadioButtonId());
	}

	/**
	 * Both checkboxes are hidden first and at most one is shown, and only when
	 * insuranceIsAvailable accepts the price: the by-weight box for ChargeByWeight, the other box
	 * for every other type. The save button shows only when a type was resolved.
	 */
	private void onShippingChanged(int checkedId)
	{
		shippingType = getShippingType(checkedId);
		if(shippingType != null) {
			insuranceByWeightView.setVisibility(View.GONE);
			insuranceDeliveredFreeView.setVisibility(View.GONE);
			if(shippingType.insuranceIsAvailable(price))
				if(shippingType.equals(ShippingType.ChargeByWeight))
					insuranceByWeightView.setVisibility(View.VISIBLE);
				else
					insuranceDeliveredFreeView.setVisibility(View.VISIBLE);
		}
		saveButton.setVisibility(shippingType != null?View.VISIBLE:View.GONE);
	}

	@OnClick(R.id.shipping_save)
	public void save()
	{
		// getWeight returns 0 and marks the picker with an error when no weight is picked, so save
		// does nothing then. A non-zero weight also means shippingType is non-null, which
		// isInsuranceEnabled relies on.
		float weight = getWeight();
		if(weight != 0) {
			Intent data = new Intent();
			data.putExtra("shipping", shippingType);
			data.putExtra("shipping_insurance", isInsuranceEnabled());
			data.putExtra("shipping_weight", weight);
			saveResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Hand delivery needs no picking and uses the first listed weight, while free and by-weight
	 * types read their own picker. A return of 0 signals a missing choice to save.
	 */
	private float getWeight()
	{
	    if(shippingType != null)
	    	switch (shippingType) {
			case HandDeliver:
				return Weight.values[0].value;
			case FreeForSameCountry:
			case FreeForSameState:
			case FreeForSameCity:
				if(weightViewFree.getSelectedValue() != null) return weightViewFree.getSelectedValue().value;
				weightViewFree.valueView.setError(getString(R.string.empty_invalid_msg));
				break;
			case ChargeByWeight:
				if(weightViewByWeight.getSelectedValue() != null) return weightViewByWeight.getSelectedValue().value;
				weightViewByWeight.valueView.setError(getString(R.string.empty_invalid_msg));
				break;
		}
		return 0f;
	}

	private boolean isInsuranceEnabled()
	{
		// A checkbox counts only when it is both checked and visible, so a checked box hidden by a
		// type change is ignored, and the price must still allow insurance.
		return (insuranceByWeightIsChecked() || insuranceDeliveredFreeChecked()) && shippingType.insuranceIsAvailable(price);
	}

	private boolean insuranceByWeightIsChecked()
	{
		return insuranceByWeightView.isChecked() && insuranceByWeightView.getVisibility() == View.VISIBLE;
	}

	private boolean insuranceDeliveredFreeChecked()
	{
		return insuranceDeliveredFreeView.isChecked() && insuranceDeliveredFreeView.getVisibility() == View.VISIBLE;
	}

	@Override public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_shipping_picker, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		// Stays true for the two policy items, which open web pages; any other item returns the
		// parent's answer.
		boolean result = true;
		switch(item.getItemId()) {
			case R.id.action_shipping_policy:
				WebPageActivity.openWithUrl(this, WebPage.ShippingPolicy);
				break;
			case R.id.action_shipping_insurance:
				WebPageActivity.openWithUrl(this, WebPage.ShippingInsurancePolicy);
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	/**
	 * Convenience form without a weight; it boxes the flag and delegates to the full form.
	 */
	public static void openWith(Activity activity, int price, ShippingType shippingType, boolean shippingInsuranceEnable)
	{
		openWith(activity, price, null, shippingType, Boolean.valueOf(shippingInsuranceEnable));
	}

	/**
	 * Weight is optional: null or 0 leaves out the extra, so populate restores no weight. The
	 * result comes back under request code 131 with the extras that save writes.
	 */
	public static void openWith(Activity activity, int price, Float weight, ShippingType shippingType, Boolean shippingInsuranceEnable)
	{
		Intent intent = new Intent(activity, ShippingPickerActivity.class);
		intent.putExtra("price", price);
		intent.putExtra("shipping", shippingType);
		intent.putExtra("shipping_insurance", shippingInsuranceEnable);
		if(weight != null && weight != 0) intent.putExtra("shipping_weight", weight);
		activity.startActivityForResult(intent, 131);
	}
}
