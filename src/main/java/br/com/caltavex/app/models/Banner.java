package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home banner: its image and the link it opens when tapped. Parcelable so the home list can
 * keep its banners across recreation.
 */
public class Banner implements Parcelable {

    public String title;

    public Photo image;

    public String url;

    public Banner() {
    }

    /**
     * Must read in the order writeToParcel writes: title, image, url.
     */
    protected Banner(Parcel in) {
        this.title = in.readString();
        this.image = in.readParcelable(Photo.class.getClassLoader());
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
