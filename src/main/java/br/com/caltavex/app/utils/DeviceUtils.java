package br.com.caltavex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    static final String DEVICE_FILENAME = "device";
    static final String UUID_KEY = "uuid";

    /**
     * Manufacturer and model, e.g. "motorola XT1068". A model that already starts with the
     * manufacturer is returned alone.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    /**
     * Random id of this installation. It is created on the first call and kept in the device
     * preferences, so it only changes when the app data is cleared.
     */
    public static String getUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DEVICE_FILENAME, Context.MODE_PRIVATE);
        String uuid = preferences.getString(UUID_KEY, null);

        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(UUID_KEY, uuid).apply();
        }

        return uuid;
    }

    /**
     * The email is hashed the way the API encrypts it, so signing in by email and by Facebook on
     * the same device gives the same value. An empty email gives null, which leaves the session
     * without a token.
     */
    public static String getDeviceUUID(String email) {
        return TextUtils.isEmpty(email) ? null : getDeviceUUIDFromEncryptedEmail(CryptUtils.SHA1(email));
    }

    /**
     * Binds the user, through the API's encrypted email, to this installation's id. Reads the
     * context set by ViewUtils.init.
     */
    public static String getDeviceUUIDFromEncryptedEmail(String encryptedEmail) {
        return CryptUtils.SHA1(getUuid(ViewUtils.getContext()) + encryptedEmail);
    }

    /**
     * Drops the characters OkHttp refuses in a header value: control characters other than tab,
     * and anything from DEL (0x7f) up, accented letters included.
     */
    public static String removeUnexpectedChars(String value) {
        StringBuilder builder = new StringBuilder(value.length());

        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c > '\u001f' || c == '\t') && c < '\u007f') {
                builder.append(c);
            }
        }

        return builder.toString();
    }
}
