/*
 * Represents an inbox entry that Gson fills from API JSON, using the SerializedName mappings, and
 * that moves between Android components as a Parcelable. getTitle, getContent and
 * getContextualUser each switch on context to turn the attached messageable into display text or a
 * user. getContent calls getContextualUser to choose whose first name appears in the text. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.viewholders.CheckoutBundleViewHolder;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.Date;

public class Message implements Parcelable {
    public long id;
    public User user;
    public MessageState state;
    public MessageContext context;
    @SerializedName(value = "created_at")
    public Date createdAt;
    @SerializedName(value = "read_at")
    public Date readAt;
    public Messageable messageable;

    public Message() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Each nullable enum or Date comes
     * after a presence byte of 1 or 0, so a null value survives the round trip instead of shifting
     * later reads.
     */
    protected Message(Parcel in) {
        id = in.readLong();
        user = in.readParcelable(User.class.getClassLoader());

        if (in.readByte() == 1) {
            // Enums travel as their ordinal and come back by indexing values(), so reordering the
            // MessageState or MessageContext constants changes which constant a given int maps to.
            state = MessageState.values()[in.readInt()];
        }

        if (in.readByte() == 1) {
            context = MessageContext.values()[in.readInt()];
        }

        if (in.readByte() == 1) {
            // Dates travel as epoch milliseconds from getTime().
            createdAt = new Date(in.readLong());
        }

        if (in.readByte() == 1) {
            readAt = new Date(in.readLong());
        }

        // A null messageable written by writeParcelable comes back as null here.
        messageable = in.readParcelable(Messageable.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(user, flags);

        // The flag byte is written even when the value is null, because the constructor always
        // reads one byte before deciding whether an int follows.
        dest.writeByte((byte) (state != null ? 1 : 0));
        if (state != null) {
            dest.writeInt(this.state.ordinal());
        }

        dest.writeByte((byte) (context != null ? 1 : 0));
        if (context != null) {
            dest.writeInt(this.context.ordinal());
        }

        dest.writeByte((byte) (createdAt != null ? 1 : 0));
        if (createdAt != null) {
            dest.writeLong(createdAt.getTime());
        }

        dest.writeByte((byte) (readAt != null ? 1 : 0));
        if (readAt != null) {
            dest.writeLong(readAt.getTime());
        }

        dest.writeParcelable(messageable, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Maps context to a localized title from string resources. ProductComment switches between the
     * reply and comment titles on messageable.reply, and Promotion uses messageable.title as it
     * is. Every MessageContext constant has a case. A null context makes the switch throw, and
     * ProductComment and Promotion also need a non-null messageable.
     */
    public String getTitle() {
        String title;

        switch (context) {
            case ProductComment: {
                title = messageable.reply ? ViewUtils.getString(R.string.inbox_reply_title) : ViewUtils.getString(R.string.inbox_comment_title);
                break;
            }
            case ProductPriceDiscount: {
                title = ViewUtils.getString(R.string.inbox_discount_title);
                break;
            }
            case ProductAllowOffers: {
                title = ViewUtils.getString(R.string.inbox_allowOffers_title);
                break;
            }
            case OfferCreated:
            case BundleOfferCreated: {
                title = ViewUtils.getString(R.string.inbox_offerCreated_title);
                break;
            }
            case OfferRejected:
            case BundleOfferRejected: {
                title = ViewUtils.getString(R.string.inbox_offerRejected_title);
                break;
            }
            case OfferAccepted:
            case BundleOfferAccepted: {
                title = ViewUtils.getString(R.string.inbox_offerAccepted_title);
                break;
            }
            case CounterOffer:
            case BundleCounterOffer: {
                title = ViewUtils.getString(R.string.inbox_offerCounterOffer_title);
                break;
            }
            case Promotion: {
                title = messageable.title;
                break;
            }
            default: {
                title = "";
                break;
            }
        }

        return title;
    }

    /**
     * Builds the body text from string resources with format arguments. It returns an empty string
     * when messageable is null, and also for Promotion, which falls to the default branch. It
     * gathers three arguments first: the product name, the contextual user's first name, and a
     * bundle-size phrase.
     */
    public String getContent() {
        String content;

        if (messageable == null) {
            content = "";
        } else {

            String product;
            // Uses the nested product's title when there is one, otherwise the messageable's own
            // title, so single-product texts still get a name.
            if (messageable.product != null) {
                product = messageable.product.title;
            } else {
                product = messageable.title;
            }

            User user = getContextualUser();

            // Stays empty when getContextualUser returns null, so the format call never gets a
            // null name.
            String username = "";
            if (user != null) {
                username = user.getFirstName();
            }

            // Example: 3 products with a sizeTexts array of length 4 picks sizeTexts[2]. An empty
            // or null list, or more products than sizeTexts has entries, keeps this fallback
            // phrase and avoids an out-of-range index.
            String bundleSize = "alguns produtos";
            if (messageable.products != null && !messageable.products.isEmpty()
                    && messageable.products.size() <= CheckoutBundleViewHolder.sizeTexts.length) {
                bundleSize = CheckoutBundleViewHolder.sizeTexts[messageable.products.size() - 1];
            }

            // Single-product contexts format with the product name, and their Bundle counterparts
            // use bundleSize instead. Argument order differs between resources: the reply text
            // takes (username, product) while the comment text takes (product, username), to match
            // each string's placeholders.
            switch (context) {
                case ProductComment: {
                    if (messageable.reply) {
                        content = ViewUtils.getString(R.string.inbox_reply_msg, username, product);
                    } else {
                        content = ViewUtils.getString(R.string.inbox_comment_msg, product, username);
                    }
                    break;
                }
                case ProductPriceDiscount: {
                    content = ViewUtils.getString(R.string.inbox_discount_msg, product);
                    break;
                }
                case ProductAllowOffers: {
                    content = ViewUtils.getString(R.string.inbox_allowOffers_msg, product);
                    break;
                }
                case OfferCreated: {
                    content = ViewUtils.getString(R.string.inbox_offerCreated_msg, username, product);
                    break;
                }
                case BundleOfferCreated: {
                    content = ViewUtils.getString(R.string.inbox_offerCreated_bundle_msg, username, bundleSize);
                    break;
                }
                case OfferRejected: {
                    content = ViewUtils.getString(R.string.inbox_offerRejected_msg, username, product);
                    break;
                }
                case BundleOfferRejected: {
                    content = ViewUtils.getString(R.string.inbox_offerRejected_bundle_msg, username, bundleSize);
                    break;
                }
                case OfferAccepted: {
                    content = ViewUtils.getString(R.string.inbox_offerAccepted_msg, username, product);
                    break;
                }
                case BundleOfferAccepted: {
                    content = ViewUtils.getString(R.string.inbox_offerAccepted_bundle_msg, username, bundleSize);
                    break;
                }
                case CounterOffer: {
                    content = ViewUtils.getString(R.string.inbox_offerCounterOffer_msg, username, product);
                    break;
                }
                case BundleCounterOffer: {
                    content = ViewUtils.getString(R.string.inbox_offerCounterOffer_bundle_msg, username, bundleSize);
                    break;
                }
                default: {
                    content = "";
                    break;
                }
            }
        }

        return content;
    }

    /**
     * Picks the person the message is about, based on context. That is the comment author,
     * messageable.user for discount and allow-offers notices, the buyer for newly created offers,
     * the seller for rejections, acceptances and counter-offers, and this message's own user for
     * promotions. Every context except Promotion reads messageable, so it must be non-null there.
     */
    public User getContextualUser() {
        User user;

        switch (context) {
            case ProductComment: {
                user = messageable.author;
                break;
            }
            case ProductPriceDiscount:
            case ProductAllowOffers: {
                user = messageable.user;
                break;
            }
            case OfferCreated:
            case BundleOfferCreated: {
                user = messageable.buyer;
                break;
            }
            case OfferRejected:
            case BundleOfferRejected:
            case OfferAccepted:
            case BundleOfferAccepted:
            case CounterOffer:
            case BundleCounterOffer: {
                user = messageable.seller;
                break;
            }
            case Promotion: {
                user = this.user;
                break;
            }
            default: {
                user = messageable.product != null ? messageable.product.user : this.user;
                break;
            }
        }

        return user;
    }

    /**
     * Collects ids into an array the size of the collection, in iteration order. A null entry
     * leaves 0 at its position so the other ids keep their indexes. Example: [message 5, null,
     * message 9] gives [5, 0, 9].
     */
    public static long[] getIds(Collection<Message> messages) {

        long[] ids = new long[messages.size()];

        int index = 0;
        for (Message message : messages) {
            if (message != null) {
                ids[index] = message.id;
            }

            index++;
        }
        return ids;
    }

    /**
     * Gson maps the API's snake_case values to these constants, while parcels carry ordinals, so
     * new constants belong at the end.
     */
    public enum MessageContext {
        @SerializedName(value = "product_comment")
        ProductComment,

        @SerializedName(value = "product_price_discount")
        ProductPriceDiscount,

        @SerializedName(value = "product_allow_offers")
        ProductAllowOffers,

        @SerializedName(value = "offer_created")
        OfferCreated,

        @SerializedName(value = "offer_rejected")
        OfferRejected,

        @SerializedName(value = "offer_accepted")
        OfferAccepted,

        @SerializedName(value = "counter_offer")
        CounterOffer,

        @SerializedName(value = "promotion")
        Promotion,

        @SerializedName(value = "bundle_offer_created")
        BundleOfferCreated,

        @SerializedName(value = "bundle_offer_rejected")
        BundleOfferRejected,

        @SerializedName(value = "bundle_offer_accepted")
        BundleOfferAccepted,

        @SerializedName(value = "bundle_counter_offer")
        BundleCounterOffer
    }

    /**
     * Lets Android rebuild a Message from a Parcel through the protected constructor.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
