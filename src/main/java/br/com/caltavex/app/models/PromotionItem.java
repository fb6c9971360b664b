/*
 * Pairs a product with its regular and promotional prices, which Gson fills from "current_price"
 * and "promotional_price". The item is flattened into a Parcel as id, product, then both prices.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A product inside a promotion, with its price before and during the promotion.
 */
public class PromotionItem implements Parcelable {

    public long id;

    public Product product;

    /**
     * Gson reads both prices from JSON numbers; when a key is absent the field stays 0.
     */
    @SerializedName("current_price")
    public float currentPrice;

    @SerializedName("promotional_price")
    public float promotionalPrice;

    public PromotionItem() {
    }

    /**
     * Must read in the order writeToParcel writes.
     */
    protected PromotionItem(Parcel in) {
        this.id = in.readLong();
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.currentPrice = in.readFloat();
        this.promotionalPrice = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // The product is nested through its own writeToParcel, and the constructor reads it back
        // in this same slot with Product's class loader.
        dest.writeParcelable(this.product, flags);
        dest.writeFloat(this.currentPrice);
        dest.writeFloat(this.promotionalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionItem> CREATOR = new Creator<PromotionItem>() {
        @Override
        public PromotionItem createFromParcel(Parcel source) {
            return new PromotionItem(source);
        }

        @Override
        public PromotionItem[] newArray(int size) {
            return new PromotionItem[size];
        }
    };
}
