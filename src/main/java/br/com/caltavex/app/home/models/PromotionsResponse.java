/*
 * Holds home promotions and a link to more of them, and can pass through a Parcel. There is no
 * listing stamp, so getListingStamp always returns null.
 */
package br.com.caltavex.app.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.models.Promotion;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PromotionsResponse implements HomeFeed<Promotion>, Parcelable {

    /**
     * Gson fills items from the JSON key "promotions", while more keeps its field name as its key.
     */
    @SerializedName("promotions")
    public ArrayList<Promotion> items;
    public String more;

    /**
     * Reads items and then more, the same order writeToParcel writes them; a change to one side
     * has to be made on the other too.
     */
    protected PromotionsResponse(Parcel in) {
        items = in.createTypedArrayList(Promotion.CREATOR);
        more = in.readString();
    }

    public PromotionsResponse() {
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeString(more);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public List<Promotion> getItems() {
        return items;
    }

    @Override
    public String getMoreUrl() {
        return more;
    }

    @Override
    public ListingStamp getListingStamp() {
        // Promotions have no listing stamp, so callers of HomeFeed get null here.
        return null;
    }

    public static final Parcelable.Creator<PromotionsResponse> CREATOR = new Parcelable.Creator<PromotionsResponse>() {
        @Override
        public PromotionsResponse createFromParcel(Parcel source) {
            return new PromotionsResponse(source);
        }

        @Override
        public PromotionsResponse[] newArray(int size) {
            return new PromotionsResponse[size];
        }
    };
}
