/*
 * Holds one sold unit of a product as a Gson-mapped model. It carries prices, fees, discounts and
 * credits as floats, buyer-side and seller-side sale states as raw and humanized strings,
 * timestamps, payment and shipping choices, a street address and post-office pickup data. It is
 * Parcelable, so the Parcel constructor and writeToParcel must handle the same fields in the same
 * order, with a presence byte before each nullable Date, enum and boxed value. The boolean helpers
 * below derive sale status in one of two ways: by comparing the state strings to fixed literals,
 * or by null checks on dates and ids.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Unit implements Parcelable {

    /**
     * Null when the unit is not in a bundle, and isPartOfBundle tests exactly this. Because a Long
     * can be null, the parcel code writes a presence byte before it.
     */
    @SerializedName("bundle_id")
    public Long bundleId;

    @SerializedName("bundle_units_count")
    public int bundleUnitsCount;

    /**
     * Boxed so that an absent rating stays null instead of becoming 0; it is parcelled behind a
     * presence byte like bundleId.
     */
    @SerializedName("purchase_rating")
    public Integer rating;

    @SerializedName("cancellation_requested")
    public boolean cancellationRequested;

    @SerializedName("refund_id")
    public int refundId;

    @SerializedName("pay_seller_on")
    public Date paySellerOn;

    /**
     * The address parts below are joined by Address.getFormattedAddress in getFormattedAddress,
     * which is the last fallback of getDeliveryAddress.
     */
    public String phone;
    public String street;
    public String number;
    public String complement;
    public String province;
    public String city;
    public String zipcode;
    public String neighborhood;

    @SerializedName("pickup_deadline")
    public Date pickupDeadline;

    @SerializedName("bank_slip_expires_at")
    public Date bankSlipExpiresAt;

    @SerializedName("bank_slip_url")
    public String bankSlipUrl;

    @SerializedName("waiting_on_yafue_deadline")
    public Date yafueDeadLine;

    @SerializedName("soft_shipping_rate_enabled")
    public boolean softShipping;

    /**
     * The two soft-shipping prices are plain floats, so a price missing from the JSON reads as 0.
     */
    @SerializedName("soft_shipping_price_seller")
    public float shippingPriceBySeller;

    @SerializedName("soft_shipping_price_caltavex")
    public float shippingPriceByCaltavex;

    @SerializedName("object_waiting_pickup")
    public boolean waitingPickup;

    /**
     * The first pickup point getDeliveryAddress checks; if it or its address is null, the lookup
     * moves on to currentShipment.
     */
    @SerializedName("oca_agency")
    public PostOffice pickupPostOffice;

    @SerializedName("allow_cancellation_type_from_buyer")
    public CancellationType allowCancellationTypeFromBuyer;

    @SerializedName("object_returned")
    public boolean returnedToYafue;

    @SerializedName("transporter")
    public String sellerPostOfficeName;

    @SerializedName("current_shipment")
    public ShipmentDetails currentShipment;

    /**
     * Request body for choosing a post office: Gson writes it as an object whose unit key holds
     * transporter and postoffice_code, both filled from the constructor's name and code.
     */
    public static class PostOfficeRequest {

        public PostOffice unit;

        public PostOfficeRequest(String name, String code) {
            unit = new PostOffice();
            unit.name = name;
            unit.code = code;
        }

        public static class PostOffice {
            @SerializedName("transporter")
            public String name;
            @SerializedName("postoffice_code")
            public String code;
        }
    }

    public long id;
    public String uuid;

    public ProductAdmin product;

    /**
     * The money amounts from here to creditsDiscountPrice are parcelled one by one in the same
     * order they are declared.
     */
    @SerializedName("seller_commission_and_taxes")
    public float commissionAndTaxes;

    @SerializedName("amount_to_pay")
    public float amountToPay;

    @SerializedName("gross_price")
    public float grossPrice;

    @SerializedName("charged_shipping_insurance_price")
    public float insurancePrice;

    @SerializedName("original_shipping_price")
    public float originalShippingPrice;

    @SerializedName("shipping_discount")
    public float shippingDiscountPrice;

    @SerializedName("credits_over_shipping")
    public float shippingCreditsDiscountPrice;

    /**
     * Compared with exactly 0f in addressLabelGeneratedBySeller and isShippingTypeFree, so any
     * nonzero float, however small, counts as a charged price.
     */
    @SerializedName("shipping_price")
    public float shippingPrice;

    @SerializedName("amount_paid")
    public float amountPaid;

    @SerializedName("installment_tax")
    public float installmentTax;

    @SerializedName("voucher_price")
    public float voucherPrice;

    public float price;

    @SerializedName("voucher_discount")
    public float voucherDiscount;

    @SerializedName("coupon_discount")
    public float couponDiscount;

    @SerializedName("promotion_discount")
    public float promotionDiscount;

    @SerializedName("amount_paid_without_credits")
    public float amountPaidWithoutCredits;

    @SerializedName("total_credits")
    public float totalCredits;

    @SerializedName("credits_over_price")
    public float creditsDiscountPrice;

    /**
     * The status helpers match these raw state strings against literals such as analyzing,
     * shipped, waiting_shipment and authorized; the humanized pair only carries text for display.
     */
    @SerializedName("sold_state_for_buyer")
    public String soldStateForBuyer;

    @SerializedName("humanized_sold_state_for_buyer")
    public String humanizedSoldStateForBuyer;

    @SerializedName("sold_state_for_seller")
    public String soldStateForSeller;

    @SerializedName("humanized_sold_state_for_seller")
    public String humanizedSoldStateForSeller;

    @SerializedName("needs_delivery_confirmation")
    public boolean needsDeliveryConfirmation;

    @SerializedName("moip_code")
    public String moipCode;

    @SerializedName("sold_at")
    public Date soldAt;
    @SerializedName("received_at")
    public Date receivedAt;
    @SerializedName("shipped_at")
    public Date shippedAt;

    @SerializedName("payment_method")
    public PaymentMethod paymentMethod;
    /**
     * Shown after the credit-card label by getPaymentMethod; other payment methods ignore it.
     */
    public int installments;
    @SerializedName("shipping_type")
    public ShippingType shippingType;
    @SerializedName("postoffice_code")
    public String postofficeCode;

    public User seller;
    public User buyer;

    /**
     * Rebuilds a unit in the exact field order of writeToParcel. Any field that is added, removed
     * or moved must change in both places at once, or every later read picks up the wrong bytes.
     * Nullable values are read only when their presence byte is 1.
     */
    protected Unit(Parcel in) {
        id = in.readLong();
        uuid = in.readString();
        product = in.readParcelable(ProductAdmin.class.getClassLoader());
        commissionAndTaxes = in.readFloat();
        amountToPay = in.readFloat();
        grossPrice = in.readFloat();
        insurancePrice = in.readFloat();
        originalShippingPrice = in.readFloat();
        shippingDiscountPrice = in.readFloat();
        shippingCreditsDiscountPrice = in.readFloat();
        shippingPrice = in.readFloat();
        amountPaid = in.readFloat();
        installmentTax = in.readFloat();
        voucherPrice = in.readFloat();
        price = in.readFloat();
        voucherDiscount = in.readFloat();
        couponDiscount = in.readFloat();
        promotionDiscount = in.readFloat();
        amountPaidWithoutCredits = in.readFloat();
        totalCredits = in.readFloat();
        creditsDiscountPrice = in.readFloat();
        soldStateForBuyer = in.readString();
        humanizedSoldStateForBuyer = in.readString();
        soldStateForSeller = in.readString();
        humanizedSoldStateForSeller = in.readString();
        needsDeliveryConfirmation = in.readByte() != 0;
        // Each Date travels as a presence byte followed by epoch milliseconds; a 0 byte leaves the
        // field null.
        if (in.readByte() == 1) {
            soldAt = new Date(in.readLong());
        }
        if (in.readByte() == 1) {
            receivedAt = new Date(in.readLong());
        }
        if (in.readByte() == 1) {
            shippedAt = new Date(in.readLong());
        }
        if (in.readByte() == 1) {
            paySellerOn = new Date(in.readLong());
        }
        if (in.readByte() == 1) {
            // Enums travel as ordinals, so the constant order of CancellationType, PaymentMethod
            // and ShippingType must match on both sides. An ordinal past the end of values()
            // throws ArrayIndexOutOfBoundsException.
            allowCancellationTypeFromBuyer = CancellationType.values()[in.readInt()];
        }
        if (in.readByte() == 1) {
            bankSlipExpiresAt = new Date(in.readLong());
        }
        bankSlipUrl = in.readString();
        moipCode = in.readString();
        if (in.readByte() == 1) {
            paymentMethod = PaymentMethod.values()[in.readInt()];
        }
        installments = in.readInt();
        if (in.readByte() == 1) {
            shippingType = ShippingType.values()[in.readInt()];
        }
        postofficeCode = in.readString();
        seller = in.readParcelable(User.class.getClassLoader());
        buyer = in.readParcelable(User.class.getClassLoader());
        // bundleUnitsCount is a plain int and is always present, unlike the optional bundleId that
        // follows it.
        bundleUnitsCount = in.readInt();
        if (in.readByte() == 1) {
            bundleId = in.readLong();
        }

        if (in.readByte() == 1) {
            rating = in.readInt();
        }

        // Booleans are stored as a single byte, with any nonzero value read as true.
        cancellationRequested = in.readByte() != 0;
        refundId = in.readInt();

        phone = in.readString();
        street = in.readString();
        number = in.readString();
        complement = in.readString();
        province = in.readString();
        city = in.readString();
        zipcode = in.readString();
        neighborhood = in.readString();

        softShipping = in.readByte() != 0;
        shippingPriceBySeller = in.readFloat();
        shippingPriceByCaltavex = in.readFloat();
        waitingPickup = in.readByte() != 0;
        pickupPostOffice = in.readParcelable(PostOffice.class.getClassLoader());
        returnedToYafue = in.readByte() != 0;
        sellerPostOfficeName = in.readString();

        currentShipment = in.readParcelable(ShipmentDetails.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format that Unit(Parcel) reads back.
        dest.writeLong(id);
        dest.writeString(uuid);
        dest.writeParcelable(product, flags);
        dest.writeFloat(commissionAndTaxes);
        dest.writeFloat(amountToPay);
        dest.writeFloat(grossPrice);
        dest.writeFloat(insurancePrice);
        dest.writeFloat(originalShippingPrice);
        dest.writeFloat(shippingDiscountPrice);
        dest.writeFloat(shippingCreditsDiscountPrice);
        dest.writeFloat(shippingPrice);
        dest.writeFloat(amountPaid);
        dest.writeFloat(installmentTax);
        dest.writeFloat(voucherPrice);
        dest.writeFloat(price);
        dest.writeFloat(voucherDiscount);
        dest.writeFloat(couponDiscount);
        dest.writeFloat(promotionDiscount);
        dest.writeFloat(amountPaidWithoutCredits);
        dest.writeFloat(totalCredits);
        dest.writeFloat(creditsDiscountPrice);
        dest.writeString(soldStateForBuyer);
        dest.writeString(humanizedSoldStateForBuyer);
        dest.writeString(soldStateForSeller);
        dest.writeString(humanizedSoldStateForSeller);
        dest.writeByte((byte) (needsDeliveryConfirmation ? 1 : 0));
        // A flag byte of 1 means a value follows; 0 means the value was null and nothing more is
        // written for it.
        dest.writeByte((byte) (soldAt != null ? 1 : 0));
        if (soldAt != null) {
            dest.writeLong(soldAt.getTime());
        }
        dest.writeByte((byte) (receivedAt != null ? 1 : 0));
        if (receivedAt != null) {
            dest.writeLong(receivedAt.getTime());
        }
        dest.writeByte((byte) (shippedAt != null ? 1 : 0));
        if (shippedAt != null) {
            dest.writeLong(shippedAt.getTime());
        }
        dest.writeByte((byte) (paySellerOn != null ? 1 : 0));
        if (paySellerOn != null) {
            dest.writeLong(paySellerOn.getTime());
        }
        dest.writeByte((byte) (allowCancellationTypeFromBuyer != null ? 1 : 0));
        if (allowCancellationTypeFromBuyer != null) {
            // Writing ordinal() keeps the parcel small but ties it to the current order of the
            // enum constants.
            dest.writeInt(allowCancellationTypeFromBuyer.ordinal());
        }
        dest.writeByte((byte) (bankSlipExpiresAt != null ? 1 : 0));
        if (bankSlipExpiresAt != null) {
            dest.writeLong(bankSlipExpiresAt.getTime());
        }
        dest.writeString(bankSlipUrl);
        dest.writeString(moipCode);
        dest.writeByte((byte) (paymentMethod != null ? 1 : 0));
        if (paymentMethod != null) {
            dest.writeInt(paymentMethod.ordinal());
        }
        dest.writeInt(installments);
        dest.writeByte((byte) (shippingType != null ? 1 : 0));
        if (shippingType != null) {
            dest.writeInt(shippingType.ordinal());
        }
        dest.writeString(postofficeCode);
        dest.writeParcelable(seller, flags);
        dest.writeParcelable(buyer, flags);
        dest.writeInt(bundleUnitsCount);
        dest.writeByte((byte) (bundleId != null ? 1 : 0));
        if (bundleId != null) {
            // The null checks above are what let bundleId and rating unbox here without a
            // NullPointerException.
            dest.writeLong(bundleId);
        }

        dest.writeByte((byte) (rating != null ? 1 : 0));
        if (rating != null) {
            dest.writeInt(rating);
        }

        dest.writeByte((byte) (cancellationRequested ? 1 : 0));
        dest.writeInt(refundId);

        dest.writeString(phone);
        dest.writeString(street);
        dest.writeString(number);
        dest.writeString(complement);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(zipcode);
        dest.writeString(neighborhood);

        dest.writeByte((byte) (softShipping ? 1 : 0));
        dest.writeFloat(shippingPriceBySeller);
        dest.writeFloat(shippingPriceByCaltavex);
        dest.writeByte((byte) (waitingPickup ? 1 : 0));
        dest.writeParcelable(pickupPostOffice, flags);
        dest.writeByte((byte) (returnedToYafue ? 1 : 0));
        dest.writeString(sellerPostOfficeName);

        // currentShipment is written last, so a change to the ShipmentDetails format only alters
        // the tail of a Unit parcel.
        dest.writeParcelable(currentShipment, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild units from a Parcel; newArray backs typed arrays of units.
     */
    public static final Creator<Unit> CREATOR = new Creator<Unit>() {
        @Override
        public Unit createFromParcel(Parcel in) {
            return new Unit(in);
        }

        @Override
        public Unit[] newArray(int size) {
            return new Unit[size];
        }
    };

    public boolean isAnalyzingForSeller() {
        return "analyzing".equals(soldStateForSeller);
    }

    public boolean isAnalyzingForBuyer() {
        return "analyzing".equals(soldStateForBuyer);
    }

    public boolean isRefundedOrReversed() {
        return "refunded_or_reversed".equals(soldStateForBuyer);
    }

    /**
     * Delivery and shipment are judged by whether receivedAt and shippedAt are set, not by the
     * state strings.
     */
    public boolean wasDelivered() {
        return receivedAt != null;
    }

    public boolean wasShipped() {
        return shippedAt != null;
    }

    public boolean isHandDeliver() {
        return shippingType == ShippingType.HandDeliver;
    }

    /**
     * Checks the same shipped literal against each side's state, and the two states can differ for
     * one unit.
     */
    public boolean productWasSentForSeller() {
        return "shipped".equals(soldStateForSeller);
    }

    public boolean productWasSentForBuyer() {
        return "shipped".equals(soldStateForBuyer);
    }

    public boolean isWaitingDelivery() {
        return "waiting_shipment".equals(soldStateForSeller);
    }

    /**
     * True only when shipping is not charged by weight, shippingPrice is exactly 0 and a
     * post-office code is present. For example, HandDeliver with price 0 and a code set gives
     * true, while ChargeByWeight with the same values gives false.
     */
    public boolean addressLabelGeneratedBySeller() {
        return !isChargeByWeight() && shippingPrice == 0f && !TextUtils.isEmpty(postofficeCode);
    }

    public boolean isPartOfBundle() {
        return bundleId != null;
    }

    public boolean wasAuthorized() {
        return "authorized".equals(soldStateForBuyer);
    }

    public boolean isWaitingHandDelivery() {
        return "waiting_hand_deliver".equals(soldStateForSeller);
    }

    public boolean isChargeByWeight() {
        return shippingType == ShippingType.ChargeByWeight;
    }

    /**
     * Returns an empty string when no method is set. For CreditCard it appends the installment
     * count to the localized label, so installments 3 gives the label followed by " - 3x". Any
     * other method returns its own string resource.
     */
    public String getPaymentMethod() {
        if (paymentMethod != null) {
            if (paymentMethod == PaymentMethod.CreditCard) {
                return String.format(ViewUtils.getString(R.string.payment_creditCard) + " - %dx", installments);
            } else {
                return ViewUtils.getString(paymentMethod.getResName());
            }
        } else {
            return "";
        }
    }

    /**
     * Every payment method other than CreditCard counts as bank slip; a null method gives false.
     */
    public boolean bankSlip() {
        return paymentMethod != null && paymentMethod != PaymentMethod.CreditCard;
    }

    public String getFormattedAddress() {
        return Address.getFormattedAddress(street, number, neighborhood, zipcode, city, province, complement);
    }


    /**
     * Returns the first address available: the unit's own pickup post office, then the current
     * shipment's pickup post office, then the unit's street address fields.
     */
    public String getDeliveryAddress() {
        if (pickupPostOffice != null && pickupPostOffice.address != null) {
            return pickupPostOffice.address.getFormattedAddress();
        }

        if (currentShipment != null && currentShipment.pickupPostOffice != null && currentShipment.pickupPostOffice.address != null) {
            return currentShipment.pickupPostOffice.address.getFormattedAddress();
        }

        return getFormattedAddress();
    }

    /**
     * Free only when shippingPrice is exactly 0 and the type is the same-country, same-state or
     * same-city free type. A free type with a nonzero price returns false.
     */
    public boolean isShippingTypeFree() {
        return shippingPrice == 0f && (shippingType == ShippingType.FreeForSameCountry ||
                shippingType == ShippingType.FreeForSameState ||
                shippingType == ShippingType.FreeForSameCity);
    }

    /**
     * Shipment data nested in the unit JSON: its pickup post office and the time it began waiting
     * for pickup. It is parcelled inside Unit after every other field.
     */
    public static class ShipmentDetails implements Parcelable {

        @SerializedName("oca_agency")
        public PostOffice pickupPostOffice;

        @SerializedName("waiting_pickup_at")
        public Date waitingPickupAt;

        public ShipmentDetails() {
        }

        /**
         * Reads in the order writeToParcel writes: the post office first, then the presence byte
         * and time of waitingPickupAt.
         */
        protected ShipmentDetails(Parcel in) {
            pickupPostOffice = in.readParcelable(PostOffice.class.getClassLoader());
            if (in.readByte() == 1) {
                waitingPickupAt = new Date(in.readLong());
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(pickupPostOffice, flags);
            dest.writeByte((byte) (waitingPickupAt != null ? 1 : 0));
            if (waitingPickupAt != null) {
                dest.writeLong(waitingPickupAt.getTime());
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ShipmentDetails> CREATOR = new Creator<ShipmentDetails>() {
            @Override
            public ShipmentDetails createFromParcel(Parcel in) {
                return new ShipmentDetails(in);
            }

            @Override
            public ShipmentDetails[] newArray(int size) {
                return new ShipmentDetails[size];
            }
        };
    }

}
