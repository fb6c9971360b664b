/*
 * Stand-in for the shop's API server and Cloudinary, for local runs and tests: the in-memory
 * state (tables of JSON records loaded from stubserver/seed.json), sessions, uploaded images, and
 * the small JSON helpers the handlers share.
 */
package br.com.caltavex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class Store {

    static class Image {
        final byte[] data;
        final String contentType;

        Image(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    /** Tables by name, each a JSON array of records; "settings" is one object. */
    final JsonObject db;
    /** token -> {user_id, push_tokens} */
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, Image> images = new HashMap<>();
    int searchCounter;

    Store(JsonObject db) {
        this.db = db;
    }

    static Store load() {
        InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
        return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---- Tables

    List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        if (!db.has(table)) db.add(table, new JsonArray());
        for (JsonElement e : db.getAsJsonArray(table)) list.add(e.getAsJsonObject());
        return list;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(table)) if (test.test(o)) list.add(o);
        return list;
    }

    JsonObject find(String table, String key, Object value) {
        for (JsonObject o : all(table)) {
            JsonElement v = o.get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(String.valueOf(value))) return o;
        }
        return null;
    }

    JsonObject get(String table, long id) {
        return find(table, "id", id);
    }

    /** The record, or 404. */
    JsonObject need(String table, String key, Object value) {
        JsonObject o = find(table, key, value);
        if (o == null) throw StubServer.HttpError.notFound();
        return o;
    }

    JsonObject insert(String table, JsonObject record) {
        long max = 0;
        for (JsonObject o : all(table)) max = Math.max(max, l(o, "id"));
        record.addProperty("id", max + 1);
        db.getAsJsonArray(table).add(record);
        return record;
    }

    void remove(String table, JsonObject record) {
        db.getAsJsonArray(table).remove(record);
    }

    JsonObject settings() {
        return db.getAsJsonObject("settings");
    }

    String newSession(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, obj("user_id", userId, "push_tokens", new JsonArray()));
        return token;
    }

    // ---- Images

    /**
     * The image at a delivery path: the last segment is the public id plus an extension, and any
     * transformation segments before it are ignored. Uploaded ids answer their bytes; ids the
     * state names (seeded photos) answer a one-colour PNG.
     */
    Image image(String path) throws Exception {
        String last = StubServer.decode(path.substring(path.lastIndexOf('/') + 1));
        String id = last.contains(".") ? last.substring(0, last.lastIndexOf('.')) : last;
        // Uploaded bytes are returned exactly as stored, whatever extension the path asks for,
        // unlike Cloudinary, which converts the delivered image to the format the extension names.
        if (images.containsKey(id)) return images.get(id);
        if (!names(db, id)) return null;
        float hue = (sha1(id).hashCode() & 0xffff) / 65535f;
        BufferedImage image = new BufferedImage(300, 354, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, 300, 354);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        // Seeded ids always get this PNG, even when the extension asks for another format, where
        // Cloudinary would deliver that format.
        return new Image(out.toByteArray(), "image/png");
    }

    static boolean names(JsonElement e, String text) {
        if (e.isJsonPrimitive()) return e.getAsString().equals(text);
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (names(x, text)) return true;
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) if (names(x.getValue(), text)) return true;
        }
        return false;
    }

    // ---- JSON helpers

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String s(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : null;
    }

    static long l(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsLong() : 0;
    }

    static double d(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsDouble() : 0;
    }

    static boolean b(JsonObject o, String key) {
        return has(o, key) && o.get(key).getAsBoolean();
    }

    static JsonObject o(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    /** The array under key, created empty when missing. */
    static JsonArray a(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static boolean contains(JsonArray array, Object value) {
        return array.contains(value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
    }

    static void toggle(JsonArray array, Object value, boolean on) {
        JsonPrimitive p = value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value));
        array.remove(p);
        if (on) array.add(p);
    }

    static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) for (JsonElement e : array) if (!e.isJsonNull()) list.add(e.getAsString());
        return list;
    }

    static JsonArray array(Iterable<?> values) {
        JsonArray array = new JsonArray();
        for (Object v : values) array.add(json(v));
        return array;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) return array((Iterable<?>) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** An object from key, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], json(pairs[i + 1]));
        return o;
    }

    static <T> List<JsonElement> map(Collection<T> items, Function<T, ? extends JsonElement> view) {
        List<JsonElement> list = new ArrayList<>();
        for (T item : items) list.add(view.apply(item));
        return list;
    }

    /** Copies the named members that are present. */
    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) if (from != null && from.has(key)) to.add(key, from.get(key));
    }

    /** Adds every member of from to to, and returns to. */
    static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue());
        return to;
    }

    static JsonElement photo(String publicId) {
        return publicId == null ? JsonNull.INSTANCE : obj("cloudinary_public_id", publicId);
    }

    static JsonObject errors(String field, String message) {
        return obj(field, java.util.Collections.singletonList(message));
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Lower case without accents, for matching search text. */
    static String fold(String text) {
        return text == null ? "" : Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---- Dates: written as DateDeserializer reads them, e.g. 2016-03-21T14:05:09.123-03:00

    static final TimeZone ZONE = TimeZone.getTimeZone("GMT-03:00");

    static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        f.setTimeZone(ZONE);
        return f.format(date);
    }

    static String now() {
        return format(new Date());
    }

    static String later(long millis) {
        return format(new Date(System.currentTimeMillis() + millis));
    }

    /** Milliseconds of an ISO date or date-time (any offset form), or 0 when unreadable. */
    static long millis(String text) {
        if (blank(text)) return 0;
        String t = text.trim().replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setTimeZone(ZONE);
                return f.parse(t).getTime();
            } catch (ParseException ignore) {
            }
        }
        return 0;
    }
}
