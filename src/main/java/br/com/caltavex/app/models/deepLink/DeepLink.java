package br.com.caltavex.app.models.deepLink;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A link resolved to one of the app's routes. route is the name of the DeepLinkRoutes or
 * MobileScheme constant it matched, params holds the named parts of the path and the query
 * parameters, and url is the link as it came in. Travels in Intents under "deep_link".
 */
public class DeepLink implements Parcelable {

    public String route;

    /**
     * Never null, so callers read params.get(...) without a check.
     */
    public HashMap<String, String> params;

    public String url;

    public DeepLink(String route, HashMap<String, String> params, String url) {
        this.route = route;
        this.params = params != null ? params : new HashMap<String, String>();
        this.url = url;
    }

    /**
     * Must read in the order writeToParcel writes: route, url, params.
     */
    @SuppressWarnings("unchecked")
    protected DeepLink(Parcel in) {
        this.route = in.readString();
        this.url = in.readString();
        this.params = in.readHashMap(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.route);
        dest.writeString(this.url);
        dest.writeMap(this.params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeepLink> CREATOR = new Creator<DeepLink>() {
        @Override
        public DeepLink createFromParcel(Parcel source) {
            return new DeepLink(source);
        }

        @Override
        public DeepLink[] newArray(int size) {
            return new DeepLink[size];
        }
    };
}
