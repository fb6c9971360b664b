/*
 * Carries two flags, whether the option is enabled and whether it already was, read from JSON by
 * Gson and passed between Android components as a Parcelable that stores each flag as one byte.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserSoftShipment implements Parcelable {
    public boolean enabled;
    @SerializedName("was_already_enabled") public boolean wasAlreadyEnabled;

    public UserSoftShipment() {}

    public UserSoftShipment(boolean enabled, boolean wasAlreadyEnabled) {
        this.enabled = enabled;
        this.wasAlreadyEnabled = wasAlreadyEnabled;
    }

    /**
     * Reads the two bytes in the order writeToParcel writes them; any non-zero byte reads as true.
     */
    protected UserSoftShipment(Parcel in) {
        enabled = in.readByte() != 0;
        wasAlreadyEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (wasAlreadyEnabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserSoftShipment> CREATOR = new Creator<UserSoftShipment>() {
        @Override
        public UserSoftShipment createFromParcel(Parcel in) {
            return new UserSoftShipment(in);
        }

        @Override
        public UserSoftShipment[] newArray(int size) {
            return new UserSoftShipment[size];
        }
    };
}
