/*
 * Holds a user profile that Gson fills from JSON and that travels between Android components as a
 * Parcelable, plus helpers that build display text from the raw fields. writeToParcel and the
 * Parcel constructor move the parcelled fields in one fixed order, with a presence byte before the
 * nullable id and dates, so the two must change together. Several getters fill cached fields on
 * their first call, such as nickname, firstName, bornDate, age and shareManager. isFollower,
 * toggleFollow, isCurrentUser and invitationIsAvailable compare against the session user from
 * SessionManager.
 */
package br.com.caltavex.app.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.managers.ShareManager;
import br.com.caltavex.app.utils.Validators;
import br.com.caltavex.app.utils.ViewUtils;

import com.facebook.internal.ImageRequest;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class User implements Parcelable {

    /**
     * Boxed so it can be null; isSame and isCurrentUser treat a null id as no match.
     */
    public Long id;

    public String name;

    public String nickname;

    public String title;

    public String description;

    public Photo avatar;

    public String gender;

    public Photo header;

    @SerializedName("default_address")
    public Address defaultAddress;

    public UserCounters counters;

    public String city;

    public String state;

    @SerializedName("created_at")
    public Date date;

    /**
     * Local follow state: when JSON leaves it out, isFollower seeds it from follow_user, and
     * toggleFollow then changes it.
     */
    @SerializedName("follower_ids")
    public ArrayList<Long> followerIds;

    @SerializedName("follow_user")
    public boolean isFollower;

    @SerializedName("can_update_nickname")
    public boolean canUpdateNickname;

    @SerializedName("connected_with_facebook")
    public boolean connectedWithFacebook;

    @SerializedName("facebook_id")
    public String facebookId;

    public String email;

    @SerializedName("has_all_user_sizes")
    public boolean hasAllUserSizes;

    @SerializedName("has_any_followed_search")
    public boolean hasFollowedSearches;

    @SerializedName("has_any_followed_brand")
    public boolean hasFollowedBrands;

    @SerializedName("confirmed_at")
    public Date confirmedAt;

    @SerializedName("taxpayer_registry")
    public String taxpayerRegistry;

    @SerializedName("phone_number")
    public String phoneNumber;

    /**
     * Kept as a string and parsed as yyyy-MM-dd on demand by getBornDate, which getAge relies on.
     */
    @SerializedName("birth_date")
    public String birthDate;

    @SerializedName("allow_member_get_member")
    public boolean invitationIsAvailable;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("formatted_phone_number")
    public String formattedPhoneNumber;

    @SerializedName("can_sell_with_bundle")
    public boolean canSellBundle;

    @SerializedName("can_buy_with_bundle")
    public boolean canBuyBundle;

    @SerializedName("push_notification")
    public UserNotifications userNotifications;

    @SerializedName("avatar_cloudinary_id")
    public String avatarId;

    @SerializedName("header_cloudinary_public_id")
    public String headerId;

    @SerializedName("href")
    public String href;

    @SerializedName("sample_products")
    public List<Product> sampleProducts;

    @SerializedName("has_stats")
    public boolean hasStats;

    @SerializedName("count")
    public int statsCount;

    @SerializedName("total_count")
    public int productsCount;

    @SerializedName("time_key")
    public StatsTime statsTime;

    @SerializedName("soft_shipping")
    public UserSoftShipment softShipmentInfo;

    /**
     * Cache for the parsed birthDate, filled by getBornDate. Gson skips transient fields and
     * writeToParcel does not write it, so an unparcelled copy parses again.
     */
    protected transient Date bornDate;

    /**
     * Cached result of getAge, where 0 means not yet computed, so a real age of 0 is computed
     * again on every call.
     */
    protected transient int age;

    /**
     * Built once by getSharedManager from the Context of its first call.
     */
    private transient ShareManager shareManager;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // presence flag for the nullable id
        dest.writeByte((byte) (id != null ? 1 : 0));
        if (id != null) {
            dest.writeLong(id);
        }
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(avatar, flags);
        dest.writeString(gender);
        dest.writeParcelable(header, flags);
        dest.writeParcelable(defaultAddress, flags);
        dest.writeParcelable(counters, flags);
        dest.writeString(city);
        dest.writeString(state);
        // Dates travel as epoch milliseconds behind the same kind of presence byte as id.
        dest.writeByte((byte) (date != null ? 1 : 0));
        if (date != null) {
            dest.writeLong(date.getTime());
        }
        // The reader uses readArrayList, so a null list comes back null rather than empty.
        dest.writeList(followerIds);
        dest.writeByte((byte) (isFollower ? 1 : 0));
        dest.writeByte((byte) (canUpdateNickname ? 1 : 0));
        dest.writeByte((byte) (connectedWithFacebook ? 1 : 0));
        dest.writeString(facebookId);
        dest.writeString(email);
        dest.writeByte((byte) (hasAllUserSizes ? 1 : 0));
        dest.writeByte((byte) (hasFollowedSearches ? 1 : 0));
        dest.writeByte((byte) (hasFollowedBrands ? 1 : 0));
        dest.writeByte((byte) (confirmedAt != null ? 1 : 0));
        if (confirmedAt != null) {
            dest.writeLong(confirmedAt.getTime());
        }
        dest.writeString(taxpayerRegistry);
        dest.writeString(phoneNumber);
        dest.writeString(birthDate);
        dest.writeByte((byte) (invitationIsAvailable ? 1 : 0));
        dest.writeString(firstName);
        dest.writeString(formattedPhoneNumber);
        dest.writeByte((byte) (canSellBundle ? 1 : 0));
        dest.writeByte((byte) (canBuyBundle ? 1 : 0));
        dest.writeParcelable(userNotifications, flags);
        dest.writeString(avatarId);
        dest.writeString(headerId);
        dest.writeString(href);
        // writeTypedList writes only the Product bodies, so the reader must rebuild them with
        // Product.CREATOR through createTypedArrayList.
        dest.writeTypedList(sampleProducts);
        dest.writeByte((byte) (hasStats ? 1 : 0));
        dest.writeInt(statsCount);
        dest.writeInt(productsCount);
        dest.writeParcelable(softShipmentInfo, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a read inserted at a different
     * position would shift every later value.
     */
    protected User(Parcel in) {
        // A presence byte of 0 leaves id null.
        if (in.readByte() == 1) {
            id = in.readLong();
        }
        name = in.readString();
        nickname = in.readString();
        title = in.readString();
        description = in.readString();
        avatar = in.readParcelable(Photo.class.getClassLoader());
        gender = in.readString();
        header = in.readParcelable(Photo.class.getClassLoader());
        defaultAddress = in.readParcelable(Address.class.getClassLoader());
        counters = in.readParcelable(UserCounters.class.getClassLoader());
        city = in.readString();
        state = in.readString();
        if (in.readByte() == 1) {
            date = new Date(in.readLong());
        }
        // A list written as null comes back null, so isFollower() can still seed from the flag.
        followerIds = in.readArrayList(null);
        isFollower = in.readByte() != 0;
        canUpdateNickname = in.readByte() != 0;
        connectedWithFacebook = in.readByte() != 0;
        facebookId = in.readString();
        email = in.readString();
        hasAllUserSizes = in.readByte() != 0;
        hasFollowedSearches = in.readByte() != 0;
        hasFollowedBrands = in.readByte() != 0;
        if (in.readByte() == 1) {
            confirmedAt = new Date(in.readLong());
        }
        taxpayerRegistry = in.readString();
        phoneNumber = in.readString();
        birthDate = in.readString();
        invitationIsAvailable = in.readByte() != 0;
        firstName = in.readString();
        formattedPhoneNumber = in.readString();
        canSellBundle = in.readByte() != 0;
        canBuyBundle = in.readByte() != 0;
        userNotifications = in.readParcelable(UserNotifications.class.getClassLoader());
        avatarId = in.readString();
        headerId = in.readString();
        href = in.readString();
        sampleProducts = in.createTypedArrayList(Product.CREATOR);
        hasStats = in.readByte() != 0;
        statsCount = in.readInt();
        productsCount = in.readInt();
        softShipmentInfo = in.readParcelable(UserSoftShipment.class.getClassLoader());
    }


    /**
     * Matches by id only, and returns false when either id is null, so two users without ids never
     * count as the same.
     */
    public boolean isSame(User user) {
        return user != null && this.id != null && user.id != null && user.id.equals(id);
    }

    public String getNickname() {
        // href has the form "/<nickname>"
        if (TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(href)) {
            // Stores the derived value, so later calls return it without looking at href; for
            // example "/abc" gives "abc".
            nickname = href.substring(1);
        }
        return nickname;
    }

    /**
     * Takes the text before the first space of name and caches it in firstName. For example "Ab
     * Cd" gives "Ab", a name with no space is used whole, and the result stays null when name is
     * null too.
     */
    public String getFirstName() {
        if (firstName == null && name != null) {
            int index = name.indexOf(' ');
            firstName = index == -1 ? name : name.substring(0, index);
        }
        return firstName;
    }

    /**
     * Lowercases getFirstName, so it throws NullPointerException when both firstName and name are
     * null.
     */
    public String getUserName() {
        return getFirstName().toLowerCase();
    }

    /**
     * With no title, it formats the female string resource for gender F and the male one for any
     * other gender, null included, with the first name as argument. Either way the result is
     * lowercased.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? ViewUtils.getString(isFemale() ? R.string.user_title_female : R.string.user_title_male, getFirstName()).toLowerCase() : title.toLowerCase();
    }

    /**
     * Reads the nickname field directly rather than through getNickname, so the href fallback
     * applies only if getNickname has already filled the field.
     */
    public String getUrl() {
        return WebPage.getUrl("/" + nickname);
    }

    /**
     * Case-insensitive, and a null gender gives false because the literal is the receiver.
     */
    public boolean isFemale() {
        return "F".equalsIgnoreCase(gender);
    }

    public boolean isMale() {
        return "M".equalsIgnoreCase(gender);
    }

    /**
     * Uses the default address's city and state whenever a default address exists, even if those
     * two fields are empty.
     */
    public String getFormattedLocation() {
        return defaultAddress != null ? getFormattedLocation(defaultAddress.city, defaultAddress.state) : getFormattedLocation(city, state);
    }

    /**
     * Joins the two parts as "city, state" when both are non-empty, so "A" and "B" give "A, B".
     * With only a state it returns the state, with only a city the city unchanged, and with
     * neither an empty string.
     */
    public String getFormattedLocation(String city, String state) {
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(state)) {
            city = String.format("%s, %s", city, state);
        } else if (TextUtils.isEmpty(city)) {
            if (!TextUtils.isEmpty(state)) {
                city = state;
            } else {
                city = "";
            }
        }
        return city;
    }

    public String getFormattedDate() {
        String date = "";
        if (this.date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(this.date);
            // Style 1 is Calendar.SHORT, so the month name is abbreviated in the default locale
            // and passed with the year to a gender-specific resource.
            date = ViewUtils.getString(isFemale() ? R.string.menu_user_date_female : R.string.menu_user_date_male, calendar.getDisplayName(Calendar.MONTH, 1, Locale.getDefault()), calendar.get(Calendar.YEAR)).toLowerCase();
        }

        return date;
    }

    public String getStats() {
        return StatsTime.getStatsInfo(hasStats, statsTime, statsCount, productsCount);

    }

    /**
     * False without a session or a session id; a null id on this user also gives false, because
     * equals on a non-null Long returns false for null.
     */
    public boolean isCurrentUser() {
        User user = SessionManager.getCurrentUser();
        return user != null && user.id != null && user.id.equals(id);
    }

    /**
     * Zero when the JSON had no counters.
     */
    public int getUnreadMessages() {
        return counters != null ? counters.unreadMessages : 0;
    }

    /**
     * Returns false without a session and then leaves followerIds untouched. On the first call
     * with a session and no list, it builds a list from the follow_user flag, so the flag matters
     * only until toggleFollow edits that list.
     */
    public boolean isFollower() {
        boolean follower = false;

        User user = SessionManager.getCurrentUser();
        if (user != null) {
            if (followerIds == null) {
                followerIds = new ArrayList<Long>();

                // Seeding with the session user's id lets the contains check below and
                // toggleFollow share a single source of truth.
                if (isFollower) {
                    followerIds.add(user.id);
                }
            }

            if (followerIds != null && followerIds.contains(user.id)) {
                follower = true;
            }
        }

        return follower;
    }

    /**
     * Adds or removes the session user's id, so isFollower reflects the change at once. If this
     * runs before isFollower has seeded the list, an empty list is made and follow_user is
     * ignored.
     */
    public void toggleFollow() {
        User user = SessionManager.getCurrentUser();
        if (user != null) {
            if (followerIds == null) {
                followerIds = new ArrayList<Long>();
            }
            if (followerIds.contains(user.id)) {
                // user.id is a Long object, so this calls remove(Object) and removes by value, not
                // by index.
                followerIds.remove(user.id);
            } else {
                followerIds.add(user.id);
            }
        }
    }

    /**
     * A size of zero or less falls back to 80dp in pixels, and the same value serves as both width
     * and height of the Facebook profile picture URI for facebookId.
     */
    public String getFbAvatar(int size) {
        if (size <= 0) {
            size = ViewUtils.dpToPx(80);
        }

        return ImageRequest.getProfilePictureUri(facebookId, size, size).toString();
    }

    /**
     * True only when the CPF is present and passes Validators.isValidCPF, a default address
     * exists, the phone number has 10 or 11 characters and birthDate is non-null. For example, a
     * 9-character phone fails.
     */
    public boolean completedPersonalDetail() {
        return !TextUtils.isEmpty(taxpayerRegistry) && Validators.isValidCPF(taxpayerRegistry) && defaultAddress != null && !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 10 && phoneNumber.length() <= 11 && birthDate != null;

    }

    /**
     * Returns null when no birth date parses, and caches only a non-zero result.
     */
    public Integer getAge() {
        if (age == 0) {
            if (getBornDate() == null) {
                return null;
            }

            Calendar cal = Calendar.getInstance();
            Calendar currentDay = Calendar.getInstance();

            cal.setTime(getBornDate());
            // Subtracts the years only and ignores month and day, so a birthday later in the
            // current year still counts as passed.
            age = currentDay.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        }

        return age;
    }

    /**
     * Parses birthDate once and caches the result in bornDate. Empty input or a ParseException
     * returns null and leaves the cache empty, so a bad value is parsed again on every call.
     */
    public Date getBornDate() {
        Date date = null;

        try {
            if (bornDate == null) {
                if (TextUtils.isEmpty(birthDate)) {
                    return date;
                }

                // SimpleDateFormat takes the default locale here, and a new instance is made per
                // parse.
                SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
                bornDate = fm.parse(birthDate);
            }

            date = bornDate;
        } catch (ParseException ignored) {
        }

        return date;
    }

    /**
     * Order of preference: the user's own state, then the default address's state, then null when
     * both are empty. getFormattedLocation works the other way round.
     */
    public String getState() {
        return !TextUtils.isEmpty(state) ? state : defaultAddress != null && !TextUtils.isEmpty(defaultAddress.state) ? defaultAddress.state : null;
    }

    /**
     * Same fallback order as getState, applied to the city.
     */
    public String getCity() {
        return !TextUtils.isEmpty(city) ? city : defaultAddress != null && !TextUtils.isEmpty(defaultAddress.city) ? defaultAddress.city : null;
    }

    /**
     * Always false when this is the session user; otherwise it returns the server flag.
     */
    public boolean canSellBundle() {
        return isCurrentUser() ? false : canSellBundle;
    }

    /**
     * Built on the first call and then reused, so later calls ignore their Context and keep the
     * title, URL and nickname captured the first time.
     */
    public ShareManager getSharedManager(Context context) {
        if (shareManager == null) {
            shareManager = new ShareManager(context, context.getString(R.string.share_title_prefix, getTitle()), getUrl(), nickname);
        }

        return shareManager;
    }

    /**
     * Missing counters make the three plural titles below show a count of zero.
     */
    private boolean isInvalidCount() {
        return counters == null;
    }

    /**
     * Passes quantity twice: once to choose the plural form and once as the format argument.
     */
    private String getQuantityText(int resId, int quantity) {
        return ViewUtils.getResources().getQuantityString(resId, quantity, quantity);
    }

    public String getFollowingTitle() {
        return getQuantityText(R.plurals.profile_following, isInvalidCount() ? 0 : counters.following);
    }

    public String getFollowerTitle() {
        return getQuantityText(R.plurals.profile_followers, isInvalidCount() ? 0 : counters.followers);
    }

    public String getBadgesTitle() {
        return getQuantityText(R.plurals.profile_badges, isInvalidCount() ? 0 : counters.badges);
    }

    /**
     * The male resource is used for any gender other than F.
     */
    public String getDetailTitle() {
        return isFemale() ? ViewUtils.getResources().getString(R.string.profile_seller_female) : ViewUtils.getResources().getString(R.string.profile_seller_male);
    }

    /**
     * Always false when CaltavexApplication.isYafue() is true. Otherwise returns the session user's
     * flag, or false with no session.
     */
    public static boolean invitationIsAvailable() {
        if (!CaltavexApplication.isYafue()) {
            User user = SessionManager.getCurrentUser();
            return user != null && user.invitationIsAvailable;
        }

        return false;
    }
    /**
     * The Android framework uses this to rebuild users through the protected Parcel constructor,
     * including from readParcelable calls in other models.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
