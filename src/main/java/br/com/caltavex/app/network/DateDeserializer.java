package br.com.caltavex.app.network;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the API's ISO 8601 dates, e.g. "2016-03-21T14:05:09.123-03:00", "2016-03-21T17:05:09Z" or
 * "2016-03-21". Gson writes dates in its own default format when the session stores the user, so
 * that format is read as well; otherwise a stored user would fail to load on the next start.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

  /**
   * Tried in order, so the longest form comes first. Each pattern reads the offset as "-0300".
   */
  static final String[] FORMATS = {
      "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
      "yyyy-MM-dd'T'HH:mm:ssZ",
      "yyyy-MM-dd"
  };

  @Override
  public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    // JSON null never reaches here; Gson returns null for it.
    return parseDate(json.getAsString());
  }

  /**
   * Returns null for empty or unreadable text.
   */
  public static Date parseDate(String text) {

    if (TextUtils.isEmpty(text)) {
      return null;
    }

    // "Z" and "-03:00" are rewritten as "+0000" and "-0300", the only offset form the patterns
    // read on every Android version.
    String normalized = text.trim().replaceFirst("Z$", "+0000")
        .replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");

    for (String format : FORMATS) {
      try {
        return new SimpleDateFormat(format, Locale.US).parse(normalized);
      } catch (ParseException ignore) {
      }
    }

    // Gson's default format, e.g. "Mar 21, 2016 2:05:09 PM".
    try {
      return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US)
          .parse(text);
    } catch (ParseException ignore) {
    }

    return null;
  }

}
