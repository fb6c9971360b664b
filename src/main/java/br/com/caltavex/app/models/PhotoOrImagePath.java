/*
 * PhotoOrImagePath holds either a remote Photo or a local image path string and can be parcelled,
 * and the is* methods tell callers which of the two is set. Nothing stops both from being set, in
 * which case isPhoto and isImagePath both return true.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PhotoOrImagePath implements Parcelable {

    public Photo photo;

    public String imagePath;

    public PhotoOrImagePath() {

    }

    public PhotoOrImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public PhotoOrImagePath(Photo photo) {
        this.photo = photo;
    }

    /**
     * Reads the path before the photo, matching writeToParcel; the two methods must keep the same
     * order.
     */
    protected PhotoOrImagePath(Parcel in) {
        this.imagePath = in.readString();
        this.photo = in.readParcelable(Photo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imagePath);
        dest.writeParcelable(this.photo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoOrImagePath> CREATOR = new Creator<PhotoOrImagePath>() {
        @Override
        public PhotoOrImagePath createFromParcel(Parcel source) {
            return new PhotoOrImagePath(source);
        }

        @Override
        public PhotoOrImagePath[] newArray(int size) {
            return new PhotoOrImagePath[size];
        }
    };

    public boolean isPhoto() {
        return photo != null;
    }

    /**
     * An empty string counts as no path, so a holder built with "" and no photo reports isEmpty.
     */
    public boolean isImagePath() {
        return !TextUtils.isEmpty(imagePath);
    }

    public boolean isEmpty() {
        return !isImagePath() && !isPhoto();
    }
}
