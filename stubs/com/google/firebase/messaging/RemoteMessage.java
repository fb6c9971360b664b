// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (outside library, not served
// by any registry), written from this app's calls.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One push message, read from the extras of the intent that starts a FirebaseMessagingService:
 * "from" (sender or "/topics/name"), "google.message_id", "google.sent_time" (epoch ms),
 * "gcm.notification.title" / "gcm.notification.body" (the notification payload) and, as the data
 * map, every other extra.
 */
public class RemoteMessage {

    static final String FROM = "from";
    static final String MESSAGE_ID = "google.message_id";
    static final String SENT_TIME = "google.sent_time";
    static final String NOTIFICATION_TITLE = "gcm.notification.title";
    static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final String mFrom;
    private final String mMessageId;
    private final long mSentTime;
    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    public RemoteMessage(Bundle bundle) {
        mFrom = bundle.getString(FROM);
        mMessageId = bundle.getString(MESSAGE_ID);
        Object sentTime = bundle.get(SENT_TIME);
        mSentTime = sentTime == null ? 0 : Long.parseLong(String.valueOf(sentTime));

        String title = bundle.getString(NOTIFICATION_TITLE);
        String body = bundle.getString(NOTIFICATION_BODY);
        mNotification = title == null && body == null ? null : new Notification(title, body);

        for (String key : bundle.keySet()) {
            if (!key.equals(FROM) && !key.equals(MESSAGE_ID) && !key.equals(SENT_TIME)
                    && !key.equals(NOTIFICATION_TITLE) && !key.equals(NOTIFICATION_BODY)) {
                Object value = bundle.get(key);
                mData.put(key, value == null ? null : String.valueOf(value));
            }
        }
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(mData);
    }

    public String getMessageId() {
        return mMessageId;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public String getFrom() {
        return mFrom;
    }

    /**
     * The notification payload, or null when the message has none.
     */
    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {

        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
