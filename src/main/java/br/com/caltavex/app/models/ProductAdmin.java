/*
 * ProductAdmin extends Product with management data: state, quantity, dates, colours and weight.
 * Its parcel format is the whole Product layout followed by its own fields, so the superclass must
 * finish reading before these fields start. calculateDiscount derives a whole-number percentage
 * from a new price and originalPrice.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class ProductAdmin extends Product implements Parcelable {


    public ProductState state;

    @SerializedName(value = "quantity")
    public int amount;

    @SerializedName(value = "days_to_reenable")
    public int daysToReenable;

    @SerializedName(value = "created_at")
    public Date createdAt;

    @SerializedName(value = "published_at")
    public Date publishedAt;

    public ArrayList<String> colors;

    public float weight;

    public ProductAdmin() {
    }

    /**
     * Dates travel as a presence byte plus epoch milliseconds, and state as a presence byte plus
     * its ordinal. The order here must match writeToParcel, which writes the superclass fields
     * first.
     */
    protected ProductAdmin(Parcel in) {
        super(in);
        if (in.readByte() == 1) {
            this.createdAt = new Date(in.readLong());
        }
        if (in.readByte() == 1) {
            this.publishedAt = new Date(in.readLong());
        }
        if (in.readByte() == 1) {
            this.state = ProductState.values()[in.readInt()];
        }
        this.daysToReenable = in.readInt();
        this.colors = in.createStringArrayList();
        this.weight = in.readFloat();
        this.amount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (createdAt != null ? 1 : 0));
        if (createdAt != null) {
            dest.writeLong(createdAt.getTime());
        }
        dest.writeByte((byte)(publishedAt != null ? 1 : 0));
        if(publishedAt != null) {
            dest.writeLong(publishedAt.getTime());
        }
        dest.writeByte((byte) (state == null ? 0 : 1));
        if (state != null) {
            dest.writeInt(state.ordinal());
        }
        dest.writeInt(daysToReenable);
        dest.writeStringList(colors);
        dest.writeFloat(weight);
        dest.writeInt(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared in the subclass so that unparcelling through ProductAdmin.CREATOR yields a
     * ProductAdmin with the extra fields rather than a plain Product.
     */
    public static final Creator<ProductAdmin> CREATOR = new Creator<ProductAdmin>() {
        @Override
        public ProductAdmin createFromParcel(Parcel source) {
            return new ProductAdmin(source);
        }

        @Override
        public ProductAdmin[] newArray(int size) {
            return new ProductAdmin[size];
        }
    };

    public boolean isSame(ProductAdmin product) {
        return product != null && this.id != null && product.id != null && product.id.equals(this.id);
    }

    public boolean isAvailable() {
        return this.state == ProductState.Available;
    }

    /**
     * Returns the absolute gap between newPrice and originalPrice as a percentage, truncated
     * toward zero. Original 100 and new 80 gives 20. Original 30 and new 20 gives -33.3, which
     * truncates to -33 and is flipped to 33. A raise from 100 to 150 gives 50.
     */
    public int calculateDiscount(int newPrice){
        int discount = (int) ( (newPrice / this.originalPrice) * 100.0f - 100.0f);
        if (discount < 0) {
            discount = discount * -1;
        }
        return discount;
    }

}
