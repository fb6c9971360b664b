/*
 * Holds the user behind one like on a product. Its only state is that user, which it writes into
 * and reads back from a Parcel as one nested Parcelable.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One like on a product: the user who liked it.
 */
public class Like implements Parcelable {

    public User user;

    public Like() {
    }

    /**
     * Reads with User's class loader so the nested User can be rebuilt.
     */
    protected Like(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Like> CREATOR = new Creator<Like>() {
        @Override
        public Like createFromParcel(Parcel source) {
            return new Like(source);
        }

        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }
    };
}
