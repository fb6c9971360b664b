/*
 * Models one entry of a unit's history (status, title, details and date) and maps its status to a
 * color resource and an icon resource. It is Parcelable: the constructor reads fields in the order
 * writeToParcel writes them, and a presence byte guards the nullable status and date.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.caltavex.app.R;

import java.util.Date;

public class UnitHistory implements Parcelable {

    public UnitHistoryStatus status;
    public String title;
    public String details;
    public Date date;

    /**
     * Status is stored as its ordinal, so the order of the UnitHistoryStatus constants must stay
     * the same between writing and reading.
     */
    protected UnitHistory(Parcel in) {
        if (in.readByte() == 1) {
            status = UnitHistoryStatus.values()[in.readInt()];
        }
        title = in.readString();
        details = in.readString();
        if (in.readByte() == 1) {
            date = new Date(in.readLong());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (status != null ? 1 : 0));
        if (status != null) {
            dest.writeInt(status.ordinal());
        }
        dest.writeString(title);
        dest.writeString(details);
        dest.writeByte((byte) (date == null ? 0 : 1));
        if (date != null) {
            dest.writeLong(date.getTime());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Finalizer maps to red, Delivered and RefundedOrReversed map to green, and any other status,
     * or a null status, maps to gray_dark.
     */
    public int getColor() {
        if (status != null) {
            switch (status) {
                case Finalizer:
                    return R.color.red;
                case RefundedOrReversed:
                case Delivered:
                    return R.color.green;
            }
        }

        return R.color.gray_dark;
    }

    /**
     * Every current status has an icon, with Delivered and RefundedOrReversed sharing one; a null
     * status returns 0, which is not a valid resource id.
     */
    public int getIcon() {
        if (status != null) {
            switch (status) {
                case Analyzing:
                case WaitingShipment:
                case WaitingHandDeliver:
                    return R.drawable.ico_unit_timer;
                case Authorized:
                    return R.drawable.ico_unit_authorized;
                case Posted:
                    return R.drawable.ico_unit_posted;
                case Forwarded:
                case OutForDelivery:
                    return R.drawable.ico_unit_truck;
                case Delivered:
                    return R.drawable.ico_unit_delivered;
                case Finalizer:
                    return R.drawable.ico_unit_alert;
                case RefundedOrReversed:
                    return R.drawable.ico_unit_delivered;
            }
        }

        return 0;
    }

    public static final Creator<UnitHistory> CREATOR = new Creator<UnitHistory>() {
        @Override
        public UnitHistory createFromParcel(Parcel in) {
            return new UnitHistory(in);
        }

        @Override
        public UnitHistory[] newArray(int size) {
            return new UnitHistory[size];
        }
    };

}
