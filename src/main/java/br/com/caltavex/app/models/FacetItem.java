/*
 * A term paired with its count, used as a facet entry and made Parcelable so lists of them can be
 * parceled inside Facets.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FacetItem implements Parcelable {

    public String term;
    public int count;

    public FacetItem() {
    }

    /**
     * Reads the term and then the count, the same order writeToParcel uses.
     */
    protected FacetItem(Parcel in) {
        this.term = in.readString();
        this.count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.term);
        dest.writeInt(this.count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FacetItem> CREATOR = new Creator<FacetItem>() {
        @Override
        public FacetItem createFromParcel(Parcel source) {
            return new FacetItem(source);
        }

        @Override
        public FacetItem[] newArray(int size) {
            return new FacetItem[size];
        }
    };
}
