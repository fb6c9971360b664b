/*
 * Product is the listing model that Gson fills from JSON and that moves between components as a
 * Parcelable; ProductAdmin extends it by parcelling its own fields after these. Beyond data, it
 * answers questions about the signed-in user, such as whether the product is liked or owned,
 * through SessionManager.getCurrentUser(). It lazily derives a Category and a share manager,
 * builds its page URL and reorders photos so the default one comes first. Equality and hashing
 * depend on id alone.
 */
package br.com.caltavex.app.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.managers.ShareManager;
import br.com.caltavex.app.managers.ShareProductManager;
import br.com.caltavex.app.utils.AppEnvironment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Product implements Parcelable {

    /**
     * Null until the product has a remote id; isNew, equals, hashCode and the parcel presence flag
     * all depend on that.
     */
    public Long id;

    public String title;

    @SerializedName(value = "price")
    public float price;

    @SerializedName(value = "price_float")
    public float priceFloat;

    @SerializedName(value = "original_price")
    public float originalPrice;

    @SerializedName(value = "original_price_unformatted")
    public String originalPriceListing;

    @SerializedName(value = "paid_price")
    public float paidPrice;

    @SerializedName(value = "like_user_ids")
    public ArrayList<Long> likeUserIds;

    @SerializedName(value = "discount_percentage")
    public int discountPercentage;

    @SerializedName(value = "default_photo")
    public Photo defaultPhoto;

    public ArrayList<Photo> photos;

    public User user;

    @SerializedName(value = "content")
    public String description;

    public ArrayList<String> tags;

    @SerializedName(value = "normalized_brand")
    public String brand;

    @SerializedName(value = "category_slug")
    public String categorySlug;

    @SerializedName(value = "category_id")
    public long categoryId;

    public String size;

    public boolean used;

    @SerializedName(value = "shipping_insurance")
    public boolean shippingInsurance;

    @SerializedName(value = "shipping_type")
    public ShippingType shippingType;

    @SerializedName(value = "href")
    public String href;

    @SerializedName(value = "seo_title")
    public String seoTitle;

    @SerializedName(value = "published_comments_count")
    public int commentsCount;

    @SerializedName(value = "available_units")
    public boolean available;

    /**
     * Field order must mirror writeToParcel exactly, including the presence bytes before id and
     * shippingType. Subclasses continue reading right after the last byte read here.
     */
    protected Product(Parcel in) {
        if (in.readByte() == 1) {
            this.id = in.readLong();
        }
        this.title = in.readString();
        this.price = in.readFloat();
        this.priceFloat = in.readFloat();
        this.originalPrice = in.readFloat();
        this.originalPriceListing = in.readString();
        this.paidPrice = in.readFloat();
        this.size = in.readString();
        this.likeUserIds = new ArrayList<>();
        in.readList(this.likeUserIds, null);
        this.discountPercentage = in.readInt();
        this.defaultPhoto = in.readParcelable(Photo.class.getClassLoader());
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        this.user = in.readParcelable(User.class.getClassLoader());
        this.description = in.readString();
        this.tags = in.createStringArrayList();
        this.brand = in.readString();
        this.used = in.readByte() != 0;
        // The enum is stored by its ordinal, so both sides rely on the same ShippingType constant
        // order; reordering the constants changes which value a parcel decodes to.
        if (in.readByte() == 1) {
            this.shippingType = ShippingType.values()[in.readInt()];
        }
        this.categorySlug = in.readString();
        this.categoryId = in.readLong();
        this.href = in.readString();
        this.commentsCount = in.readInt();
        this.shippingInsurance = in.readByte() != 0;
        this.seoTitle = in.readString();
        this.available = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A leading 1 or 0 byte marks whether id follows, because a null Long cannot be written
        // with writeLong.
        dest.writeByte((byte) (id != null ? 1 : 0));
        if (id != null) {
            dest.writeLong(this.id);
        }
        dest.writeString(this.title);
        dest.writeFloat(this.price);
        dest.writeFloat(this.priceFloat);
        dest.writeFloat(this.originalPrice);
        dest.writeString(this.originalPriceListing);
        dest.writeFloat(this.paidPrice);
        dest.writeString(this.size);
        dest.writeList(this.likeUserIds);
        dest.writeInt(this.discountPercentage);
        dest.writeParcelable(this.defaultPhoto, flags);
        dest.writeTypedList(photos);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.description);
        dest.writeStringList(this.tags);
        dest.writeString(this.brand);
        dest.writeByte((byte) (used ? 1 : 0));
        dest.writeByte((byte) (this.shippingType != null ? 1 : 0));
        if (this.shippingType != null) {
            dest.writeInt(this.shippingType.ordinal());
        }
        dest.writeString(this.categorySlug);
        dest.writeLong(this.categoryId);
        dest.writeString(this.href);
        dest.writeInt(this.commentsCount);
        dest.writeByte((byte) (shippingInsurance ? 1 : 0));
        dest.writeString(seoTitle);
        dest.writeByte((byte) (available ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Product() {

    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };


    /**
     * transient keeps these derived objects out of Gson serialization. They are not parcelled
     * either, so a copy rebuilt from a Parcel recomputes them on first use.
     */
    private transient Category category;

    private transient ShareManager shareManager;


    /**
     * Looks up by slug first and falls back to the id. A found category is cached; a miss on both
     * leaves it null, so both lookups run again on the next call.
     */
    public Category getCategory() {
        if (category == null) {
            category = Category.categoryFromSlug(categorySlug);
        }
        if (category == null) {
            category = Category.categoryFromId(categoryId);
        }
        return category;
    }

    /**
     * Keeps the cached object, categoryId and categorySlug in step; category must be non-null
     * because its fields are read.
     */
    public void setCategory(Category category) {
        this.category = category;
        this.categoryId = category.remoteId;
        this.categorySlug = category.slug;
    }

    public boolean hasBrand() {
        // A brand equal to sem-marca in any letter case is treated as no brand.
        return !TextUtils.isEmpty(brand) && !brand.equalsIgnoreCase("sem-marca");
    }

    /**
     * Returns false when nobody is signed in or the list was never set.
     */
    public boolean isLiked() {
        User user = SessionManager.getCurrentUser();
        return user != null && likeUserIds != null && likeUserIds.contains(user.id);
    }

    /**
     * Does nothing when signed out. user.id is an object, since isMy null-checks it, so remove
     * picks the remove(Object) overload and deletes that value rather than an index. Only the
     * local list changes.
     */
    public void toggleLiked() {
        User user = SessionManager.getCurrentUser();
        if (user != null) {
            if (likeUserIds == null) {
                likeUserIds = new ArrayList<>();
            }
            if (likeUserIds.contains(user.id)) {
                likeUserIds.remove(user.id);
            } else {
                likeUserIds.add(user.id);
            }
        }
    }

    public boolean isHandDeliver() {
        return shippingType == ShippingType.HandDeliver;
    }

    public boolean bundleIsAvailable() {
        return available && !isHandDeliver();
    }

    /**
     * Fills href on first use when it is empty, so later calls reuse it; id 42 gives
     * "/p/42?product_id=42", which is appended to AppEnvironment.baseURL().
     */
    public String getUrl () {
        if (TextUtils.isEmpty(href))
            href = String.format("/p/%d?product_id=%d", id, id);

        return AppEnvironment.baseURL() + href;
    }

    /**
     * Shows the formatted percentage only when it is above zero and hides the view otherwise, so a
     * reused view does not show an old label.
     */
    public void populateDiscountView(TextView discountView) {
        if (discountPercentage > 0) {
            discountView.setText(discountView.getResources().getString(R.string.discount_percentage, discountPercentage));
            discountView.setVisibility(View.VISIBLE);
        } else {
            discountView.setVisibility(View.GONE);
        }
    }

    public boolean isNew() {
        return this.id == null;
    }

    /**
     * The manager is built once and cached, so the Context from the first call is the one kept.
     * The image height is the screen width times 1.18, rounded: a 1080 px wide screen asks for
     * 1080x1274. defaultPhoto must be non-null here.
     */
    public ShareManager getSharedManager(Context context) {
        if (shareManager == null) {
            int w = context.getResources().getDisplayMetrics().widthPixels;
            int h = (int) Math.round(w * 1.18);
            shareManager = new ShareProductManager(context, context.getString(R.string.share_title_prefix, this.title == null ? "" : this.title), getUrl(), this.description, defaultPhoto.getUrl(w, h), this);
        }
        return shareManager;
    }

    public boolean isMy() {
        User currentUser = SessionManager.getCurrentUser();
        return user != null && user.id != null && currentUser != null && currentUser.id != null && user.id.equals(currentUser.id);
    }

    /**
     * Compares by cloudinaryPublicId and returns the index of the first match. It returns 0 both
     * when the default photo is first and when it is missing or unmatched.
     */
    public int getDefaultPhotoPosition() {
        int position = 0;
        if (photos != null && defaultPhoto != null && defaultPhoto.cloudinaryPublicId != null) {
            for (Photo photo : photos) {
                if (photo.cloudinaryPublicId != null && photo.cloudinaryPublicId.equals(defaultPhoto.cloudinaryPublicId)) {
                    return position;
                }
                position++;
            }
        }
        return 0;
    }

    /**
     * With photos A, B, C and a default matching C, C's entry is removed and defaultPhoto itself
     * is inserted at the front, giving default, A, B. A position of 0 leaves the list untouched.
     */
    public void sortPhotos() {
        int defaultPosition = getDefaultPhotoPosition();
        if (defaultPosition != 0) {
            photos.remove(defaultPosition);
            photos.add(0, defaultPhoto);
        }
    }

    /**
     * Two products match only when both have ids and those ids are equal; a product without an id
     * never matches, not even itself.
     */
    public boolean isSame(Product product) {
        return product != null && this.id != null && product.id != null && product.id.equals(this.id);
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof Product) {
            return isSame((Product) o);
        }
        return false;
    }

    /**
     * Matches equals: equal ids give equal hashes, and every product without an id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
