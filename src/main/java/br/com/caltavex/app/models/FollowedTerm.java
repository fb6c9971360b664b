/*
 * A followed search term with a few sample products and a total product count, filled by Gson and
 * passed between components as a Parcelable. The nested Request joins several terms into one
 * comma-separated string.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FollowedTerm implements Parcelable {

    public String name;
    public String term;
    public String more;

    @SerializedName("sample_products")
    public List<Product> sampleProducts;

    @SerializedName("total_count")
    public int productsCount;

    public FollowedTerm() {
    }

    /**
     * Reads in the order writeToParcel writes: name, term, more, the sample products, then the
     * count.
     */
    protected FollowedTerm(Parcel in) {
        this.name = in.readString();
        this.term = in.readString();
        this.more = in.readString();
        this.sampleProducts = in.createTypedArrayList(Product.CREATOR);
        this.productsCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.term);
        dest.writeString(this.more);
        dest.writeTypedList(sampleProducts);
        dest.writeInt(this.productsCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FollowedTerm> CREATOR = new Creator<FollowedTerm>() {
        public FollowedTerm createFromParcel(Parcel source) {
            return new FollowedTerm(source);
        }

        public FollowedTerm[] newArray(int size) {
            return new FollowedTerm[size];
        }
    };

    /**
     * productsCount serves both as the plural selector and as the number put into the text.
     */
    public String getProductCountText() {
        return ViewUtils.getContext().getResources().getQuantityString(
                R.plurals.term_total_count,
                productsCount, productsCount);
    }

    public static class Request {

        String terms;

        public Request(ArrayList<String> term) {
            // Joins the terms with commas, so ["a","b"] becomes "a,b". An empty list gives an
            // empty string.
            this.terms = TextUtils.join(",", term);
        }

    }

}
