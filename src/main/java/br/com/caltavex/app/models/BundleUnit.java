/*
 * Checkout bundle linking a seller and a buyer, holding products, prices, shipping, coupon,
 * address and payment options as parsed by Gson, and passed between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so the two must always change together. Request and BodyRequest build the outgoing JSON under
 * "bundle" from a bundle, a coupon, an address, or a seller with a product list.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class BundleUnit implements Parcelable {

    public long id;

    /**
     * Mapped from the products' release time, and isValid treats the bundle as usable only before
     * it.
     */
    @SerializedName("release_products_to_buy_at")
    public Date expiresAt;

    public User seller;
    public User buyer;

    @SerializedName("shipping_type")
    public ShippingType shippingType;

    @SerializedName("buyer_offer_price")
    public int buyerOfferPrice;

    @SerializedName("seller_offer_price")
    public int sellerOfferPrice;

    @SerializedName("reserved_with_discount")
    public boolean reservedWithDiscount;

    public boolean purchased;

    /**
     * The Java price names don't follow the JSON keys. originalPrice is total_price, offerPrice is
     * price_without_discount, subtotalPrice is price_with_discount, and totalPrice is
     * price_with_coupon_and_shipping.
     */
    @SerializedName("total_price")
    public float originalPrice;

    @SerializedName("price_without_discount")
    public float offerPrice;

    @SerializedName("price_with_discount")
    public float subtotalPrice;

    @SerializedName("shipping_price")
    public float shippingPrice;

    @SerializedName("shipping_discount")
    public float shippingDiscountPrice;

    @SerializedName("price_with_coupon_and_shipping")
    public float totalPrice;

    @SerializedName("amount_paid")
    public float amountPaid;

    @SerializedName("installment_tax")
    public float installmentTax;

    @SerializedName("tax_price")
    public float taxPrice;

    /**
     * items holds the products still available and soldItems those that are not. Either is null
     * when its key is absent.
     */
    @SerializedName("available_products")
    public ArrayList<Product> items;

    @SerializedName("unavailable_products")
    public ArrayList<Product> soldItems;

    public Coupon coupon;

    @SerializedName("delivery_address")
    public Address address;

    @SerializedName("address_changed")
    public boolean addressChanged;

    @SerializedName("payment_method")
    public PaymentMethod paymentMethod;

    public int installments;

    @SerializedName("bank_slip_expires_at")
    public Date bsExpiresAt;

    @SerializedName("accept_credit_card")
    public boolean acceptCreditCard;

    @SerializedName("accept_bank_slip")
    public boolean acceptBankSlip;

    @SerializedName("blocked_bank_slip_reason")
    public String blockedBankSlipReason;

    @SerializedName("soft_shipping_rate_enabled")
    public boolean softShipping;

    @SerializedName("soft_shipping_price_seller")
    public float shippingPriceBySeller;

    @SerializedName("soft_shipping_price_caltavex")
    public float shippingPriceByCaltavex;

    @SerializedName("soft_shipping_original_price")
    public float shippingPriceOriginal;

    public static final int MAX_ITEMS = 5;

    public BundleUnit() {
    }

    protected BundleUnit(Parcel in) {
        id = in.readLong();
        // A presence byte of 1 means a long timestamp follows; any other value leaves the date
        // null and reads nothing more.
        if (in.readByte() == 1)
            expiresAt = new Date(in.readLong());

        seller = in.readParcelable(User.class.getClassLoader());
        buyer = in.readParcelable(User.class.getClassLoader());

        // Enums travel as their ordinal, so reordering the ShippingType or PaymentMethod constants
        // changes what a written parcel decodes to.
        if (in.readByte() == 1)
            shippingType = ShippingType.values()[in.readInt()];

        buyerOfferPrice = in.readInt();
        sellerOfferPrice = in.readInt();
        reservedWithDiscount = in.readByte() != 0;
        purchased = in.readByte() != 0;

        originalPrice = in.readFloat();
        offerPrice = in.readFloat();
        subtotalPrice = in.readFloat();
        shippingPrice = in.readFloat();
        shippingDiscountPrice = in.readFloat();
        totalPrice = in.readFloat();
        amountPaid = in.readFloat();
        installmentTax = in.readFloat();
        taxPrice = in.readFloat();

        // writeTypedList writes -1 for a null list, which createTypedArrayList reads back as null.
        items = in.createTypedArrayList(Product.CREATOR);
        soldItems = in.createTypedArrayList(Product.CREATOR);

        coupon = in.readParcelable(Coupon.class.getClassLoader());
        address = in.readParcelable(Address.class.getClassLoader());
        addressChanged = in.readByte() != 0;

        if (in.readByte() == 1)
            paymentMethod = PaymentMethod.values()[in.readInt()];

        installments = in.readInt();

        if (in.readByte() == 1)
            bsExpiresAt = new Date(in.readLong());

        acceptCreditCard = in.readByte() != 0;
        acceptBankSlip = in.readByte() != 0;

        blockedBankSlipReason = in.readString();
        softShipping = in.readByte() != 0;
        shippingPriceBySeller = in.readFloat();
        shippingPriceByCaltavex = in.readFloat();
        shippingPriceOriginal = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);

        // Nullable dates and enums get a presence byte before their value, matching the checks in
        // the Parcel constructor.
        dest.writeByte((byte) (expiresAt != null ? 1 : 0));
        if (expiresAt != null)
            dest.writeLong(expiresAt.getTime());

        dest.writeParcelable(seller, flags);
        dest.writeParcelable(buyer, flags);

        dest.writeByte((byte) (shippingType != null ? 1 : 0));
        if (shippingType != null)
            dest.writeInt(shippingType.ordinal());

        dest.writeInt(buyerOfferPrice);
        dest.writeInt(sellerOfferPrice);

        dest.writeByte((byte) (reservedWithDiscount ? 1 : 0));
        dest.writeByte((byte) (purchased ? 1 : 0));

        dest.writeFloat(originalPrice);
        dest.writeFloat(offerPrice);
        dest.writeFloat(subtotalPrice);
        dest.writeFloat(shippingPrice);
        dest.writeFloat(shippingDiscountPrice);
        dest.writeFloat(totalPrice);
        dest.writeFloat(amountPaid);
        dest.writeFloat(installmentTax);
        dest.writeFloat(taxPrice);

        dest.writeTypedList(items);
        dest.writeTypedList(soldItems);

        dest.writeParcelable(coupon, flags);
        dest.writeParcelable(address, flags);
        dest.writeByte((byte) (addressChanged ? 1 : 0));

        dest.writeByte((byte) (paymentMethod != null ? 1 : 0));
        if (paymentMethod != null)
            dest.writeInt(paymentMethod.ordinal());

        dest.writeInt(installments);

        dest.writeByte((byte) (bsExpiresAt != null ? 1 : 0));
        if (bsExpiresAt != null)
            dest.writeLong(bsExpiresAt.getTime());

        dest.writeByte((byte) (acceptCreditCard ? 1 : 0));
        dest.writeByte((byte) (acceptBankSlip ? 1 : 0));

        dest.writeString(blockedBankSlipReason);
        dest.writeByte((byte) (softShipping ? 1 : 0));
        dest.writeFloat(shippingPriceBySeller);
        dest.writeFloat(shippingPriceByCaltavex);
        dest.writeFloat(shippingPriceOriginal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through CREATOR, which delegates to the Parcel constructor.
     */
    public static final Creator<BundleUnit> CREATOR = new Creator<BundleUnit>() {
        @Override
        public BundleUnit createFromParcel(Parcel in) {
            return new BundleUnit(in);
        }

        @Override
        public BundleUnit[] newArray(int size) {
            return new BundleUnit[size];
        }
    };

    /**
     * Flat JSON fields for the bundle body. Boxed numbers, Booleans and strings stay null unless
     * set, and Gson's default settings omit null fields.
     */
    public static class Request {

        @SerializedName("cc_name")
        public String ccName;

        @SerializedName("cc_cpf")
        public String ccTaxpayerRegistry;

        @SerializedName("credit_card_id")
        public Long ccId;

        @SerializedName("cc_number")
        public String ccNumber;

        @SerializedName("cv_code")
        public String cvCode;

        @SerializedName("payment_method")
        public PaymentMethod paymentMethod;

        @SerializedName("expiry_month")
        public Integer ccExpiryMonth;

        @SerializedName("expiry_year")
        public Integer ccExpiryYear;

        @SerializedName("save_credit_card")
        public Boolean saveCC;

        @SerializedName("address_changed")
        public Boolean addressChanged;

        @SerializedName("buyer_offer_price")
        public Integer buyerOfferPrice;

        @SerializedName("product_ids")
        public ArrayList<Long> itemsIds;

        @SerializedName("coupon_id")
        public String couponId;

        @SerializedName("seller_id")
        public Long sellerId;

        public String street;
        public String city;
        public String state;
        public String neighborhood;
        public String complement;
        public String zipcode;
        public String number;

        public Integer installments;

        /**
         * A null address leaves every address field unchanged.
         */
        protected void setAddress(Address address) {
            if (address != null) {
                street = address.street;
                number = address.number;
                complement = address.complement;
                neighborhood = address.neighborhood;
                city = address.city;
                state = address.state;
                zipcode = address.zipcode;
            }
        }

        protected void setCoupon(Coupon coupon) {
            // A null coupon sends an empty string rather than no key; a coupon with id 42 becomes
            // "42".
            couponId = coupon == null ? "" : coupon.id + "";
        }
    }

    public static class BodyRequest {

        @SerializedName("bundle")
        public Request request;

        /**
         * A null bundle leaves request null. The address is copied and addressChanged set only
         * when the bundle's address changed, while the coupon is always set, empty if absent.
         */
        public BodyRequest(BundleUnit bundleUnit) {
            if (bundleUnit != null) {
                request = new Request();

                if (bundleUnit.addressChanged) {
                    request.setAddress(bundleUnit.address);
                    request.addressChanged =  true;
                }

                request.setCoupon(bundleUnit.coupon);
            }
        }

        public BodyRequest(Coupon coupon) {
            request = new Request();
            request.setCoupon(coupon);
        }

        public BodyRequest(Address address) {
            request = new Request();
            request.setAddress(address);
        }

        /**
         * Collects each purchase's productId in list order. Product ids and sellerId are set only
         * for a non-empty list, and sellerId also needs a non-null seller.
         */
        public BodyRequest(User seller, ArrayList<PurchaseProduct> purchases) {
            request = new Request();
            if (purchases != null && !purchases.isEmpty()) {
                request.itemsIds = new ArrayList<>(purchases.size());
                for (PurchaseProduct purchase:purchases)
                    request.itemsIds.add(purchase.productId);

                if (seller != null) request.sellerId = seller.id;
            }
        }

        /**
         * The offer is set after the chained constructor runs, so it is present even when the
         * product list is empty.
         */
        public BodyRequest(User seller, ArrayList<PurchaseProduct> purchases, int offerPrice) {
            this(seller, purchases);
            request.buyerOfferPrice = offerPrice;
        }
    }

    public boolean hasSoldItems() {
        return soldItems != null && soldItems.size() > 0;
    }

    public boolean hasAvailableItems() {
        return items != null && items.size() > 0;
    }

    /**
     * True only while expiresAt is strictly in the future by the device clock. A missing date
     * counts as expired.
     */
    public boolean isValid() {
        return expiresAt != null && expiresAt.getTime() > System.currentTimeMillis();
    }

}
