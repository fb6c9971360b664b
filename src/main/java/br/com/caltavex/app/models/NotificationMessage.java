/*
 * Turns an incoming Firebase Cloud Messaging RemoteMessage into a flat object. Fields come mostly
 * from the data map, and the notification payload is the fallback for text. parse builds the
 * instance, NotificationIdentifier.parse classifies the destination, and isValid checks message
 * text and target user against SessionManager's current user. The object can also travel as a
 * Parcelable, whose constructor reads in writeToParcel's exact order.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.utils.ViewUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class NotificationMessage implements Parcelable {
    /**
     * parse never sets this, so it stays 0 unless a caller assigns it.
     */
    public int notificationId;
    public String id;
    public String title;
    public String message;
    public String name; //  message_name or identifier
    public Long sentAt;
    public Long receivedAt;
    public String topic;

    //  data
    public static final String TITLE_PARAM = "title";
    public static final String MESSAGE_PARAM = "message";
    public static final String IDENTIFIER_PARAM = "identifier";
    public static final String NAME_PARAM = "message_name";
    public static final String USER_ID_PARAM = "user_id";
    public static final String DEEPLINK_PARAM = "deeplink";
    public static final String KIND_PARAM = "kind";
    public static final String TYPE_PARAM = "type";
    public static final String PATH_PARAM = "path";
    public static final String MESSAGE_ID_PARAM = "message_id";

    public String deeplink;
    public NotificationIdentifier identifier;
    public Long userId; //  message only valid for a specific user
    public String kind;
    public String path;
    public String type;
    public Long messageId;

    public NotificationMessage() {
    }


    /**
     * Reads in writeToParcel's order. Nullable Longs and the identifier come after a 1 or 0
     * presence byte, and the identifier travels as its ordinal.
     */
    protected NotificationMessage(Parcel in) {
        title = in.readString();
        message = in.readString();
        id = in.readString();
        name = in.readString();
        if (in.readByte() == 1) {
            sentAt = in.readLong();
        }
        if (in.readByte() == 1) {
            receivedAt = in.readLong();
        }
        topic = in.readString();
        deeplink = in.readString();
        if (in.readByte() == 1) {
            identifier = NotificationIdentifier.values()[in.readInt()];
        }
        if (in.readByte() == 1) {
            userId = in.readLong();
        }
        kind = in.readString();
        path = in.readString();
        if (in.readByte() == 1) {
            messageId = in.readLong();
        }
        type = in.readString();
        notificationId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (sentAt != null ? 1 : 0));
        if (sentAt != null) {
            dest.writeLong(sentAt);
        }
        dest.writeByte((byte) (receivedAt != null ? 1 : 0));
        if (receivedAt != null) {
            dest.writeLong(receivedAt);
        }
        dest.writeString(topic);
        dest.writeString(deeplink);
        dest.writeByte((byte) (identifier != null ? 1 : 0));
        if (identifier != null) {
            dest.writeInt(identifier.ordinal());
        }
        dest.writeByte((byte) (userId != null ? 1 : 0));
        if (userId != null) {
            dest.writeLong(userId);
        }
        dest.writeString(kind);
        dest.writeString(path);
        dest.writeByte((byte) (messageId != null ? 1 : 0));
        if (messageId != null) {
            dest.writeLong(messageId);
        }
        dest.writeString(type);
        dest.writeInt(notificationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Where a notification leads in the app, with Other as the catch-all.
     */
    public enum NotificationIdentifier {
        Profile,
        Product,
        Inbox,
        Sales,
        Payment,
        ProductSold,
        Purchase,
        Other;

        /**
         * Matches ignoring case, checked top to bottom. Example: "INBOX" gives Inbox and
         * "income_user_sales" gives Payment. A null or unrecognized string gives Other.
         */
        static NotificationIdentifier parse(String identifier) {
            return identifier == null ? Other :
                    identifier.equalsIgnoreCase("product") ? Product :
                            identifier.equalsIgnoreCase("profile") ? Profile :
                                    identifier.equalsIgnoreCase("inbox") ? Inbox :
                                            identifier.equalsIgnoreCase("active_user_sales") ? Sales :
                                                    identifier.equalsIgnoreCase("income_user_sales") ? Payment :
                                                            identifier.equalsIgnoreCase("pending_sold_product") ? ProductSold :
                                                                    identifier.equalsIgnoreCase("active_user_purchases") ? Purchase : Other;
        }
    }

    //  Parse remote message to text fields
    public static NotificationMessage parse(RemoteMessage remoteMessage) {
        // Data-map values are null when the key is absent, so each text field stays null in that
        // case.
        Map<String, String> data = remoteMessage.getData();

        NotificationMessage notificationMessage = new NotificationMessage();

        // Firebase metadata: sent time in milliseconds and the sender or topic from getFrom.
        // receivedAt comes from the device clock at parse time.
        notificationMessage.id = remoteMessage.getMessageId();
        notificationMessage.name = data.get(NAME_PARAM);
        notificationMessage.sentAt = remoteMessage.getSentTime();
        notificationMessage.receivedAt = System.currentTimeMillis();
        notificationMessage.topic = remoteMessage.getFrom();

        notificationMessage.title = data.get(TITLE_PARAM);
        notificationMessage.message = data.get(MESSAGE_PARAM);
        notificationMessage.deeplink = data.get(DEEPLINK_PARAM);
        notificationMessage.identifier = NotificationIdentifier.parse(data.get(IDENTIFIER_PARAM));

        // The numeric ids are converted only when their key is present, and otherwise stay null,
        // which isValid reads as "any user".
        String userId = data.get(USER_ID_PARAM);
        if (userId != null) {
            notificationMessage.userId = ViewUtils.parseLong(userId);
        }
        notificationMessage.path = data.get(PATH_PARAM);
        notificationMessage.kind = data.get(KIND_PARAM);
        notificationMessage.type = data.get(TYPE_PARAM);

        String messageId = data.get(MESSAGE_ID_PARAM);
        if (messageId != null) {
            notificationMessage.messageId = ViewUtils.parseLong(messageId);
        }

        //  If the data has no message text, the notification payload is used
        if (notificationMessage.message == null) {
            // When this fallback runs it replaces title as well as message, so a data-map title is
            // dropped if the data had no message text.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification != null) {
                notificationMessage.message = notification.getBody();
                notificationMessage.title = notification.getTitle();
            }
        }

        //  If server application does not send the message_name, the name is the identifier
        if (notificationMessage.name == null) {
            notificationMessage.name = data.get(IDENTIFIER_PARAM);
        }

        return notificationMessage;
    }

    /**
     * Lets Android rebuild a NotificationMessage from a Parcel.
     */
    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel in) {
            return new NotificationMessage(in);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };

    /**
     * Returns false for a null or empty message. If userId is set, it also needs a signed-in user
     * with the same id: userId 42 with current user 42 passes, while no session or id 7 fails.
     * Without userId, any non-empty message is valid.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.message)) {
            return false;
        } else if (this.userId != null) {
            User currentUser = SessionManager.getCurrentUser();
            //  Only valid if the notification is for the current user
            if (currentUser == null || !currentUser.id.equals(this.userId)) {
                return false;
            }
        }
        return true;
    }
}
