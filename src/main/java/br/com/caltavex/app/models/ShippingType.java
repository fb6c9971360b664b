/*
 * Lists the seller's shipping modes with their JSON keys and answers display and pricing questions
 * about each: which string resource to show, whether insurance applies and whether the buyer pays
 * by weight. The state and city free modes depend on both users, so those answers go through
 * isShippingFreeForUser, which compares the users' state or city. The nested adapter reads a mode
 * from a string key or a 1-based number and writes the string key.
 */
package br.com.caltavex.app.models;

import android.content.Context;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public enum ShippingType {
	@SerializedName("hand_deliver")
	HandDeliver,
	@SerializedName("free_for_same_country")
	FreeForSameCountry,
	@SerializedName("free_for_same_state")
	FreeForSameState,
	@SerializedName("free_for_same_city")
	FreeForSameCity,
	@SerializedName("charge_by_weight")
	ChargeByWeight;

	/**
	 * Insurance costs 1% of the part of the price above minPriceForInsurance.
	 */
	final static float percentageOfInsurance = 0.01f;
	final static float minPriceForInsurance = 50;

	/**
	 * All three free modes share one generic label; getNameResource gives the specific one.
	 */
	public int getTextValueResource() {
		switch(this) {
			case FreeForSameCountry:
			case FreeForSameState:
			case FreeForSameCity:
				return R.string.productDetails_shipping_free;
			case HandDeliver:
				return R.string.productDetails_shipping_handDeliver;
			case ChargeByWeight:
				return R.string.productDetails_shipping_chargeByHeight;
		}

		// No constant reaches this line, since the switch covers all five, but Java still requires
		// a return here.
		return R.string.productDetails_shipping_free;
	}

	public int getNameResource() {
		switch(this) {
			case FreeForSameCountry:
				return R.string.product_shipping_free_country_value;
			case FreeForSameState:
				return R.string.product_shipping_free_state_value;
			case FreeForSameCity:
				return R.string.product_shipping_free_city_value;
			case HandDeliver:
				return R.string.productDetails_shipping_handDeliver;
			case ChargeByWeight:
				return R.string.productDetails_shipping_chargeByHeight;
		}

		return R.string.productDetails_shipping_free;
	}

	public String getKey() {
		String value = null;

		switch(this) {
			case FreeForSameCountry:
				value = "free_for_same_country";
				break;
			case FreeForSameState:
				value = "free_for_same_state";
				break;
			case FreeForSameCity:
				value = "free_for_same_city";
				break;
			case HandDeliver:
				value = "hand_deliver";
				break;
			case ChargeByWeight:
				value = "charge_by_weight";
				break;
		}

		return value;
	}

	/**
	 * Example: ChargeByWeight at price 50 gives false and at 51 gives true; HandDeliver and
	 * FreeForSameCountry give false at any price.
	 */
	public boolean insuranceIsAvailable(int price) {
		if (this == HandDeliver || this == FreeForSameCountry || price <= minPriceForInsurance) {
			return false;
		}

		return true;
	}

	/**
	 * Does not check availability; for example, price 150 gives (150 - 50) * 0.01 = 1.0.
	 */
	public static float calculatePriceOfInsurance(int price) {
		return (price - minPriceForInsurance) * percentageOfInsurance;
	}

	public boolean isShippingFreeForSameStateOrCity() {
		return (this.equals(FreeForSameState) || this.equals(FreeForSameCity));
	}

	/**
	 * State and city modes charge by weight only when the buyer doesn't qualify for free shipping;
	 * ChargeByWeight falls to default and always charges.
	 */
	public boolean isChargeByWeight(User currentUser, User seller) {
		switch (this) {
			case FreeForSameState:
			case FreeForSameCity:
				return !isShippingFreeForUser(currentUser, seller);
			case HandDeliver:
			case FreeForSameCountry:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Only the state and city modes depend on the users; the other modes use their fixed label.
	 */
	public String getTextValue(Context context, User currentUser, User seller) {
		if (!isShippingFreeForSameStateOrCity()) {
			return context.getString(getTextValueResource());
		}

		return isShippingFreeForUser(currentUser, seller)
			   ? context.getString(R.string.productDetails_shipping_free)
			   : context.getString(R.string.productDetails_shipping_chargeByHeight);
	}

    /**
     * Requires an exact, case-sensitive equals on the state or city string. FreeForSameCity
     * compares only the cities, and every other mode, FreeForSameCountry included, yields false
     * here.
     */
    public boolean isShippingFreeForUser(User currentUser, User seller) {
        if (usersAreInvalids(currentUser, seller)) return false;

        return (this.equals(FreeForSameState) && seller.getState().equals(currentUser.getState())) ||
			   (this.equals(FreeForSameCity) && seller.getCity().equals(currentUser.getCity()));
    }

    /**
     * Treats a missing state or city on either user as invalid, even when the mode compares only
     * one of them.
     */
    private boolean usersAreInvalids(User currentUser, User seller) {
        return (currentUser == null ||
                TextUtils.isEmpty(currentUser.getState()) ||
                TextUtils.isEmpty(currentUser.getCity())) ||
               (seller == null ||
                TextUtils.isEmpty(seller.getState()) ||
                TextUtils.isEmpty(seller.getCity()));
    }

    @Override
	public String toString() {
		return ViewUtils.getString(getNameResource());
	}

	public static class ShippingTypeDeserializer implements JsonDeserializer<ShippingType>,
																	 JsonSerializer<ShippingType> {
		@Override
		public ShippingType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
			if (!json.isJsonPrimitive()) {
				return null;
			}

			// Numeric values are 1-based positions in the enum
			if (json.getAsJsonPrimitive().isNumber()) {
				// The mapping depends on constant order: 1 gives HandDeliver and 5 gives
				// ChargeByWeight, while 0 or 6 throws ArrayIndexOutOfBoundsException. Reordering
				// the constants changes the mapping.
				return ShippingType.values()[json.getAsInt() - 1];
			} else {
				// A plain Gson, which doesn't have this adapter, maps the string through the
				// @SerializedName values without calling back into this method.
				return new Gson().fromJson(json, ShippingType.class);
			}
		}

		@Override
		public JsonElement serialize(ShippingType src, Type typeOfSrc, JsonSerializationContext context) {
			// Always writes the string key, never the number form.
			return new JsonPrimitive(src.getKey());
		}
	}
}
