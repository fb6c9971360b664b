/*
 * Holds the numeric counters that arrive with a user profile, filled by Gson from JSON, and makes
 * them Parcelable so they can travel inside User. writeToParcel and the Parcel constructor move
 * all eighteen int fields in one fixed order, so the two must stay aligned. A JSON key that is
 * absent leaves its field at 0, which is also what User.getUnreadMessages returns when the whole
 * object is missing.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserCounters implements Parcelable {

    @SerializedName("unread_messages")
    public int unreadMessages;

    @SerializedName("user_sales_moderating")
    public int salesModerating;

    @SerializedName("user_sales_active")
    public int salesActive;

    @SerializedName("user_sales_inactive")
    public int salesInactive;

    @SerializedName("user_sales_analyzing")
    public int salesAnalyzing;

    @SerializedName("user_sales_pending")
    public int salesPending;

    @SerializedName("user_sales_completed")
    public int salesCompleted;

    @SerializedName("user_sales_income")
    public int salesIncome;

    @SerializedName("user_sales_received")
    public int salesReceived;

    @SerializedName("user_purchases_opened")
    public int purchasesOpened;

    @SerializedName("user_purchases_received")
    public int purchasesReceived;

    @SerializedName("following_count")
    public int following;

    @SerializedName("followers_count")
    public int followers;

    @SerializedName("likes_count")
    public int likes;

    @SerializedName("badges_count")
    public int badges;

    @SerializedName("available_products_count")
    public int productsActive;

    @SerializedName("sold_products_count")
    public int productsSold;

    @SerializedName("available_products_for_bundle_count")
    public int productsActiveForBundle;

    /**
     * Public no-arg constructor that Gson and other callers can use; every counter starts at 0
     * until it is assigned.
     */
    public UserCounters() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout. A new counter must be written here
        // and read in the constructor below at the same position, or every later value shifts into
        // the wrong field.
        dest.writeInt(this.unreadMessages);
        dest.writeInt(this.salesModerating);
        dest.writeInt(this.salesActive);
        dest.writeInt(this.salesInactive);
        dest.writeInt(this.salesAnalyzing);
        dest.writeInt(this.salesPending);
        dest.writeInt(this.salesCompleted);
        dest.writeInt(this.salesIncome);
        dest.writeInt(this.salesReceived);
        dest.writeInt(this.purchasesOpened);
        dest.writeInt(this.purchasesReceived);
        dest.writeInt(this.following);
        dest.writeInt(this.followers);
        dest.writeInt(this.likes);
        dest.writeInt(this.badges);
        dest.writeInt(this.productsActive);
        dest.writeInt(this.productsSold);
        dest.writeInt(this.productsActiveForBundle);
    }

    /**
     * Reads the eighteen ints back in the order writeToParcel wrote them. Because plain ints carry
     * no field tags, a swapped pair would not fail but would silently swap values, for example
     * followers and following.
     */
    protected UserCounters(Parcel in) {
        this.unreadMessages = in.readInt();
        this.salesModerating = in.readInt();
        this.salesActive = in.readInt();
        this.salesInactive = in.readInt();
        this.salesAnalyzing = in.readInt();
        this.salesPending = in.readInt();
        this.salesCompleted = in.readInt();
        this.salesIncome = in.readInt();
        this.salesReceived = in.readInt();
        this.purchasesOpened = in.readInt();
        this.purchasesReceived = in.readInt();
        this.following = in.readInt();
        this.followers = in.readInt();
        this.likes = in.readInt();
        this.badges = in.readInt();
        this.productsActive = in.readInt();
        this.productsSold = in.readInt();
        this.productsActiveForBundle = in.readInt();
    }

    /**
     * Parcel.readParcelable finds this creator when User reads its counters with the UserCounters
     * class loader.
     */
    public static final Parcelable.Creator<UserCounters> CREATOR = new Parcelable.Creator<UserCounters>() {
        @Override
        public UserCounters createFromParcel(Parcel source) {
            return new UserCounters(source);
        }

        @Override
        public UserCounters[] newArray(int size) {
            return new UserCounters[size];
        }
    };
}
