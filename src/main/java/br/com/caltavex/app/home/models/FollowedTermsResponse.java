/*
 * Carries a list of followed terms as a home feed that can be passed through a Parcel. Only items
 * is stored. There is no link to more items and no listing stamp, so getMoreUrl and
 * getListingStamp always return null.
 */
package br.com.caltavex.app.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.models.FollowedTerm;

import java.util.ArrayList;
import java.util.List;

public class FollowedTermsResponse implements HomeFeed<FollowedTerm>, Parcelable {

    public ArrayList<FollowedTerm> items;

    public FollowedTermsResponse() {
    }

    protected FollowedTermsResponse(Parcel in) {
        // Rebuilds items with FollowedTerm.CREATOR; the parcel holds only the typed list that
        // writeToParcel wrote.
        this.items = in.createTypedArrayList(FollowedTerm.CREATOR);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public List<FollowedTerm> getItems() {
        return items;
    }

    @Override public String getMoreUrl() {
        return null;
    }

    @Override
    public ListingStamp getListingStamp() {
        return null;
    }

    /**
     * Android uses this creator to rebuild the object from a parcel, and newArray gives arrays of
     * the right type.
     */
    public static final Parcelable.Creator<FollowedTermsResponse> CREATOR = new Parcelable.Creator<FollowedTermsResponse>() {
        @Override
        public FollowedTermsResponse createFromParcel(Parcel source) {
            return new FollowedTermsResponse(source);
        }

        @Override
        public FollowedTermsResponse[] newArray(int size) {
            return new FollowedTermsResponse[size];
        }
    };
}
