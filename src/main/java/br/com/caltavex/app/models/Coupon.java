/*
 * A promotional coupon that Gson fills and that is carried between components as a Parcelable.
 * Besides data, it formats its expiry and price conditions as Portuguese text, resolves its
 * department slugs into stored Category rows, and turns its restrictions into ProductListParams
 * for a product search. getParams reads the categories cached by getCategories, so getCategories
 * must run first for a category filter to be applied. Two coupons are equal when their ids match.
 */
package br.com.caltavex.app.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Coupon implements Parcelable {

    public long id;

    public String title;

    public String color;

    public String description;

    @SerializedName("expires_at")
    public Date expiresAt;

    @SerializedName("shipping_type")
    public ShippingType shippingType;

    @SerializedName("payment_method")
    public PaymentMethod paymentMethod;

    @SerializedName("discount_percentage")
    public int discountPercentage;

    public float value;

    @SerializedName("product_ids")
    public String[] productIds;

    public Promotion promotion;

    @SerializedName("min_price")
    public float minPrice;

    @SerializedName("max_price")
    public float maxPrice;

    public String brands[];

    public boolean unlimited;

    public String departments[];

    /**
     * Transient, so Gson skips it; it caches the lookups done in getCategories.
     */
    protected transient Category[] categories;

    public Coupon() {

    }

    /**
     * Reads in the same order writeToParcel writes. Nullable date and enum fields are each
     * preceded by a flag byte.
     */
    protected Coupon(Parcel in) {
        id = in.readLong();
        title = in.readString();
        color = in.readString();
        discountPercentage = in.readInt();
        value = in.readFloat();

        description = in.readString();

        if (in.readByte() == 1) {
            expiresAt = new Date(in.readLong());
        }

        if (in.readByte() == 1) {
            // Enums travel as ordinals, so ShippingType and PaymentMethod must keep their constant
            // order for values()[ordinal] to map back to the same constant.
            shippingType = ShippingType.values()[in.readInt()];
        }

        if (in.readByte() == 1) {
            paymentMethod = PaymentMethod.values()[in.readInt()];
        }

        minPrice = in.readFloat();
        maxPrice = in.readFloat();

        brands = in.createStringArray();
        unlimited = in.readByte() != 0;

        departments = in.createStringArray();

        promotion = in.readParcelable(Promotion.class.getClassLoader());
        productIds = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(color);
        dest.writeInt(discountPercentage);
        dest.writeFloat(value);
        dest.writeString(description);
        dest.writeByte((byte) (expiresAt != null ? 1 : 0));

        if (expiresAt != null) {
            dest.writeLong(expiresAt.getTime());
        }

        dest.writeByte((byte) (shippingType != null ? 1 : 0));

        if (shippingType != null) {
            dest.writeInt(shippingType.ordinal());
        }

        dest.writeByte((byte) (paymentMethod != null ? 1 : 0));

        if (paymentMethod != null) {
            dest.writeInt(paymentMethod.ordinal());
        }

        dest.writeFloat(minPrice);
        dest.writeFloat(maxPrice);
        dest.writeStringArray(brands);
        dest.writeByte((byte) (unlimited ? 1 : 0));
        dest.writeStringArray(departments);
        dest.writeParcelable(promotion, flags);
        dest.writeStringArray(productIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only id, which matches hashCode, so sets and lists treat coupons with the
        // same id as the same coupon.
        return obj != null && obj instanceof Coupon && id == ((Coupon)obj).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, the same way
        // Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    /**
     * Builds the array once, one slot per department slug, and caches it. A slot is null when no
     * stored category has that slug. The result is null when departments is null.
     */
    public Category[] getCategories() {
        if (categories == null && departments != null) {
            categories = new Category[departments.length];
            int i = 0;

            for (String department : departments) {
                categories[i++] = Category.categoryFromSlug(department);
            }
        }

        return categories;
    }

    public int getColor() {
        int color;

        try {
            color = Color.parseColor(this.color);
        } catch (Exception e) {
            // Falls back to the pink color resource when the color string is null or cannot be
            // parsed.
            color = ViewUtils.getResources().getColor(R.color.pink);
        }

        return color;
    }

    public String getExpireText() {
        if (expiresAt == null) {
            return null;
        } else {
            // Integer division truncates to whole days, then adds 1. An expiry 5 hours away gives
            // 0+1=1, "hoje"; 30 hours away gives 1+1=2, "amanhã"; 80 hours away gives 3+1=4, "em 4
            // dias".
            long daysDiff = ((expiresAt.getTime() - System.currentTimeMillis()) / 1000 / 60 / 60 / 24) + 1;

            if (daysDiff == 1) {
                return "hoje";
            } else if (daysDiff == 2) {
                return "amanhã";
            } else {
                return String.format("em %d dias", daysDiff);
            }
        }
    }

    /**
     * Returns null when neither bound is positive. With min 50 and max 200, it gives "a partir de"
     * plus the formatted 50, then " e ", then "até" plus the formatted 200. A bound of zero or
     * less is left out.
     */
    public String getConditionsText() {
        if (minPrice <= 0 && maxPrice <= 0) {
            return null;
        } else {
            String conditions = "";

            if (minPrice > 0) {
                conditions += "a partir de " + ViewUtils.getFormattedCurrency(minPrice);
            }

            if (minPrice > 0 && maxPrice > 0) {
                conditions += " e ";
            }

            if (maxPrice > 0) {
                conditions += "até " + ViewUtils.getFormattedCurrency(maxPrice);
            }

            return conditions;
        }
    }

    public ProductListParams getParams() {
        ProductListParams params = new ProductListParams();

        if (shippingType != null) {
            // HandDeliver sets the hand-delivery filter, ChargeByWeight sets no shipping filter,
            // and any other type sets free shipping.
            if (shippingType == ShippingType.HandDeliver) {
                params.filters.shippingHandDeliver = true;
            } else if (shippingType != ShippingType.ChargeByWeight) {
                params.filters.shippingFree = true;
            }

        }

        // Prices become strings by concatenation, so 50f becomes "50.0".
        if (minPrice > 0)
            params.filters.minPrice = "" + minPrice;

        if (maxPrice > 0)
            params.filters.maxPrice = "" + maxPrice;

        if (brands != null && brands.length > 0)
            params.filters.brands = brands;

        // Only the first resolved category is used, and only when getCategories has already filled
        // the cache and that slug was found.
        if (categories != null && categories.length > 0 && categories[0] != null)
            params.filters.categorySlug = categories[0].slug;

        if (promotion != null) {
            params.promotion = promotion.slug;
        }

        return params;
    }

}
