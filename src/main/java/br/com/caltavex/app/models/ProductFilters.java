/*
 * Holds a product search's filter choices, turns them into request parameters, and carries them
 * between Android components as a Parcelable. getParams reads every field into a map of string
 * keys, and isEmpty and toString are both built on it. The refiner flags are folded into one
 * comma-separated "refiners" value. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, so a new field needs the same slot in both.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductFilters implements Parcelable {

	/**
	 * Each true flag becomes one refiner token in getRefiners, and each flag is stored as one byte
	 * in the parcel.
	 */
	public boolean mySize, promotion, shippingFree, shippingHandDeliver, used, neverUsed, near, active;
	public String categorySlug;
	public String[] sizes;
	public UserSizes categorizedSizes;
	public String[] brands;
	public String[] colors;
	public String minPrice;
	public String maxPrice;
	public UserSizes mySizes;

	public ProductFilters() {
		super();
	}

	protected ProductFilters(Parcel in) {
		mySize = in.readByte() != 0;
		promotion = in.readByte() != 0;
		shippingFree = in.readByte() != 0;
		shippingHandDeliver = in.readByte() != 0;
		used = in.readByte() != 0;
		neverUsed = in.readByte() != 0;
		near = in.readByte() != 0;
		active = in.readByte() != 0;
		categorySlug = in.readString();
		sizes = in.createStringArray();
		// categorizedSizes and mySizes may be null; readParcelable restores the null that
		// writeParcelable wrote.
		categorizedSizes = in.readParcelable(UserSizes.class.getClassLoader());
		brands = in.createStringArray();
		colors = in.createStringArray();
		minPrice = in.readString();
		maxPrice = in.readString();
		mySizes = in.readParcelable(UserSizes.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (mySize ? 1 : 0));
		dest.writeByte((byte) (promotion ? 1 : 0));
		dest.writeByte((byte) (shippingFree ? 1 : 0));
		dest.writeByte((byte) (shippingHandDeliver ? 1 : 0));
		dest.writeByte((byte) (used ? 1 : 0));
		dest.writeByte((byte) (neverUsed ? 1 : 0));
		dest.writeByte((byte) (near ? 1 : 0));
		dest.writeByte((byte) (active ? 1 : 0));
		dest.writeString(categorySlug);
		dest.writeStringArray(sizes);
		dest.writeParcelable(categorizedSizes, flags);
		dest.writeStringArray(brands);
		dest.writeStringArray(colors);
		dest.writeString(minPrice);
		dest.writeString(maxPrice);
		dest.writeParcelable(mySizes, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * True only when getParams yields no keys. For example, all flags false, empty arrays, and a
	 * categorySlug that Category.categoryFromSlug cannot resolve together count as empty.
	 */
	public boolean isEmpty() {
		return getParams().isEmpty();
	}

	/**
	 * Creates the size holder on first use and stores a new ArrayList copy of the array, so later
	 * changes to the caller's array do not reach the filters.
	 */
	public void setCategorizedSizes(UserSizes.Kind kind, String[] sizes) {
		if (categorizedSizes == null) {
			categorizedSizes = new UserSizes();
		}

		categorizedSizes.set(kind, new ArrayList<>(Arrays.asList(sizes)));
	}

	public Map<String, Object> getParams() {
		final Map<String, Object> params = new HashMap<>();

		addParam(params, "refiners", getRefiners());

		// A slug that does not resolve adds neither department nor category_slug. A slug that
		// resolves sends its last parent's slug as department, or the slug itself when
		// getLastParent returns null.
		final Category category = Category.categoryFromSlug(categorySlug);
		if (category != null) {
			final Category department = category.getLastParent();
			addParam(params, "department", department == null ? categorySlug : department.slug);
			addParam(params, "category_slug", categorySlug);
		}

		// Every addParam overload skips null or empty input, so an unset filter leaves its key out
		// of the map instead of sending an empty value.
		addParam(params, "sizes", sizes);
		if (categorizedSizes != null) {
			addParam(params, "clothes_size", categorizedSizes.shirtsSizes);
			addParam(params, "waist_size", categorizedSizes.pantsSizes);
			addParam(params, "shoes_size", categorizedSizes.shoesSizes);
		}

		addParam(params, "brands", brands);
		addParam(params, "colors", colors);
		addParam(params, "price_gte", minPrice);
		addParam(params, "price_lte", maxPrice);

		return params;
	}

	/**
	 * Tokens follow field order, not the order the user chose them. With mySize and shippingFree
	 * both true, addParam turns this list into "meu-tamanho,frete-gratis".
	 */
	protected ArrayList<String> getRefiners() {
		final ArrayList<String> refiners = new ArrayList<>();

		if (mySize) {
			refiners.add("meu-tamanho");
		}

		if (promotion) {
			refiners.add("promocao");
		}

		if (shippingFree) {
			refiners.add("frete-gratis");
		}

		if (shippingHandDeliver) {
			refiners.add("retirada-no-local");
		}

		if (used) {
			refiners.add("usado");
		}

		if (neverUsed) {
			refiners.add("nunca-usado");
		}

		if (near) {
			refiners.add("perto-de-mim");
		}

		if (active) {
			refiners.add("disponiveis");
		}

		return refiners;
	}

	protected void addParam(final Map<String, Object> params, final String name, final Object[] values) {
		if (values != null && values.length > 0) {
			params.put(name, TextUtils.join(",", values));
		}
	}

	protected void addParam(final Map<String, Object> params, final String name, final List values) {
		if (values != null && !values.isEmpty()) {
			params.put(name, TextUtils.join(",", values));
		}
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so either one leaves the key out.
	 */
	protected void addParam(final Map<String, Object> params, final String name, final String value) {
		if (!TextUtils.isEmpty(value)) {
			params.put(name, value);
		}
	}

	@Override
	public String toString() {
		final Map<String, Object> params = getParams();
		final ArrayList<String> strs = new ArrayList<>();

		for (final String key : params.keySet()) {
			strs.add(key + "=" + params.get(key));
		}

		return TextUtils.join("&", strs);
	}

	public static final Creator<ProductFilters> CREATOR = new Creator<ProductFilters>() {
		@Override
		public ProductFilters createFromParcel(final Parcel in) {
			return new ProductFilters(in);
		}

		@Override
		public ProductFilters[] newArray(final int size) {
			return new ProductFilters[size];
		}
	};

}
