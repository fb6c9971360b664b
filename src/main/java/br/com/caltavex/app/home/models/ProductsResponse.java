/*
 * Holds a page of products for the home screen together with a link to more results and a listing
 * stamp, and can pass through a Parcel. The listing stamp can be read through HomeFeed and set
 * through ListingStampResponse, so code that knows only that interface can attach one.
 */
package br.com.caltavex.app.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.models.Product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductsResponse implements HomeFeed<Product>, ListingStamp.ListingStampResponse, Parcelable {

    /**
     * Gson fills items from the JSON key "products".
     */
    @SerializedName("products")
    public ArrayList<Product> items;
    public String more;
    public ListingStamp listingStamp;

    public ProductsResponse() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: items, more, then listingStamp;
     * changing one order without the other garbles the rest.
     */
    protected ProductsResponse(Parcel in) {
        this.items = in.createTypedArrayList(Product.CREATOR);
        this.more = in.readString();
        // Uses ListingStamp's own class loader so that the nested parcelable can be found when it
        // is read back.
        this.listingStamp = in.readParcelable(ListingStamp.class.getClassLoader());
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeString(this.more);
        dest.writeParcelable(this.listingStamp, flags);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public List<Product> getItems() {
        return items;
    }

    @Override
    public String getMoreUrl() {
        return more;
    }

    @Override public ListingStamp getListingStamp() {
        return listingStamp;
    }

    /**
     * This setter comes from ListingStampResponse; it is the only way the stamp is changed here
     * apart from parsing and parcels.
     */
    @Override public void setListingStamp(ListingStamp listingStamp) {
        this.listingStamp = listingStamp;
    }

    public static final Parcelable.Creator<ProductsResponse> CREATOR = new Parcelable.Creator<ProductsResponse>() {
        @Override
        public ProductsResponse createFromParcel(Parcel source) {
            return new ProductsResponse(source);
        }

        @Override
        public ProductsResponse[] newArray(int size) {
            return new ProductsResponse[size];
        }
    };

}
