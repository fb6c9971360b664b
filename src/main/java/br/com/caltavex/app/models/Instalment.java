/*
 * One instalment payment option, a count plus its display label, that can be parceled inside
 * CheckoutBundleInfo.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Instalment implements Parcelable {

    public int installment;
    public String label;

    public Instalment() {
    }

    /**
     * Reads the count before the label, the same order writeToParcel uses.
     */
    protected Instalment(Parcel in) {
        this.installment = in.readInt();
        this.label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.installment);
        dest.writeString(this.label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Instalment> CREATOR = new Parcelable.Creator<Instalment>() {
        @Override
        public Instalment createFromParcel(Parcel source) {
            return new Instalment(source);
        }

        @Override
        public Instalment[] newArray(int size) {
            return new Instalment[size];
        }
    };

    /**
     * Returns only the label, so anything that renders items with toString, such as a plain list
     * adapter, shows the label text.
     */
    @Override
    public String toString() {
        return label;
    }
}
