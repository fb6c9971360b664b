/*
 * Carries three listing-tracking strings, qid, sref and ref, and is Parcelable so it can travel in
 * Intents and Bundles. One factory reads the X-LISTING-STAMP response header, split on ";" into
 * sref then qid. The other copies qid and sref from an existing stamp and sets ref to a 1-based
 * list position. checkListingStampHeaders attaches a header-derived stamp to any response body
 * that implements ListingStampResponse.
 */
package br.com.caltavex.app.base.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import okhttp3.Headers;

public class ListingStamp implements Parcelable {

    public interface ListingStampResponse {

        void setListingStamp(ListingStamp listingStamp);
    }

    public String qid;

    public String sref;

    public String ref;

    public ListingStamp() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: qid, sref, ref. Changing one order
     * without the other mixes up the values.
     */
    protected ListingStamp(Parcel in) {
        qid = in.readString();
        sref = in.readString();
        ref = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qid);
        dest.writeString(sref);
        dest.writeString(ref);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ListingStamp> CREATOR = new Creator<ListingStamp>() {
        @Override
        public ListingStamp createFromParcel(Parcel in) {
            return new ListingStamp(in);
        }

        @Override
        public ListingStamp[] newArray(int size) {
            return new ListingStamp[size];
        }
    };

    /**
     * A null source leaves qid and sref null, and a negative position leaves ref null. For
     * example, position 0 gives ref "1" and position 4 gives ref "5".
     */
    public static ListingStamp newInstance(ListingStamp listingStamp, int positionInList) {
        ListingStamp result = new ListingStamp();

        if (listingStamp != null) {
            result.qid = listingStamp.qid;
            result.sref = listingStamp.sref;
        }

        if (positionInList >= 0) {
            result.ref = String.valueOf(positionInList + 1);
        }

        return result;
    }

    public static ListingStamp newInstance(Headers headers) {
        ListingStamp result = new ListingStamp();

        if (headers != null) {
            String stamp = headers.get("X-LISTING-STAMP");

            if (!TextUtils.isEmpty(stamp)) {
                // For a header "abc;42", sref becomes "abc" and qid becomes "42". Segments after
                // the second are ignored, and a header without ";" sets only sref.
                String[] items = stamp.split(";");

                if (items.length > 0) {
                    result.sref = items[0];
                }

                if (items.length > 1) {
                    result.qid = items[1];
                }
            }
        }

        return result;
    }

    /**
     * Bodies that don't implement ListingStampResponse are left untouched. A matching body always
     * receives a new stamp, with null fields when the header is absent.
     */
    public static void checkListingStampHeaders(Object body, Headers headers) {
        if (body != null && body instanceof ListingStampResponse) {
            ListingStampResponse listingStampResponse = (ListingStampResponse) body;
            listingStampResponse.setListingStamp(ListingStamp.newInstance(headers));
        }
    }
}
