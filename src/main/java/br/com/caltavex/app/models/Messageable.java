/*
 * Holds the payload attached to a Message. One class covers comments, offers, discount and
 * allow-offer notices, promotions and bundles, and only the fields that fit the message's context
 * are filled. Gson fills it from JSON, and Message reads author, buyer, seller, user, product,
 * products, title and reply to build its text. The Parcel layout differs from declaration order
 * (question, reply and the other comment flags come last), and the constructor and writeToParcel
 * must keep the same sequence.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Messageable implements Parcelable {
    public long id;
    public String title;
    @SerializedName("default_photo")
    public Photo defaultPhoto;
    public String slug;

    //  comments
    public String content;
    public boolean reply;
    public boolean question;
    public boolean moderating;
    public boolean published;
    public boolean rejected;
    public User author;

//  offers
    public User buyer;
    public User seller;

    public String state;

    //  discount / allow offers
    private double price;
    @SerializedName("original_price")
    private double originalPrice;
    @SerializedName("minimum_price")
    public double minimumPrice;
    public User user;
    @SerializedName("discount_percentage")
    public double discountPercentage;
    public String href;
    @SerializedName("maximum_installment")
    public int maximumInstallment;
    public boolean available;
    @SerializedName("being_purchased")
    public boolean beingPurchased;
    @SerializedName("analysis")
    public boolean analysis;
    @SerializedName("can_do_more_offers")
    public boolean canDoMoreOffers;
    @SerializedName("minimum_offer_value")
    public double minimumOfferValue;
    @SerializedName("maximum_offer_value")
    public double maximumOfferValue;
    public Product product;

    //    bundle
    public List<Product> products;

    /**
     * Mirrors writeToParcel field for field. Booleans come back from single bytes, where any
     * nonzero value is true.
     */
    protected Messageable(Parcel in) {
        id = in.readLong();
        title = in.readString();
        defaultPhoto = in.readParcelable(Photo.class.getClassLoader());
        slug = in.readString();
        content = in.readString();

        price = in.readDouble();
        originalPrice = in.readDouble();
        minimumPrice = in.readDouble();
        discountPercentage = in.readDouble();
        user = in.readParcelable(User.class.getClassLoader());
        author = in.readParcelable(User.class.getClassLoader());
        buyer = in.readParcelable(User.class.getClassLoader());
        seller = in.readParcelable(User.class.getClassLoader());
        href = in.readString();
        state = in.readString();
        maximumInstallment = in.readInt();
        available = in.readByte() != 0;
        beingPurchased = in.readByte() != 0;
        analysis = in.readByte() != 0;
        canDoMoreOffers = in.readByte() != 0;
        minimumOfferValue = in.readDouble();
        maximumOfferValue = in.readDouble();
        product = in.readParcelable(Product.class.getClassLoader());

        // Paired with writeTypedList. A null list is written as -1 and read back as null, and
        // elements are rebuilt through Product.CREATOR.
        products = in.createTypedArrayList(Product.CREATOR);

        question = in.readByte() != 0;
        reply = in.readByte() != 0;
        moderating = in.readByte() != 0;
        published = in.readByte() != 0;
        rejected = in.readByte() != 0;

    }

    public Messageable() {
    }

    /**
     * The order here defines the parcel layout, so a new field has to go in at the same position
     * here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeParcelable(defaultPhoto, flags);
        dest.writeString(slug);
        dest.writeString(content);

        dest.writeDouble(price);
        dest.writeDouble(originalPrice);
        dest.writeDouble(minimumPrice);
        dest.writeDouble(discountPercentage);
        // writeParcelable accepts null, so a user role missing for this context, such as buyer on
        // a comment, round-trips as null.
        dest.writeParcelable(user, flags);
        dest.writeParcelable(author, flags);
        dest.writeParcelable(buyer, flags);
        dest.writeParcelable(seller, flags);
        dest.writeString(href);
        dest.writeString(state);

        dest.writeInt(maximumInstallment);
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeByte((byte) (beingPurchased ? 1 : 0));
        dest.writeByte((byte) (analysis ? 1 : 0));
        dest.writeByte((byte) (canDoMoreOffers ? 1 : 0));
        dest.writeDouble(minimumOfferValue);
        dest.writeDouble(maximumOfferValue);
        dest.writeParcelable(this.product, flags);
        dest.writeTypedList(this.products);
        dest.writeByte((byte) (question ? 1 : 0));
        dest.writeByte((byte) (reply ? 1 : 0));
        dest.writeByte((byte) (moderating ? 1 : 0));
        dest.writeByte((byte) (published ? 1 : 0));
        dest.writeByte((byte) (rejected ? 1 : 0));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a Messageable from a Parcel, including when it is nested inside
     * Message.
     */
    public static final Creator<Messageable> CREATOR = new Creator<Messageable>() {
        @Override
        public Messageable createFromParcel(Parcel in) {
            return new Messageable(in);
        }

        @Override
        public Messageable[] newArray(int size) {
            return new Messageable[size];
        }
    };
}
