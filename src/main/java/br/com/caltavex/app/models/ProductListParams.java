/*
 * Describes one product-list request (free-text query, ordering, fixed ids and a nested
 * ProductFilters) and converts it to and from the key/value maps used by the network layer.
 * parseParams builds an instance from an incoming string map that accepts both Portuguese-style
 * and API key names. getRequestParams goes the other way, merging the session user's data, the
 * direct fields and the filters' own parameters. Instances also travel as Parcelables, with each
 * nullable value preceded by a presence byte.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ProductListParams implements Parcelable {

	public String query;
	public OrderType order;
	public ProductFilters filters;
	public Long userId, productId;
	public String categorySlug, brand, promotion;
	public Long categoryId;
	public Integer perPage;
	public Date startsAt;

	public ProductListParams() {
		super();
		filters = new ProductFilters();
	}

	protected ProductListParams(Parcel in) {
		query = in.readString();
		// A leading byte of 1 means a value follows, and writeToParcel writes only a 0 for null,
		// so the reads must stay in the same order as the writes.
		if (in.readByte() == 1) {
			// order is stored by ordinal, so reordering the OrderType constants changes which
			// order a parceled value restores to.
			order = OrderType.values()[in.readInt()];
		}
		filters = in.readParcelable(ProductFilters.class.getClassLoader());
		categorySlug = in.readString();
		brand = in.readString();
		promotion = in.readString();
		if (in.readByte() == 1) {
			userId = in.readLong();
		}
		if (in.readByte() == 1) {
			productId = in.readLong();
		}
		if (in.readByte() == 1) {
			categoryId = in.readLong();
		}
		if (in.readByte() == 1) {
			perPage = in.readInt();
		}
		if (in.readByte() == 1) {
			startsAt = new Date(in.readLong());
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(query);
		dest.writeByte((byte) (order != null ? 1 : 0));
		if (order != null) {
			dest.writeInt(order.ordinal());
		}
		dest.writeParcelable(filters, flags);
		dest.writeString(categorySlug);
		dest.writeString(brand);
		dest.writeString(promotion);
		dest.writeByte((byte) (userId != null ? 1 : 0));
		if (userId != null) {
			dest.writeLong(userId);
		}
		dest.writeByte((byte) (productId != null ? 1 : 0));
		if (productId != null) {
			dest.writeLong(productId);
		}
		dest.writeByte((byte) (categoryId != null ? 1 : 0));
		if (categoryId != null) {
			dest.writeLong(categoryId);
		}
		dest.writeByte((byte) (perPage != null ? 1 : 0));
		if (perPage != null) {
			dest.writeInt(perPage);
		}
		dest.writeByte((byte) (startsAt != null ? 1 : 0));
		if (startsAt != null) {
			dest.writeLong(startsAt.getTime());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Filter parameters are added last and overwrite equal keys. For example, brand "x" with
	 * filters.brands {"a","b"} sends brands=a,b, and a resolvable filters.categorySlug replaces
	 * category_slug.
	 */
	public Map<String, Object> getRequestParams() {
		final Map<String, Object> params = getRequestParamsWithoutFilters();

		if (filters != null) {
			params.putAll(filters.getParams());
		}

		return params;
	}

	public Map<String, Object> getRequestParamsWithoutFilters() {
		final Map<String, Object> params = new HashMap<>();

		// addUserParams runs first, so a non-null userId below replaces the session user's
		// user_id.
		addUserParams(params);

		if (query != null) {
			params.put("query", query);
		}

		if (categorySlug != null) {
			params.put("category_slug", categorySlug);
		}

		if (brand != null) {
			params.put("brands", brand);
		}

		if (order != null) {
			params.put("order", order.key);
		}

		if (promotion != null) {
			params.put("promotion", promotion);
		}

		if (userId != null) {
			params.put("profile_user_id", userId);
		}

		if (userId != null) {
			params.put("user_id", userId);
		}

		if (productId != null) {
			params.put("product_id", productId);
		}

		if (categoryId != null) {
			params.put("category_id", categoryId);
		}

		if (perPage != null) {
			params.put("per_page", perPage);
		}

		if (startsAt != null) {
			// Only the calendar day is sent; the time of day is dropped.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			params.put("starts_at", formatter.format(startsAt));
		}

		return params;
	}

	/**
	 * Adds nothing for an anonymous session or when SessionManager returns no current user. State
	 * and city are added only when the user has a default address.
	 */
	public static void addUserParams(final Map<String, Object> params) {
		if (!SessionManager.isAuthenticated()) {
			return;
		}

		final User user = SessionManager.getCurrentUser();

		if (user != null) {
			params.put("user_id", user.id);
			params.put("gender", user.gender);

			if (user.defaultAddress != null) {
				params.put("user_state", user.defaultAddress.state);
				params.put("user_city", user.defaultAddress.city);
			}
		}
	}

	/**
	 * Several aliases map to the same field, and keys not listed in the switch are ignored. List
	 * values are split on commas, so "a,b" becomes {"a","b"}.
	 */
	public static ProductListParams parseParams(final HashMap<String, String> requestParams) {
		final ProductListParams params = new ProductListParams();

		for (final String key : requestParams.keySet()) {
			final String value = requestParams.get(key);

			switch (key) {
				case "query":
					// Hyphens stand for spaces here, so "red-shoes" becomes "red shoes".
					params.query = value.replace("-", " ");
					break;
				case "ordem":
				case "order":
					params.order = OrderType.getOrderType(value);
					break;
				case "cores":
				case "colors":
					params.filters.colors = value.split(",");
					break;
				case "tamanhos":
				case "sizes":
					params.filters.sizes = value.split(",");
					break;
				case "tamanhos-roupas":
				case "clothes_size":
					params.filters.setCategorizedSizes(UserSizes.Kind.Shirts, value.split(","));
					break;
				case "tamanhos-cintura":
				case "waist_size":
					params.filters.setCategorizedSizes(UserSizes.Kind.Pants, value.split(","));
					break;
				case "tamanhos-sapatos":
				case "shoes_size":
					params.filters.setCategorizedSizes(UserSizes.Kind.Shoes, value.split(","));
					break;
				case "marcas":
				case "brands":
					params.filters.brands = value.split(",");
					break;
				case "marca":
				case "brand":
				case "m":
					params.brand = value;
					break;
				case "id":
				case "slug":
				case "category_slug":
					params.categorySlug = value;
					break;
				case "departamento":
				case "department":
				case "category":
				case "categoria":
					// The department aliases set the filter's slug, while the category_slug
					// aliases set the request's own categorySlug. getRequestParams sends both, and
					// the filter's value wins when it resolves.
					params.filters.categorySlug = value;
					break;
				case "preco-minimo":
				case "preco-maior-que":
				case "price_gte":
					// Price values pass through ViewUtils.getOnlyNumbers before being stored in
					// the filters.
					params.filters.minPrice = ViewUtils.getOnlyNumbers(value);
					break;
				case "preco-maximo":
				case "preco-menor-que":
				case "price_lte":
					params.filters.maxPrice = ViewUtils.getOnlyNumbers(value);
					break;
				case "promotion":
					params.promotion = value;
					break;
				case "filtros":
				case "refiners":
					parseRefiners(params, value);
					break;
				case "novidades":
				case "starts_at":
					params.startsAt = ViewUtils.parseDate(value);
					break;
			}
		}

		if (params.filters == null) {
			params.filters = new ProductFilters();
		}

		return params;
	}

	/**
	 * Splits on commas and turns on the filter flag for each known token. Unknown tokens are
	 * skipped, and nothing here clears a flag that is already set.
	 */
	static void parseRefiners(final ProductListParams params, final String refiners) {
		final String[] refinerList = refiners.split(",");

		for (final String refiner : refinerList) {
			switch (refiner) {
				case "promocao":
					params.filters.promotion = true;
					break;
				case "meu-tamanho":
					params.filters.mySize = true;
					break;
				case "perto-de-mim":
					params.filters.near = true;
					break;
				case "frete-gratis":
					params.filters.shippingFree = true;
					break;
				case "retirada-no-local":
					params.filters.shippingHandDeliver = true;
					break;
				case "usado":
					params.filters.used = true;
					break;
				case "nunca-usado":
					params.filters.neverUsed = true;
					break;
			}
		}
	}

	@Override
	public String toString() {
		// Serializes the whole object, filters included, to JSON with the builder held by
		// ApiClient.
		return ApiClient.builder.create().toJson(this);
	}

	/**
	 * Lists the chosen delivery refiners: both flags give "retirada-no-local, frete-gratis", one
	 * flag gives just its token, and none gives "". filters must not be null.
	 */
	public String getFreight() {
		String freight = "";
		if (filters.shippingHandDeliver)
			freight = "retirada-no-local";

		if (filters.shippingFree) {
			if (!TextUtils.isEmpty(freight)) {
				freight += ", ";
			}
			freight += "frete-gratis";
		}
		return freight;
	}

	public static final Creator<ProductListParams> CREATOR = new Creator<ProductListParams>() {
		@Override
		public ProductListParams createFromParcel(Parcel in) {
			return new ProductListParams(in);
		}

		@Override
		public ProductListParams[] newArray(int size) {
			return new ProductListParams[size];
		}
	};
}
