/*
 * Holds three push-notification opt-in flags that travel inside User as a Parcelable. The nested
 * Request wraps an instance so that Gson serializes it under the push_notifications key.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserNotifications implements Parcelable {

    public boolean products;

    public boolean social;

    public boolean promotions;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag takes one byte, and the constructor reads the bytes back in this same order,
        // treating any non-zero byte as true.
        dest.writeByte((byte) (products ? 1 : 0));
        dest.writeByte((byte) (social ? 1 : 0));
        dest.writeByte((byte) (promotions ? 1 : 0));
    }

    protected UserNotifications(Parcel in) {
        products = in.readByte() != 0;
        social = in.readByte() != 0;
        promotions = in.readByte() != 0;
    }

    public static final Creator<UserNotifications> CREATOR = new Creator<UserNotifications>() {
        @Override
        public UserNotifications createFromParcel(Parcel in) {
            return new UserNotifications(in);
        }

        @Override
        public UserNotifications[] newArray(int size) {
            return new UserNotifications[size];
        }
    };

    /**
     * Request body whose only field Gson writes as push_notifications.
     */
    public static class Request {
        @SerializedName("push_notifications")
        public UserNotifications notifications;

        public Request(UserNotifications notifications) {
            this.notifications = notifications;
        }
    }
}
