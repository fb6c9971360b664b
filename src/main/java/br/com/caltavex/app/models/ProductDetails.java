/*
 * ProductDetails carries per-product data for the current viewer: price and offer limits, stock,
 * offer permissions, the viewer's voucher, the best coupon and an active promotion. Gson fills it
 * from JSON, and it travels as a Parcelable in which nullable enums and dates are preceded by a
 * presence byte. getOfferState combines the session state, canDoMoreOffers and the voucher into a
 * single OfferState.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.caltavex.app.managers.SessionManager;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class ProductDetails implements Parcelable {

    @SerializedName(value = "original_price")
    public int originalPrice;

    @SerializedName(value = "minimum_price")
    public int minPrice;

    @SerializedName(value = "state")
    public ProductState state;

    @SerializedName(value = "active_promotion")
    public Promotion promotion;

    @SerializedName(value = "quantity")
    public int amount;

    @SerializedName(value = "release_to_buy_at")
    public Date releaseToBuyAt;

    @SerializedName(value = "voucher")
    public Voucher voucher;

    @SerializedName(value = "notification")
    public boolean notification;

    @SerializedName(value = "follow_user")
    public boolean followUser;

    @SerializedName(value = "product_follow")
    public boolean productFollow;

    /**
     * Held as a String, unlike the numeric price and offer fields around it.
     */
    @SerializedName(value = "maximum_discount")
    public String discount;

    @SerializedName(value = "maximum_installment")
    public int maxInstallment;

    @SerializedName(value = "can_do_more_offers")
    public boolean canDoMoreOffers;

    @SerializedName(value = "best_coupon")
    public Coupon coupon;

    public float weight;

    @SerializedName(value = "days_to_reenable")
    public int daysToReenable;

    @SerializedName(value = "minimum_offer_value")
    public int minOffer;

    @SerializedName(value = "maximum_offer_value")
    public int maxOffer;

    @SerializedName(value = "can_sell_with_bundle")
    public boolean canSellBundle;

    public ArrayList<String> colors;

    @SerializedName(value = "soft_shipment")
    public boolean softShipment;

    @SerializedName(value = "credits_available_to_purchase")
    public float creditsAvailableToPurchase;

    public ProductDetails() {
    }

    /**
     * Must read in the same sequence writeToParcel writes. state is stored as an ordinal and
     * releaseToBuyAt as epoch milliseconds, each preceded by a 1 or 0 presence byte.
     */
    protected ProductDetails(Parcel in) {
        this.originalPrice = in.readInt();
        this.minPrice = in.readInt();
        if (in.readByte() == 1) {
            this.state = ProductState.values()[in.readInt()];
        }
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
        if (in.readByte() == 1) {
            this.releaseToBuyAt = new Date(in.readLong());
        }
        this.voucher = in.readParcelable(Voucher.class.getClassLoader());
        this.notification = in.readByte() != 0;
        this.followUser = in.readByte() != 0;
        this.productFollow = in.readByte() != 0;
        this.discount = in.readString();
        this.maxInstallment = in.readInt();
        this.canDoMoreOffers = in.readByte() != 0;
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
        this.minOffer = in.readInt();
        this.maxOffer = in.readInt();
        this.canSellBundle = in.readByte() != 0;
        this.weight = in.readFloat();
        this.daysToReenable = in.readInt();
        this.colors = in.createStringArrayList();
        this.amount = in.readInt();
        this.softShipment = in.readByte() != 0;
        this.creditsAvailableToPurchase = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.originalPrice);
        dest.writeInt(this.minPrice);
        // Uses the same flag-then-value pattern as releaseToBuyAt below. Reordering the
        // ProductState constants would change what a stored ordinal decodes to.
        dest.writeByte((byte) (this.state != null ? 1 : 0));
        if (this.state != null) {
            dest.writeInt(this.state.ordinal());
        }
        dest.writeParcelable(this.promotion, flags);
        dest.writeByte((byte) (this.releaseToBuyAt != null ? 1 : 0));
        if (this.releaseToBuyAt != null) {
            dest.writeLong(this.releaseToBuyAt.getTime());
        }
        dest.writeParcelable(this.voucher, flags);
        dest.writeByte((byte) (this.notification ? 1 : 0));
        dest.writeByte((byte) (this.followUser ? 1 : 0));
        dest.writeByte((byte) (this.productFollow ? 1 : 0));
        dest.writeString(this.discount);
        dest.writeInt(this.maxInstallment);
        dest.writeByte((byte) (this.canDoMoreOffers ? 1 : 0));
        dest.writeParcelable(this.coupon, flags);
        dest.writeInt(this.minOffer);
        dest.writeInt(this.maxOffer);
        dest.writeByte((byte) (this.canSellBundle ? 1 : 0));
        dest.writeFloat(this.weight);
        dest.writeInt(this.daysToReenable);
        dest.writeStringList(this.colors);
        dest.writeInt(this.amount);
        dest.writeByte((byte) (this.softShipment ? 1 :0));
        dest.writeFloat(creditsAvailableToPurchase);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductDetails> CREATOR = new Creator<ProductDetails>() {
        @Override
        public ProductDetails createFromParcel(Parcel source) {
            return new ProductDetails(source);
        }

        @Override
        public ProductDetails[] newArray(int size) {
            return new ProductDetails[size];
        }
    };

    /**
     * A signed-out viewer, or a signed-in viewer still allowed to make offers, gets Available.
     * Otherwise the voucher decides: Rejected, Opened and Used map directly. Accepted becomes
     * VoucherExpired if expired, else VoucherCounterProposal if it was a counter, else
     * VoucherAccepted. Expiry is checked first, so an expired counter-proposal reports
     * VoucherExpired.
     */
    public OfferState getOfferState() {
        OfferState state = OfferState.Available;
        if (SessionManager.isAuthenticated() && !canDoMoreOffers) {
            if (voucher != null) {
                switch (voucher.state) {
                    case Rejected:
                        return OfferState.VoucherRejected;
                    case Opened:
                        return OfferState.VoucherOpened;
                    case Used:
                        return OfferState.VoucherUsed;
                    case Accepted:
                        if (voucher.expired) {
                            return OfferState.VoucherExpired;
                        } else if(voucher.wasCounter) {
                            return OfferState.VoucherCounterProposal;
                        }
                        return OfferState.VoucherAccepted;
                }
            }
            // Reached when there is no voucher or its state is not one of the cases above, so a
            // signed-in viewer who cannot offer falls back to DisabledByUser.
            state = OfferState.DisabledByUser;
        }
        return state;
    }
}
