package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Crop box of a Photo, in pixels of the original image. Photo.hasCrop() counts it only when both
 * sides are positive.
 */
public class Crop implements Parcelable {

    public int x;

    public int y;

    public int width;

    public int height;

    public Crop() {
    }

    /**
     * Must read in the order writeToParcel writes: x, y, width, height.
     */
    protected Crop(Parcel in) {
        this.x = in.readInt();
        this.y = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Crop> CREATOR = new Creator<Crop>() {
        @Override
        public Crop createFromParcel(Parcel source) {
            return new Crop(source);
        }

        @Override
        public Crop[] newArray(int size) {
            return new Crop[size];
        }
    };
}
