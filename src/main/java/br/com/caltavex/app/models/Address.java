/*
 * Postal address model that can be passed in a Parcel, compared field by field, and shown as a
 * multi-line lowercase string. Equality looks only at the text fields and ignores letter case and
 * the id. A static formatter builds the display text from loose fields, so callers without an
 * Address instance can use it too.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Address implements Parcelable {
    public Long id;
    public String street;
    public String number;
    public String complement;
    public String neighborhood;
    public String city;
    public String state;
    public String zipcode;

    public Address() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The id is left out, so addresses with different ids but the same text, in any letter
        // case, compare equal.
        if (o != null && o instanceof Address) {
            Address compare = (Address) o;
            return compare(street, compare.street)
                    && compare(number, compare.number)
                    && compare(complement, compare.complement)
                    && compare(neighborhood, compare.neighborhood)
                    && compare(city, compare.city)
                    && compare(state, compare.state)
                    && compare(zipcode, compare.zipcode);
        }
        return false;
    }

    public boolean compare(String first, String second) {
        // Two nulls match, while a null against a value never matches, whichever side the null is
        // on.
        return (first == null && second == null) || (first != null && first.equalsIgnoreCase(second));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte comes before the optional id because Parcel has no null long; the Parcel
        // constructor must read fields in exactly this order.
        dest.writeByte((byte) (id != null ? 1 : 0));
        if (id != null) {
            dest.writeLong(id);
        }
        dest.writeString(this.street);
        dest.writeString(this.number);
        dest.writeString(this.complement);
        dest.writeString(this.neighborhood);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.zipcode);
    }

    protected Address(Parcel in) {
        // Any byte other than 1 leaves id null.
        if (in.readByte() == 1) {
            this.id = in.readLong();
        }
        this.street = in.readString();
        this.number = in.readString();
        this.complement = in.readString();
        this.neighborhood = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.zipcode = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Adds one line built from up to two parts. It adds nothing if both are empty, puts a newline
     * first if the builder already has text, and uses the separator only when both parts are
     * present. Example: an empty builder with Rua A, 10 and ", " becomes "Rua A, 10"; a next call
     * with an empty first part and SP adds a newline and then SP.
     */
    protected static void appendAddressLine(StringBuilder stringBuilder, String info1, String info2, String separator) {
        if (!TextUtils.isEmpty(info1) || !TextUtils.isEmpty(info2)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("\n");
            }
            if (!TextUtils.isEmpty(info1)) {
                stringBuilder.append(info1);
            }
            if (!TextUtils.isEmpty(info2)) {
                if (!TextUtils.isEmpty(info1)) {
                    stringBuilder.append(separator);
                }
                stringBuilder.append(info2);
            }
        }
    }

    public static String getFormattedAddress(String street,
                                             String number,
                                             String neighborhood,
                                             String zipcode,
                                             String city,
                                             String state,
                                             String complement) {
        StringBuilder address = new StringBuilder();
        appendAddressLine(address, street, number, ", ");
        appendAddressLine(address, neighborhood, zipcode, " - ");
        appendAddressLine(address, city, state, ", ");
        // With a null second part the separator is never read, so null is passed for it.
        appendAddressLine(address, complement, null, null);
        // Example: street Rua A, number 10, neighborhood Centro, no zipcode, city Sao Paulo, state
        // SP and no complement give three lines: "rua a, 10", "centro" and "sao paulo, sp".
        return address.toString().toLowerCase();
    }

    public String getFormattedAddress() {
        return getFormattedAddress(street, number, neighborhood, zipcode, city, state, complement);
    }

}
