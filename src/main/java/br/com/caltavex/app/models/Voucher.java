/*
 * Holds a voucher's expiry flag, state and counter flag, with MIN_PRICE_FOR_OFFER as a shared
 * constant, and writes them into a Parcel in a form that keeps a null state as null.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Voucher implements Parcelable {

    public static final int MIN_PRICE_FOR_OFFER = 15;

    @SerializedName("accepted_and_expired") public boolean expired;
    public VoucherState state;
    @SerializedName("was_counter") public boolean wasCounter;


    public Voucher() {
    }


    /**
     * A presence byte comes before the state: an ordinal follows only when that byte is 1, so a
     * null state reads back as null. The ordinal indexes VoucherState.values(), so reordering that
     * enum changes which state a parceled value restores.
     */
    protected Voucher(Parcel in) {
        this.expired = in.readByte() != 0;
        if (in.readByte() == 1)
            state = VoucherState.values()[in.readInt()];

        this.wasCounter = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (expired ? 1 : 0));
        dest.writeByte((byte) (state != null ? 1 : 0));
        if (state != null)
            dest.writeInt(state.ordinal());
        dest.writeByte((byte) (wasCounter ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<Voucher> CREATOR = new Parcelable.Creator<Voucher>() {
        public Voucher createFromParcel(Parcel source) {
            return new Voucher(source);
        }

        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };
}
