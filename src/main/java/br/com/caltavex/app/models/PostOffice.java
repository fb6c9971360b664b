package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A post office (shipping agency) where a unit can be dropped off or picked up.
 */
public class PostOffice implements Parcelable {

    public String name;

    public Address address;

    public PostOffice() {
    }

    /**
     * Must read in the order writeToParcel writes: name, then address.
     */
    protected PostOffice(Parcel in) {
        this.name = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeParcelable(this.address, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostOffice> CREATOR = new Creator<PostOffice>() {
        @Override
        public PostOffice createFromParcel(Parcel source) {
            return new PostOffice(source);
        }

        @Override
        public PostOffice[] newArray(int size) {
            return new PostOffice[size];
        }
    };
}
