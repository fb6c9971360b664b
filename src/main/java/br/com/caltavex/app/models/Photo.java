/*
 * Photo models one image record that Gson fills from JSON and that moves between Android
 * components as a Parcelable. Its URL methods build an address from
 * AppEnvironment.baseCloudinaryResURL() and cloudinaryPublicId. The sized form adds a
 * transformation segment that getUrlParameters assembles from angle, gravity, crop and the
 * requested size. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.caltavex.app.utils.AppEnvironment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Photo implements Parcelable {

    @SerializedName(value = "cloudinary_public_id")
    public String cloudinaryPublicId;

    public String angle;

    public String gravity;

    public Crop crop;

    @SerializedName(value = "original_image_url")
    public String imageUrl;

    public int position;

    public long version;

    public Photo() {
    }

    public Photo(String photoId) {
        this.cloudinaryPublicId = photoId;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so a new field has to be added
     * at the same spot in both methods.
     */
    protected Photo(Parcel in) {
        this.cloudinaryPublicId = in.readString();
        this.angle = in.readString();
        this.gravity = in.readString();
        this.crop = in.readParcelable(Crop.class.getClassLoader());
        this.imageUrl = in.readString();
        this.position = in.readInt();
        this.version = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cloudinaryPublicId);
        dest.writeString(this.angle);
        dest.writeString(this.gravity);
        dest.writeParcelable(this.crop, flags);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.position);
        dest.writeLong(this.version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /**
     * Returns null when there is no id. The segment from getUrlParameters goes straight after the
     * base URL, followed by a slash and the id. ".jpg" is appended only when the id contains no
     * dot anywhere, so "abc" becomes "abc.jpg" while "abc.png" stays as is.
     */
    public String getUrl(int width, int height) {
        if (TextUtils.isEmpty(cloudinaryPublicId)) {
            return null;
        } else {
            String extension = cloudinaryPublicId.contains(".") ? "" : ".jpg";
            return String.format("%s%s/%s%s", AppEnvironment.baseCloudinaryResURL(), getUrlParameters(width, height), cloudinaryPublicId, extension);
        }
    }

    /**
     * Builds the same URL as the sized form but with no transformation segment: base URL, a slash,
     * the id and the same extension rule.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(cloudinaryPublicId)) {
            return null;
        } else {
            String extension = cloudinaryPublicId.contains(".") ? "" : ".jpg";
            return String.format("%s/%s%s", AppEnvironment.baseCloudinaryResURL(), cloudinaryPublicId, extension);
        }
    }

    /**
     * A crop counts only when its width and height are positive, so a zero-size crop object is
     * ignored both here and in getUrlParameters.
     */
    public boolean hasCrop() {
        return crop != null && crop.width > 0 && crop.height > 0;
    }

    /**
     * Joins the parts with commas and always ends the first group with q_70. Without a crop the
     * size becomes a c_fill part, so angle 90 at 200x300 gives "a_90,c_fill,w_200,h_300,q_70".
     * With a crop, the crop goes into the first group and the size follows as a second
     * slash-separated group, so crop 10,20,100,100 at 200x300 gives
     * "x_10,y_20,w_100,h_100,c_crop,q_70/c_fill,w_200,h_300".
     */
    private String getUrlParameters(int width, int height) {
        List<String> parameters = new ArrayList<>();
        String sizeTransformations = "";
        if (!TextUtils.isEmpty(this.angle)) {
            parameters.add(String.format("a_%s", this.angle));
        }
        if (!TextUtils.isEmpty(this.gravity)) {
            parameters.add(String.format("g_%s", this.gravity));
        }
        // A size is used only when both sides are positive; passing 0 for either side drops the
        // size entirely.
        if (width > 0 && height > 0) {
            sizeTransformations = String.format("c_fill,w_%d,h_%d", width, height);
        }
        if(hasCrop()) {
            parameters.add(String.format("x_%d,y_%d,w_%d,h_%d,c_crop", crop.x, crop.y, crop.width, crop.height));
        } else if(sizeTransformations.length() > 0) {
            parameters.add(sizeTransformations);
        }
        parameters.add("q_70");
        String urlParameters = TextUtils.join(",", parameters);
        if(hasCrop() && sizeTransformations.length() > 0) {
            urlParameters = String.format("%s/%s", urlParameters, sizeTransformations);
        }
        return urlParameters;
    }

    /**
     * Serves callers that hold only an id, so no angle, gravity or crop can reach the URL; a null
     * or empty id still yields null.
     */
    public static String getUrl(String publicId, int width, int height) {
        Photo photo = new Photo();
        photo.cloudinaryPublicId = publicId;
        return photo.getUrl(width, height);
    }
}
