package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.caltavex.app.utils.ViewUtils;

import com.facebook.internal.ImageRequest;
import com.google.gson.annotations.SerializedName;

/**
 * The Facebook profile of a login, sent to the API as "facebook_user" to sign in, sign up or link
 * an account. Parcelable so the sign-in screens can pass it along.
 */
public class FacebookUser implements Parcelable {

    /**
     * The Facebook user id.
     */
    public String uid;

    @SerializedName("access_token")
    public String accessToken;

    public String name;

    public String email;

    /**
     * As Facebook gives it, e.g. "female" or "male".
     */
    public String gender;

    public FacebookUser() {
    }

    /**
     * Must read in the order writeToParcel writes.
     */
    protected FacebookUser(Parcel in) {
        this.uid = in.readString();
        this.accessToken = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        this.gender = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.accessToken);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same rule as User.getFbAvatar: a size of 0 or less falls back to 80dp in pixels, and the
     * picture is square.
     */
    public String getAvatarImage(int size) {
        if (size <= 0) {
            size = ViewUtils.dpToPx(80);
        }

        return ImageRequest.getProfilePictureUri(uid, size, size).toString();
    }

    public static final Creator<FacebookUser> CREATOR = new Creator<FacebookUser>() {
        @Override
        public FacebookUser createFromParcel(Parcel source) {
            return new FacebookUser(source);
        }

        @Override
        public FacebookUser[] newArray(int size) {
            return new FacebookUser[size];
        }
    };
}
