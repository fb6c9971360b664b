package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A badge of a user's profile. owned tells whether the user has earned it; badges not owned are
 * shown under a mask.
 */
public class Badge implements Parcelable {

    public String title;

    public String description;

    public Photo image;

    public boolean owned;

    public Badge() {
    }

    /**
     * Must read in the order writeToParcel writes.
     */
    protected Badge(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readParcelable(Photo.class.getClassLoader());
        this.owned = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeParcelable(this.image, flags);
        dest.writeByte((byte) (owned ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel source) {
            return new Badge(source);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
}
