/*
 * Bundle checkout data (bundle, coupons, instalment options, saved cards) filled by Gson and
 * passed between Android components as a Parcelable. Only the bundle, the coupons and the
 * instalments go through the parcel.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckoutBundleInfo implements Parcelable {

    public BundleUnit bundle;
    public ArrayList<Coupon> coupons;
    public ArrayList<Instalment> installments;

    @SerializedName("credit_cards")
    public ArrayList<CreditCard> creditCards;

    public CheckoutBundleInfo() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: the bundle, then the coupon list, then the
     * instalment list. Changing one side without the other corrupts every later field.
     */
    protected CheckoutBundleInfo(Parcel in) {
        bundle = in.readParcelable(BundleUnit.class.getClassLoader());
        coupons = in.createTypedArrayList(Coupon.CREATOR);
        installments = in.createTypedArrayList(Instalment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bundle, flags);
        dest.writeTypedList(coupons);
        dest.writeTypedList(installments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CheckoutBundleInfo> CREATOR = new Parcelable.Creator<CheckoutBundleInfo>() {
        @Override
        public CheckoutBundleInfo createFromParcel(Parcel in) {
            return new CheckoutBundleInfo(in);
        }

        @Override
        public CheckoutBundleInfo[] newArray(int size) {
            return new CheckoutBundleInfo[size];
        }
    };
}
