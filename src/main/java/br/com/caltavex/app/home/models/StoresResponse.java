/*
 * Holds stores, as User objects, and a link to more of them as a home feed that can pass through a
 * Parcel. No listing stamp is kept, so getListingStamp always returns null.
 */
package br.com.caltavex.app.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.models.User;

import java.util.ArrayList;
import java.util.List;

public class StoresResponse implements HomeFeed<User>, Parcelable {

    /**
     * There is no SerializedName here, so Gson maps the JSON keys "items" and "more" by field
     * name.
     */
    public ArrayList<User> items;
    public String more;

    public StoresResponse() {
    }

    /**
     * Reads items with User.CREATOR and then more, the same order writeToParcel writes them.
     */
    protected StoresResponse(Parcel in) {
        this.items = in.createTypedArrayList(User.CREATOR);
        this.more = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeString(this.more);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public List<User> getItems() {
        return items;
    }

    @Override
    public String getMoreUrl() {
        return more;
    }

    @Override
    public ListingStamp getListingStamp() {
        return null;
    }

    public static final Parcelable.Creator<StoresResponse> CREATOR = new Parcelable.Creator<StoresResponse>() {
        @Override
        public StoresResponse createFromParcel(Parcel source) {
            return new StoresResponse(source);
        }

        @Override
        public StoresResponse[] newArray(int size) {
            return new StoresResponse[size];
        }
    };
}
