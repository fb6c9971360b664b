/*
 * Stand-in for the shop's API server and Cloudinary, for local runs and tests: the routes of
 * ApiService and HomeApiService (under /api/), ListingService (under /listing/api/) and
 * CloudinaryService (under /cloudinary_api/), and the JSON views of the state's records, named as
 * the app's models read them (their @SerializedName names, otherwise the Java field names).
 */
package br.com.caltavex.stubserver;

import br.com.caltavex.stubserver.StubServer.HttpError;
import br.com.caltavex.stubserver.StubServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static br.com.caltavex.stubserver.Store.*;

/**
 * Answers the shop's HTTP routes from the JSON records in Store: register() binds each method and
 * path pattern to a handler, and every handler reads the request, checks it, changes records in
 * place and returns a JSON view or null. Input is checked by collecting field messages in Errors,
 * whose check() throws HttpError 422 before any record is changed. The views (user, product,
 * details, unit, bundle, checkoutInfo, message) are rebuilt from the records on each call, so
 * counters, promotion prices and coupon discounts always follow the current state. Most signed-in
 * routes go through me(r) or the mine/myUnit lookups, which answer 401 without a session and 404
 * for another user's record. Checkout turns a reserved bundle into one unit per product and lowers
 * each product's quantity, and the listing, home and store routes share the filtering,
 * newest-first ordering and page() helpers.
 */
class Api {

    static final String[] DEPARTMENTS = {"mocas", "rapazes"};
    static final String[] SIZE_KINDS = {"kind_clothes", "kind_waist", "kind_shoes"};
    static final String[] ADDRESS = {"street", "number", "neighborhood", "city", "state", "zipcode"};
    static final Map<String, String> HUMANIZED = new TreeMap<>();

    static {
        String[] states = {"analyzing", "Pagamento em análise", "authorized", "Pagamento aprovado", "waiting_shipment",
            "Aguardando envio", "waiting_hand_deliver", "Aguardando entrega em mãos", "shipped", "Enviado",
            "delivered", "Entregue", "paid", "Pago"};
        for (int i = 0; i < states.length; i += 2) HUMANIZED.put(states[i], states[i + 1]);
    }

    final StubServer server;
    final Store store;

    Api(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Validation errors gathered as ApiError (field -> [messages]), answered as 422. */
    static class Errors {
        final JsonObject body = new JsonObject();

        Errors add(boolean failed, String field, String message) {
            if (failed && !body.has(field)) body.add(field, array(Collections.singletonList(message)));
            return this;
        }

        Errors blank(String field, String value) {
            return add(Store.blank(value), field, "não pode ficar em branco");
        }

        void check() {
            if (body.size() > 0) throw new HttpError(422, body);
        }
    }

    void register() {
        String v3 = "/api/v3/", listing = "/listing/api/";
        // Session and sign up
        server.on("POST", v3 + "sessions", this::signIn);
        server.on("POST", v3 + "sessions/facebook", this::signInFacebook);
        server.on("POST", v3 + "users/facebook", this::signUpFacebook);
        server.on("POST", v3 + "users", this::signUp);
        server.on("POST", v3 + "passwords", r -> {
            new Errors().blank("email", r.f("email")).check();
            store.need("users", "email", r.f("email").trim());
            return null;
        });
        // Current user
        server.on("GET", v3 + "users/current", r -> user(me(r), r.userId, 2));
        server.on("PUT", v3 + "users/current", this::editCurrentUser);
        server.on("PUT", v3 + "users/current/password", this::changePassword);
        server.on("PUT", v3 + "users/current/personal_data", this::personalData);
        server.on("POST", v3 + "users/current/registration", this::personalData);
        server.on("POST", v3 + "users/current/facebook", this::linkFacebook);
        server.on("DELETE", v3 + "users/current/facebook", r -> put(me(r), "facebook_id", null));
        server.on("GET", v3 + "users/current/sizes", r -> sizes(me(r)));
        server.on("PUT", v3 + "users/current/sizes", r -> {
            JsonObject sizes = sizes(me(r));
            copy(o(r.json, "my_sizes"), sizes, SIZE_KINDS);
            return sizes;
        });
        server.on("GET", v3 + "users/current/push_notifications", r -> o(me(r), "push"));
        server.on("PUT", v3 + "users/current/push_notifications", r -> {
            JsonObject push = o(me(r), "push");
            copy(o(r.json, "push_notifications"), push, "products", "social", "promotions");
            return push;
        });
        server.on("PUT", v3 + "users/current/soft_shipment/{action}", r -> {
            if (!Arrays.asList("enable", "disable").contains(r.p("action"))) throw HttpError.notFound();
            return put(me(r), "soft_shipment", r.p("action").equals("enable"));
        });
        server.on("PUT", v3 + "users/current/review_status", r -> put(me(r), "review_status", s(r.json, "status")));
        server.on("POST", v3 + "users/current/push_tokens", r -> {
            JsonArray tokens = a(session(r), "push_tokens");
            for (String token : new String[]{r.f("gcm_token"), r.f("fcm_token")}) if (!blank(token)) toggle(tokens, token, true);
            return null;
        });
        server.on("DELETE", v3 + "users/current/push_tokens", r -> put(session(r), "push_tokens", new JsonArray()));
        server.on("GET", v3 + "invite_friends", r -> {
            me(r);
            return o(store.settings(), "invite_friends");
        });
        server.on("GET", v3 + "coupons", r -> page(map(coupons(r.user(), null), this::coupon), r.qi("page", 1), 20, "items"));
        server.on("GET", v3 + "credit_cards", r -> page(map(cards(r.user()), Api::card), 1, 100, "items"));
        server.on("DELETE", v3 + "credit_cards/{id}", r -> {
            store.remove("credit_cards", myCard(r));
            return null;
        });
        server.on("PUT", v3 + "credit_cards/{id}/main", r -> {
            JsonObject card = myCard(r);
            for (JsonObject c : cards(r.user())) c.addProperty("main_card", c == card);
            return null;
        });
        server.on("GET", v3 + "zipcodes/{zipcode}", r -> {
            JsonObject zipcode = store.need("zipcodes", "zipcode", r.p("zipcode").replaceAll("\\D", "")).deepCopy();
            zipcode.remove("zipcode");
            return zipcode;
        });
        server.on("GET", v3 + "cloudinary_signature", r -> {
            me(r);
            long timestamp = System.currentTimeMillis() / 1000;
            return obj("cloud_name", s(store.settings(), "cloud_name"), "api_key", s(store.settings(), "api_key"),
                "timestamp", timestamp, "signature", sha1("timestamp=" + timestamp + s(store.settings(), "api_secret")));
        });
        // Other users
        server.on("POST", v3 + "users/{user_id}/follow", r -> mark(a(me(r), "following"), l(store.need("users", "id", r.pl("user_id")), "id"), true));
        server.on("DELETE", v3 + "users/{user_id}/follow", r -> mark(a(me(r), "following"), r.pl("user_id"), false));
        server.on("GET", v3 + "profiles/{nickname}", r -> user(store.need("users", "nickname", r.p("nickname")), r.userId, 1));
        server.on("GET", v3 + "users/{user_id}/badges", r -> {
            long id = l(store.need("users", "id", r.pl("user_id")), "id");
            return arrayPage(map(store.all("badges"), x -> obj("title", s(x, "title"), "description", s(x, "description"),
                "image", photo(s(x, "image")), "owned", contains(a(x, "owners"), id))), r.qi("page", 1));
        });
        // Products
        server.on("GET", v3 + "products/{id}", this::productWithDetails);
        server.on("GET", v3 + "products/{id}/details", r -> details(product(r), r.userId));
        server.on("POST", v3 + "products", this::uploadProduct);
        server.on("PUT", v3 + "products/{id}", this::editProduct);
        server.on("DELETE", v3 + "products/{id}", r -> {
            store.remove("products", myProduct(r));
            return null;
        });
        server.on("POST", v3 + "products/{id}/like", r -> mark(a(product(r), "likes"), r.user(), true));
        server.on("DELETE", v3 + "products/{id}/like", r -> mark(a(product(r), "likes"), r.user(), false));
        server.on("GET", v3 + "products/{id}/likes", r -> arrayPage(map(strings(a(product(r), "likes")),
            id -> obj("user", user(store.get("users", Long.parseLong(id)), r.userId, 0))), r.qi("page", 1)));
        server.on("GET", v3 + "products/{id}/comments", r -> {
            long id = l(product(r), "id");
            return array(map(store.where("comments", c -> l(c, "product_id") == id), this::comment));
        });
        server.on("POST", v3 + "products/{id}/comments", this::newComment);
        server.on("POST", v3 + "products/{id}/offers", this::newOffer);
        server.on("POST", v3 + "products/{id}/{option}", r -> productOption(r, true));
        server.on("DELETE", v3 + "products/{id}/{option}", r -> productOption(r, false));
        server.on("GET", v3 + "brands", r -> array(store.where("brands", x -> millis(s(x, "updated_at")) > millis(r.q("updated_since")))));
        // Followed searches
        server.on("GET", v3 + "followed_searches/check", r -> {
            String query = r.q("query");
            boolean follows = r.userId != null && query != null && indexOf(me(r), query) >= 0;
            return obj("user_follows", follows, "follow_allowed", r.userId != null && !blank(query));
        });
        server.on("POST", v3 + "followed_searches", r -> followSearch(r, r.f("query"), true));
        server.on("DELETE", v3 + "followed_searches", r -> followSearch(r, r.q("query"), false));
        // Messages
        server.on("GET", v3 + "messages", r -> {
            long me = r.user();
            List<JsonObject> mine = store.where("messages", m -> l(m, "user_id") == me && !"archived".equals(s(m, "state")));
            return arrayPage(map(newest(mine, "created_at"), this::message), r.qi("page", 1));
        });
        server.on("POST", v3 + "messages/archive", r -> {
            long me = r.user();
            for (String id : r.form.getOrDefault("ids[]", new ArrayList<>())) {
                JsonObject m = store.find("messages", "id", id);
                if (m != null && l(m, "user_id") == me) m.addProperty("state", "archived");
            }
            return null;
        });
        // Promotions
        server.on("GET", v3 + "promotions", r -> page(map(activePromotions(), x -> promotion(x, true)), r.qi("page", 1), r.qi("per_page", 20), "promotions"));
        server.on("GET", v3 + "promotions/{slug}", r -> promotion(store.need("promotions", "slug", r.p("slug")), true));
        server.on("GET", v3 + "promotion_invitations", this::invitations);
        server.on("GET", v3 + "promotion_invitations/{slug}/products", this::invitationProducts);
        server.on("POST", v3 + "promotion_invitations/{slug}/{answer}", this::answerInvitation);
        // Sales and purchases
        server.on("GET", v3 + "user_products/{status}", this::salesOpened);
        server.on("GET", v3 + "user_sales/{status}", r -> units(r, "seller_id"));
        server.on("GET", v3 + "purchases/{status}", r -> units(r, "buyer_id"));
        server.on("GET", v3 + "units/{uuid}", r -> unit(myUnit(r, "uuid", null), r.userId));
        server.on("GET", v3 + "units/{uuid}/history", r -> a(myUnit(r, "uuid", null), "history"));
        server.on("POST", v3 + "units/{uuid}/delivery_confirmation", this::confirmDelivery);
        server.on("POST", v3 + "units/{uuid}/bank_slip_email", r -> {
            new Errors().add(!"BS".equals(s(myUnit(r, "uuid", "buyer_id"), "payment_method")), "base", "Esta compra não foi paga com boleto").check();
            return null;
        });
        server.on("POST", v3 + "units/{id}/address_label", r -> put(myUnit(r, "id", "seller_id"), "address_label_sent_at", now()));
        server.on("PUT", v3 + "units/{uuid}/post_office", this::postOffice);
        server.on("GET", v3 + "post_offices", r -> array(store.all("post_offices")));
        server.on("POST", v3 + "ratings", this::rating);
        // Bundles
        server.on("POST", v3 + "bundles", r -> newBundle(r, false));
        server.on("POST", v3 + "bundle_offers", r -> newBundle(r, true));
        server.on("GET", v3 + "bundles/{id}/checkout", r -> checkoutInfo(reserve(myBundle(r))));
        server.on("PUT", v3 + "bundles/{id}", r -> {
            JsonObject bundle = reserve(myBundle(r));
            bundleChoices(bundle, o(r.json, "bundle") == null ? new JsonObject() : o(r.json, "bundle"));
            return checkoutInfo(bundle);
        });
        server.on("POST", v3 + "bundles/{id}/checkout", this::checkout);
        // Home (HomeApiService)
        server.on("GET", "/api/v4/home/banners", r -> array(store.all("banners")));
        server.on("POST", "/api/v4/home/followed_terms", this::followTerms);
        server.on("GET", "/api/v4/home/{path}", this::home);
        // Listing (ListingService)
        server.on("GET", listing + "v3/search_suggest", this::searchSuggest);
        server.on("GET", listing + "v3/store", r -> {
            String query = fold(r.q("query"));
            return storesPage(r, store.where("users", u -> fold(s(u, "nickname") + " " + s(u, "name") + " " + s(u, "title")).contains(query)));
        });
        server.on("GET", listing + "v4/users/{user_id}/{type}", this::followStores);
        server.on("GET", listing + "v4/favorite_stores", r -> storesPage(r, followed(r.ql("user_id"), true)));
        server.on("GET", listing + "v4/recommended_stores", r -> storesPage(r, followed(r.ql("user_id"), false)));
        server.on("GET", listing + "v4/bundle_seller", r -> listing(r, "bundle_seller"));
        server.on("GET", listing + "{version}/{path}", r -> listing(r, r.p("path")));
        // Cloudinary upload API
        server.on("POST", "/cloudinary_api/{cloud_name}/image/upload", this::cloudinaryUpload);
    }

    // ---- Helpers

    /** Sets a member; answers 204. */
    static JsonElement put(JsonObject o, String key, Object value) {
        o.add(key, json(value));
        return null;
    }

    /** Adds (on) or removes a value of a set-like array; answers 204. */
    static JsonElement mark(JsonArray array, Object value, boolean on) {
        toggle(array, value, on);
        return null;
    }

    /** Adds a member and returns the object. */
    static JsonObject with(JsonObject o, String key, Object value) {
        o.add(key, json(value));
        return o;
    }

    JsonObject me(Req r) {
        JsonObject user = store.get("users", r.user());
        if (user == null) throw HttpError.unauthorized();
        return user;
    }

    JsonObject session(Req r) {
        me(r);
        return store.sessions.get(r.token);
    }

    JsonObject product(Req r) {
        return store.need("products", "id", r.pl("id"));
    }

    JsonObject myProduct(Req r) {
        return mine("products", "id", r.p("id"), "user_id", r);
    }

    JsonObject myCard(Req r) {
        return mine("credit_cards", "id", r.p("id"), "user_id", r);
    }

    JsonObject myBundle(Req r) {
        return mine("bundles", "id", r.p("id"), "buyer_id", r);
    }

    /** The record (401 without a token) when its role member names the signed-in user, else 404. */
    JsonObject mine(String table, String key, String value, String role, Req r) {
        long me = r.user();
        JsonObject record = store.need(table, key, value);
        if (l(record, role) != me) throw HttpError.notFound();
        return record;
    }

    /** A unit by uuid or id; role limits it to its buyer_id or seller_id, null to either. */
    JsonObject myUnit(Req r, String key, String role) {
        long me = r.user();
        JsonObject unit = store.need("units", key, r.p(key));
        if (role == null ? l(unit, "buyer_id") != me && l(unit, "seller_id") != me : l(unit, role) != me) throw HttpError.notFound();
        return unit;
    }

    List<JsonObject> cards(long userId) {
        return store.where("credit_cards", c -> l(c, "user_id") == userId);
    }

    /** {key: one page of items, page_info} as the app's paged lists and PageInfo read it. */
    static JsonObject page(List<? extends JsonElement> items, int page, int perPage, String key) {
        page = Math.max(page, 1);
        perPage = perPage > 0 ? perPage : 20;
        int from = Math.min((page - 1) * perPage, items.size()), to = Math.min(from + perPage, items.size());
        return obj(key, items.subList(from, to), "page_info", obj("current_page", page, "next_page", to < items.size() ? page + 1 : 0,
            "page_size", perPage, "total_entries", items.size()));
    }

    /** A plain array page (ArrayPagedList): an empty page ends the list. */
    static JsonArray arrayPage(List<? extends JsonElement> items, int page) {
        return page(items, page, 20, "items").getAsJsonArray("items");
    }

    static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    static String money(double value) {
        return String.format(new Locale("pt", "BR"), "R$ %.2f", value);
    }

    static String csv(JsonArray values) {
        return String.join(",", strings(values));
    }

    // ---- Views

    JsonObject user(JsonObject u, Long viewer, int level) {
        long id = l(u, "id");
        String name = s(u, "name") == null ? "" : s(u, "name");
        List<Long> followers = followers(id);
        JsonObject o = obj("id", id, "avatar", photo(s(u, "avatar")), "header", photo(s(u, "header")),
            "avatar_cloudinary_id", s(u, "avatar"), "header_cloudinary_public_id", s(u, "header"),
            "first_name", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name, "href", "/" + s(u, "nickname"),
            "follower_ids", followers, "follow_user", viewer != null && followers.contains(viewer), "can_sell_with_bundle", true,
            "can_buy_with_bundle", true, "soft_shipping", obj("enabled", b(u, "soft_shipment")));
        copy(u, o, "name", "nickname", "title", "description", "gender", "city", "state", "created_at");
        if (level >= 1) o.add("counters", counters(u));
        if (level >= 2) {
            JsonObject sizes = sizes(u);
            copy(u, o, "email", "confirmed_at", "taxpayer_registry", "phone_number", "birth_date", "facebook_id");
            merge(o, obj("default_address", u.get("address"), "formatted_phone_number", s(u, "phone_number"),
                "has_all_user_sizes", a(sizes, "kind_clothes").size() * a(sizes, "kind_waist").size() * a(sizes, "kind_shoes").size() > 0,
                "has_any_followed_search", !followedSearches(u, false).isEmpty(), "has_any_followed_brand", !followedSearches(u, true).isEmpty(),
                "allow_member_get_member", true, "connected_with_facebook", has(u, "facebook_id"), "can_update_nickname", !has(u, "nickname_changed_at"),
                "push_notification", o(u, "push")));
        }
        return o;
    }

    List<Long> followers(long userId) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject u : store.where("users", x -> contains(a(x, "following"), userId))) ids.add(l(u, "id"));
        return ids;
    }

    JsonObject counters(JsonObject u) {
        long id = l(u, "id");
        List<JsonObject> own = store.where("products", p -> l(p, "user_id") == id);
        int active = 0, inactive = 0, sold = 0, moderating = 0;
        for (JsonObject p : own) {
            if (b(p, "moderating")) moderating++;
            else if (available(p)) active++;
            else if ("disabled".equals(s(p, "state"))) inactive++;
            else if ("sold".equals(s(p, "state"))) sold++;
        }
        List<JsonObject> sales = store.where("units", x -> l(x, "seller_id") == id), purchases = store.where("units", x -> l(x, "buyer_id") == id);
        int analyzing = 0, delivered = 0, received = 0;
        double income = 0, paid = 0;
        for (JsonObject x : sales) {
            boolean done = "delivered".equals(s(x, "state"));
            analyzing += "analyzing".equals(s(x, "state")) ? 1 : 0;
            delivered += done ? 1 : 0;
            if (done) paid += d(x, "price") * 0.88;
            else income += d(x, "price") * 0.88;
        }
        for (JsonObject x : purchases) received += "delivered".equals(s(x, "state")) ? 1 : 0;
        return obj("unread_messages", store.where("messages", m -> l(m, "user_id") == id && "unread".equals(s(m, "state"))).size(),
            "user_sales_moderating", moderating, "user_sales_active", active, "user_sales_inactive", inactive,
            "user_sales_analyzing", analyzing, "user_sales_pending", sales.size() - analyzing - delivered, "user_sales_completed", delivered,
            "user_sales_income", (int) income, "user_sales_received", (int) paid,
            "user_purchases_opened", purchases.size() - received, "user_purchases_received", received,
            "following_count", a(u, "following").size(), "followers_count", followers(id).size(),
            "likes_count", store.where("products", p -> contains(a(p, "likes"), id)).size(),
            "badges_count", store.where("badges", x -> contains(a(x, "owners"), id)).size(),
            "available_products_count", active, "sold_products_count", sold, "available_products_for_bundle_count", active);
    }

    static JsonObject sizes(JsonObject u) {
        if (o(u, "sizes") == null) u.add("sizes", new JsonObject());
        for (String kind : SIZE_KINDS) a(o(u, "sizes"), kind);
        return o(u, "sizes");
    }

    /** A store (user) with a sample of its products, as the stores lists show it. */
    JsonObject store(JsonObject u, Long viewer) {
        List<JsonObject> products = sellerProducts(l(u, "id"));
        JsonObject o = user(u, viewer, 1);
        o.add("sample_products", array(map(products.subList(0, Math.min(3, products.size())), p -> product(p, viewer, false))));
        o.addProperty("total_count", products.size());
        return o;
    }

    static boolean available(JsonObject p) {
        return "available".equals(s(p, "state")) && !b(p, "moderating") && l(p, "quantity") > 0;
    }

    static boolean visible(JsonObject p) {
        return ("available".equals(s(p, "state")) || "sold".equals(s(p, "state"))) && !b(p, "moderating");
    }

    List<JsonObject> sellerProducts(long userId) {
        return newest(store.where("products", p -> l(p, "user_id") == userId && available(p)));
    }

    /** The active promotion the product's seller joined, or null. */
    JsonObject promotionOf(JsonObject p) {
        for (JsonObject inv : store.all("invitations")) {
            if (l(inv, "user_id") != l(p, "user_id") || !has(inv, "opt_in_at") || has(inv, "opt_out_at")) continue;
            JsonObject promo = store.find("promotions", "slug", s(inv, "promotion"));
            if (activePromotions().contains(promo)) return promo;
        }
        return null;
    }

    List<JsonObject> activePromotions() {
        String now = now();
        return store.where("promotions", x -> s(x, "start_at").compareTo(now) <= 0 && s(x, "expire_at").compareTo(now) > 0);
    }

    double price(JsonObject p) {
        JsonObject promo = promotionOf(p);
        return round2(d(p, "price") * (promo == null ? 1 : (100 - l(promo, "discount_percentage")) / 100.0));
    }

    JsonObject product(JsonObject p, Long viewer, boolean admin) {
        double price = price(p), original = Math.max(d(p, "original_price"), d(p, "price"));
        JsonArray photos = a(p, "photos");
        String slug = fold(s(p, "title")).replaceAll("[^a-z0-9]+", "-");
        JsonObject o = obj("id", l(p, "id"), "price", price, "price_float", price, "original_price", original,
            "original_price_unformatted", String.valueOf(original), "discount_percentage", original > 0 ? (int) Math.round((1 - price / original) * 100) : 0,
            "like_user_ids", a(p, "likes"), "photos", photos, "default_photo", photos.size() > 0 ? photos.get(0) : null,
            "user", user(store.get("users", l(p, "user_id")), viewer, 0), "normalized_brand", s(p, "brand"),
            "seo_title", slug, "href", "/" + slug + "-" + l(p, "id"), "available_units", available(p),
            "published_comments_count", store.where("comments", c -> l(c, "product_id") == l(p, "id")).size());
        copy(p, o, "title", "content", "size", "used", "shipping_insurance", "shipping_type", "category_slug", "category_id", "tags", "paid_price");
        if (admin) copy(p, o, "state", "quantity", "days_to_reenable", "created_at", "published_at", "colors", "weight");
        return o;
    }

    JsonObject details(JsonObject p, Long viewer) {
        double price = price(p);
        JsonObject promo = promotionOf(p), seller = store.get("users", l(p, "user_id"));
        JsonObject offer = null, coupon = viewer == null ? null : bestCoupon(viewer, price);
        for (JsonObject x : store.all("offers")) if (l(x, "product_id") == l(p, "id") && viewer != null && l(x, "user_id") == viewer) offer = x;
        JsonObject o = obj("original_price", (int) d(p, "price"), "minimum_price", (int) price, "minimum_offer_value", minOffer(price),
            "maximum_offer_value", (int) Math.ceil(price) - 1, "active_promotion", promo == null ? null : promotion(promo, false),
            "voucher", offer == null ? null : obj("state", s(offer, "state"), "accepted_and_expired", false, "was_counter", false),
            "notification", viewer != null && contains(a(p, "notify"), viewer), "product_follow", viewer != null && contains(a(p, "follows"), viewer),
            "follow_user", viewer != null && followers(l(seller, "id")).contains(viewer), "maximum_discount", Math.round((1 - price / d(p, "price")) * 100) + "%",
            "maximum_installment", installments(price), "can_do_more_offers", offer == null && (viewer == null || viewer != l(p, "user_id")),
            "best_coupon", coupon == null ? null : with(coupon(coupon), "value", discount(coupon, price)), "can_sell_with_bundle", !b(p, "moderating"),
            "soft_shipment", b(seller, "soft_shipment"), "credits_available_to_purchase", 0);
        copy(p, o, "state", "quantity", "weight", "colors", "days_to_reenable");
        // ProductState has no moderation: a product in moderation is not for sale yet, so disabled.
        if (b(p, "moderating")) o.addProperty("state", "disabled");
        return o;
    }

    static int minOffer(double price) {
        return (int) Math.ceil(price * 0.5);
    }

    static int installments(double total) {
        return (int) Math.max(1, Math.min(10, Math.floor(total / 20)));
    }

    JsonObject promotion(JsonObject pr, boolean samples) {
        JsonObject o = obj("banner", photo(s(pr, "banner")), "banner_ids", obj("banner_card_cloudinary_id", photo(s(pr, "banner_card")),
            "banner_header_mobile_2x_cloudinary_id", photo(s(pr, "banner_header")),
            "banner_product_mobile_cloudinary_id", photo(s(pr, "banner_product"))));
        copy(pr, o, "slug", "title", "start_at", "expire_at", "discount_percentage");
        if (samples) {
            List<JsonObject> products = newest(store.where("products", p -> available(p) && pr.equals(promotionOf(p))));
            o.add("sample_products", array(map(products.subList(0, Math.min(4, products.size())), p -> product(p, null, false))));
        }
        return o;
    }

    JsonObject invitation(JsonObject inv) {
        JsonObject o = obj("promotion", promotion(store.find("promotions", "slug", s(inv, "promotion")), true),
            "productsSize", sellerProducts(l(inv, "user_id")).size());
        copy(inv, o, "id", "opt_in_at", "opt_out_at");
        return o;
    }

    JsonObject coupon(JsonObject c) {
        JsonObject o = new JsonObject();
        copy(c, o, "id", "title", "color", "description", "expires_at", "discount_percentage", "value", "min_price", "max_price", "unlimited");
        return o;
    }

    /** Coupons the user may use, for a purchase of total when given. */
    List<JsonObject> coupons(long userId, Double total) {
        String now = now();
        return store.where("coupons", c -> (!has(c, "user_id") || l(c, "user_id") == userId) && s(c, "expires_at").compareTo(now) >= 0
            && (b(c, "unlimited") || !contains(a(c, "used_by"), userId))
            && (total == null || (total >= d(c, "min_price") && (d(c, "max_price") <= 0 || total <= d(c, "max_price")))));
    }

    static double discount(JsonObject coupon, double total) {
        return coupon == null ? 0 : round2(Math.min(total, d(coupon, "value") + total * l(coupon, "discount_percentage") / 100.0));
    }

    JsonObject bestCoupon(long userId, double total) {
        JsonObject best = null;
        for (JsonObject c : coupons(userId, total)) if (best == null || discount(c, total) > discount(best, total)) best = c;
        return best;
    }

    JsonObject comment(JsonObject c) {
        JsonObject o = obj("author", user(store.get("users", l(c, "user_id")), null, 0), "replies", new JsonArray(), "moderating", false);
        copy(c, o, "id", "content", "created_at");
        return o;
    }

    static JsonObject card(JsonObject c) {
        JsonObject o = new JsonObject();
        copy(c, o, "id", "flag", "last_digits", "main_card");
        return o;
    }

    JsonObject unit(JsonObject u, Long viewer) {
        String state = s(u, "state");
        JsonObject p = store.get("products", l(u, "product_id")), address = o(u, "address");
        JsonObject buyer = store.get("users", l(u, "buyer_id"));
        double price = d(u, "price"), shipping = d(u, "shipping_price");
        String forSeller = "authorized".equals(state) ? ("hand_deliver".equals(s(p, "shipping_type")) ? "waiting_hand_deliver" : "waiting_shipment")
            : "delivered".equals(state) ? "paid" : state;
        JsonObject o = obj("product", p == null ? null : product(p, viewer, true), "purchase_rating", u.get("rating"),
            "bundle_units_count", store.where("units", x -> has(u, "bundle_id") && l(x, "bundle_id") == l(u, "bundle_id")).size(),
            "price", price, "shipping_price", shipping, "original_shipping_price", shipping, "gross_price", round2(price + shipping),
            "amount_paid", round2(price + shipping), "amount_paid_without_credits", round2(price + shipping),
            "seller_commission_and_taxes", round2(price * 0.12), "amount_to_pay", round2(price * 0.88),
            "sold_state_for_buyer", state, "humanized_sold_state_for_buyer", HUMANIZED.get(state),
            "sold_state_for_seller", forSeller, "humanized_sold_state_for_seller", HUMANIZED.get(forSeller),
            "needs_delivery_confirmation", "shipped".equals(state) && viewer != null && viewer == l(u, "buyer_id"),
            "shipping_type", s(p, "shipping_type"), "province", s(address, "state"), "phone", s(buyer, "phone_number"),
            "bank_slip_expires_at", "BS".equals(s(u, "payment_method")) ? format(new Date(millis(s(u, "sold_at")) + 3 * 86400000L)) : null,
            "seller", with(user(store.get("users", l(u, "seller_id")), viewer, 0), "email", s(store.get("users", l(u, "seller_id")), "email")),
            "buyer", with(user(buyer, viewer, 0), "email", s(buyer, "email")));
        copy(u, o, "id", "uuid", "bundle_id", "payment_method", "installments", "sold_at", "shipped_at", "received_at", "postoffice_code", "transporter");
        copy(address, o, "street", "number", "complement", "city", "zipcode", "neighborhood");
        return o;
    }

    List<JsonObject> bundleProducts(JsonObject b) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : strings(a(b, "product_ids"))) {
            JsonObject p = store.get("products", Long.parseLong(id));
            if (p != null) list.add(p);
        }
        return list;
    }

    JsonObject bundle(JsonObject b) {
        List<JsonElement> items = new ArrayList<>(), sold = new ArrayList<>();
        double original = 0, sum = 0, shipping = 0;
        for (JsonObject p : bundleProducts(b)) {
            boolean ok = b(b, "purchased") || available(p);
            (ok ? items : sold).add(product(p, l(b, "buyer_id"), false));
            if (!ok) continue;
            original += Math.max(d(p, "original_price"), d(p, "price"));
            sum += b(b, "purchased") ? d(p, "paid_price") : price(p);
            if ("charge_by_weight".equals(s(p, "shipping_type"))) shipping = 15.9;
        }
        double subtotal = "accepted".equals(s(b, "offer_state")) ? d(b, "buyer_offer_price") : sum;
        JsonObject coupon = has(b, "coupon_id") ? store.get("coupons", l(b, "coupon_id")) : null;
        JsonObject address = o(b, "address") != null ? o(b, "address") : o(store.get("users", l(b, "buyer_id")), "address");
        List<JsonObject> products = bundleProducts(b);
        double total = round2(subtotal - discount(coupon, subtotal) + shipping);
        JsonObject o = obj("release_products_to_buy_at", format(new Date(millis(s(b, "reserved_at")) + 3600000L)),
            "seller", user(store.get("users", l(b, "seller_id")), l(b, "buyer_id"), 0), "buyer", with(user(store.get("users", l(b, "buyer_id")), l(b, "buyer_id"), 0), "email", s(store.get("users", l(b, "buyer_id")), "email")),
            "shipping_type", products.isEmpty() ? null : s(products.get(0), "shipping_type"), "reserved_with_discount", subtotal < sum,
            "total_price", round2(original), "price_without_discount", round2(sum), "price_with_discount", round2(subtotal),
            "shipping_price", shipping, "shipping_discount", 0, "price_with_coupon_and_shipping", total,
            "amount_paid", b(b, "purchased") ? total : 0, "installment_tax", 0, "tax_price", 0,
            "available_products", items, "unavailable_products", sold, "coupon", coupon == null ? null : with(coupon(coupon), "value", discount(coupon, subtotal)),
            "delivery_address", address, "accept_credit_card", true, "accept_bank_slip", total >= 10,
            "blocked_bank_slip_reason", total < 10 ? "Boleto disponível para compras a partir de R$ 10,00" : null,
            "bank_slip_expires_at", "BS".equals(s(b, "payment_method")) ? later(3 * 86400000L) : null, "soft_shipping_rate_enabled", false);
        copy(b, o, "id", "buyer_offer_price", "purchased", "payment_method", "installments", "address_changed");
        return o;
    }

    JsonObject checkoutInfo(JsonObject b) {
        JsonObject view = bundle(b);
        double total = view.get("price_with_coupon_and_shipping").getAsDouble();
        List<JsonElement> options = new ArrayList<>();
        for (int n = 1; n <= installments(total); n++) options.add(obj("installment", n, "label", n + "x de " + money(total / n)));
        return obj("bundle", view, "coupons", map(coupons(l(b, "buyer_id"), view.get("price_with_discount").getAsDouble()), this::coupon),
            "installments", options, "credit_cards", map(cards(l(b, "buyer_id")), Api::card));
    }

    JsonObject message(JsonObject m) {
        JsonObject from = store.get("users", l(m, "from_id")), to = store.get("users", l(m, "user_id"));
        JsonObject p = has(m, "product_id") ? store.get("products", l(m, "product_id")) : null;
        String context = s(m, "context");
        JsonObject x = p == null ? new JsonObject()
            : obj("product", product(p, null, false), "title", s(p, "title"), "user", user(store.get("users", l(p, "user_id")), null, 0));
        if ("product_comment".equals(context)) {
            copy(store.get("comments", l(m, "comment_id")), x, "id", "content");
            merge(x, obj("reply", b(m, "reply"), "question", !b(m, "reply"), "published", true, "author", user(from, null, 0)));
        } else if (context.contains("offer")) {
            boolean bundle = context.startsWith("bundle");
            JsonObject offer = store.get(bundle ? "bundles" : "offers", l(m, bundle ? "bundle_id" : "offer_id"));
            x.add("id", offer.get("id"));
            x.add("state", offer.get(bundle ? "offer_state" : "state"));
            x.add("buyer", user(store.get("users", l(offer, bundle ? "buyer_id" : "user_id")), null, 0));
            x.add("seller", user(store.get("users", bundle ? l(offer, "seller_id") : l(p, "user_id")), null, 0));
            if (bundle) x.add("products", array(map(bundleProducts(offer), bp -> product(bp, null, false))));
        } else if ("promotion".equals(context)) {
            JsonObject promo = store.need("promotions", "slug", s(m, "promotion"));
            copy(promo, x, "id", "title", "slug", "discount_percentage");
            x.addProperty("href", "/promocoes/" + s(promo, "slug"));
        }
        JsonObject o = obj("user", user(from != null ? from : to, null, 0), "messageable", x);
        copy(m, o, "id", "state", "context", "created_at", "read_at");
        return o;
    }

    /** A message to the user to, about what refs names (product_id, comment_id, offer_id...). */
    void notify(long to, long from, String context, JsonObject refs) {
        if (to == from) return;
        store.insert("messages", merge(refs, obj("user_id", to, "from_id", from, "context", context, "state", "unread", "created_at", now())));
    }

    // ---- Session and sign up

    JsonElement token(JsonObject user) {
        return obj("auth_token", store.newSession(l(user, "id")), "encrypted_email", sha1(s(user, "email")));
    }

    JsonElement signIn(Req r) {
        String email = s(r.json, "email"), password = s(r.json, "password");
        new Errors().blank("email", email).blank("password", password).check();
        JsonObject user = store.find("users", "email", email.trim());
        if (user == null || !password.equals(s(user, "password"))) throw HttpError.of(401, "base", "E-mail ou senha inválidos");
        // Signing in with a Facebook profile attached links it to the account.
        if (has(o(r.json, "facebook_user"), "uid")) user.add("facebook_id", o(r.json, "facebook_user").get("uid"));
        return token(user);
    }

    JsonElement signInFacebook(Req r) {
        String uid = s(o(r.json, "facebook_user"), "uid");
        new Errors().blank("facebook_user.uid", uid).check();
        JsonObject user = store.find("users", "facebook_id", uid);
        if (user == null) throw HttpError.of(401, "base", "Nenhuma conta ligada a este Facebook");
        return token(user);
    }

    JsonElement signUpFacebook(Req r) {
        JsonObject facebook = o(r.json, "facebook_user");
        String email = s(facebook, "email"), uid = s(facebook, "uid");
        new Errors().blank("facebook_user.uid", uid).blank("email", email).blank("name", s(facebook, "name"))
            .add(email != null && store.find("users", "email", email) != null, "email", "já está em uso")
            .add(uid != null && store.find("users", "facebook_id", uid) != null, "facebook_id", "já está em uso").check();
        JsonObject user = newUser(s(facebook, "name"), email, "female".equals(s(facebook, "gender")) ? "F" : "M", null);
        user.addProperty("facebook_id", uid);
        return token(user);
    }

    JsonElement signUp(Req r) {
        String name = s(r.json, "name"), email = s(r.json, "email"), password = s(r.json, "password");
        new Errors().blank("name", name).blank("email", email).blank("password", password).blank("gender", s(r.json, "gender"))
            .add(!blank(email) && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "email", "não é válido")
            .add(!blank(email) && store.find("users", "email", email.trim()) != null, "email", "já está em uso")
            .add(!blank(password) && password.length() < 6, "password", "é muito curto (mínimo: 6 caracteres)")
            .add(!blank(password) && !password.equals(s(r.json, "password_confirmation")), "password_confirmation", "não é igual a Senha")
            .check();
        newUser(name.trim(), email.trim(), s(r.json, "gender"), password);
        return null;
    }

    /** A user and its store; the nickname comes from the e-mail and is made unique. */
    JsonObject newUser(String name, String email, String gender, String password) {
        String base = fold(email.substring(0, email.indexOf('@'))).replaceAll("[^a-z0-9]+", "-"), nickname = base;
        for (int n = 2; store.find("users", "nickname", nickname) != null; n++) nickname = base + "-" + n;
        return store.insert("users", obj("name", name, "email", email, "password", password, "gender", gender, "nickname", nickname,
            "created_at", now(), "push", obj("products", true, "social", true, "promotions", true)));
    }

    // ---- Current user

    /**
     * The review prompt: every answer to a signed-in user who has a finished (delivered) purchase
     * or sale and has not answered the prompt yet (review_status) asks for a review.
     */
    void askForReview(Req r) {
        long me = r.userId;
        if (!has(store.get("users", me), "review_status")
            && !store.where("units", u -> "delivered".equals(s(u, "state")) && (l(u, "buyer_id") == me || l(u, "seller_id") == me)).isEmpty()) {
            r.responseHeaders.put("X-HTTP-CALTAVEX-ASK-FOR-REVIEW", "true");
        }
    }

    JsonElement editCurrentUser(Req r) {
        JsonObject me = me(r), body = o(r.json, "user");
        String nickname = s(body, "nickname");
        if (nickname != null) {
            JsonObject other = store.find("users", "nickname", nickname);
            new Errors().blank("nickname", nickname)
                .add(!nickname.matches("[a-z0-9_-]*"), "nickname", "só pode ter letras minúsculas, números, - e _")
                .add(other != null && other != me, "nickname", "já está em uso")
                .add(has(me, "nickname_changed_at") && !nickname.equals(s(me, "nickname")), "nickname", "só pode ser alterado uma vez").check();
            if (!nickname.equals(s(me, "nickname"))) me.addProperty("nickname_changed_at", now());
            me.addProperty("nickname", nickname);
        }
        if (has(body, "avatar_cloudinary_public_id")) me.add("avatar", body.get("avatar_cloudinary_public_id"));
        if (has(body, "header_cloudinary_public_id")) me.add("header", body.get("header_cloudinary_public_id"));
        for (String key : new String[]{"title", "description"}) if (has(body, key)) me.add(key, body.get(key));
        return null;
    }

    JsonElement changePassword(Req r) {
        JsonObject me = me(r), body = o(r.json, "user");
        String password = s(body, "password");
        new Errors().add(!String.valueOf(s(body, "current_password")).equals(s(me, "password")), "current_password", "não é válida")
            .blank("password", password)
            .add(password != null && password.length() < 6, "password", "é muito curto (mínimo: 6 caracteres)")
            .add(password != null && !password.equals(s(body, "password_confirmation")), "password_confirmation", "não é igual a Senha")
            .check();
        return put(me, "password", password);
    }

    JsonElement personalData(Req r) {
        JsonObject me = me(r), body = o(r.json, "user"), address = o(body, "address");
        String email = s(body, "email"), taxpayer = s(body, "taxpayer_registry");
        JsonObject other = email == null ? null : store.find("users", "email", email);
        Errors errors = new Errors().blank("name", s(body, "name")).blank("email", email).add(other != null && other != me, "email", "já está em uso")
            .blank("taxpayer_registry", taxpayer).add(taxpayer != null && taxpayer.replaceAll("\\D", "").length() != 11, "taxpayer_registry", "não é válido")
            .blank("phone_number", s(body, "phone_number")).blank("birth_date", s(body, "birth_date"));
        for (String key : ADDRESS) errors.blank("addresses." + key, s(address, key));
        errors.check();
        copy(body, me, "name", "email", "gender", "taxpayer_registry", "phone_number", "birth_date", "address");
        copy(address, me, "city", "state");
        if (!has(me, "confirmed_at")) me.addProperty("confirmed_at", now());
        return user(me, r.userId, 2);
    }

    JsonElement linkFacebook(Req r) {
        JsonObject me = me(r);
        String uid = s(o(r.json, "facebook_user"), "uid");
        JsonObject other = uid == null ? null : store.find("users", "facebook_id", uid);
        new Errors().blank("facebook_user.uid", uid).add(other != null && other != me, "facebook_id", "já está em uso").check();
        return put(me, "facebook_id", uid);
    }

    // ---- Products

    JsonElement productWithDetails(Req r) {
        JsonObject p = product(r);
        if (r.userId != null) {
            List<String> viewed = strings(a(me(r), "viewed"));
            viewed.remove(String.valueOf(l(p, "id")));
            viewed.add(0, String.valueOf(l(p, "id")));
            me(r).add("viewed", array(viewed.subList(0, Math.min(20, viewed.size()))));
        }
        return array(Arrays.asList(details(p, r.userId), product(p, r.userId, false)));
    }

    /** Writes the fields a product form sends (upload or edition) after checking them. */
    static void productFields(JsonObject p, JsonObject body, String descriptionKey) {
        JsonArray photos = a(body, "photos_attributes");
        new Errors().blank("title", s(body, "title")).add(d(body, "price") <= 0, "price", "deve ser maior que 0")
            .add(l(body, "category_id") <= 0 && blank(s(body, "category_slug")), "category_id", "não pode ficar em branco")
            .add(photos.size() == 0, "photos", "envie ao menos uma foto").check();
        copy(body, p, "title", "price", "category_id", "category_slug", "size", "used", "shipping_type", "shipping_insurance", "colors", "weight");
        merge(p, obj("content", s(body, descriptionKey), "size_id", l(body, "product_size_id"), "quantity", Math.max(1, l(body, "quantity")),
            "brand", has(body, "brand") ? s(body, "brand") : s(body, "normalized_brand")));
        JsonArray stored = new JsonArray();
        for (JsonElement photo : photos) {
            JsonObject copy = new JsonObject();
            copy(photo.getAsJsonObject(), copy, "cloudinary_public_id", "angle", "gravity", "crop", "position", "version");
            stored.add(copy);
        }
        p.add("photos", stored);
    }

    /** A new product waits in moderation; seeded products without "moderating" are out of it. */
    JsonElement uploadProduct(Req r) {
        JsonObject p = obj("user_id", me(r).get("id"), "state", "available", "moderating", true, "created_at", now(), "published_at", now());
        productFields(p, o(r.json, "product") == null ? new JsonObject() : o(r.json, "product"), "content");
        store.insert("products", p);
        return null;
    }

    JsonElement editProduct(Req r) {
        JsonObject p = myProduct(r);
        if (o(r.json, "product") != null) productFields(p, o(r.json, "product"), "description");
        String action = String.valueOf(s(r.json, "state_action"));
        if (action.equals("available") || action.startsWith("disable")) {
            p.addProperty("state", action.equals("available") ? "available" : "disabled");
            p.addProperty("days_to_reenable", action.equals("disable_until") ? l(r.json, "days") : 0);
        }
        return null;
    }

    JsonElement productOption(Req r, boolean on) {
        String option = r.p("option");
        if (!option.equals("follow") && !option.equals("notification")) throw HttpError.notFound();
        return mark(a(product(r), option.equals("follow") ? "follows" : "notify"), r.user(), on);
    }

    JsonElement newComment(Req r) {
        JsonObject p = product(r);
        long me = r.user(), seller = l(p, "user_id");
        new Errors().blank("content", r.f("content")).check();
        JsonObject c = store.insert("comments", obj("product_id", l(p, "id"), "user_id", me, "content", r.f("content").trim(), "created_at", now()));
        // A question goes to the seller; the seller's answer goes to the others who commented.
        List<Long> told = new ArrayList<>();
        for (JsonObject other : me == seller ? store.where("comments", x -> l(x, "product_id") == l(p, "id")) : Collections.singletonList(c)) {
            long to = me == seller ? l(other, "user_id") : seller;
            if (!told.contains(to)) notify(to, me, "product_comment", obj("product_id", l(p, "id"), "comment_id", l(c, "id"), "reply", me == seller));
            told.add(to);
        }
        return null;
    }

    JsonElement newOffer(Req r) {
        JsonObject p = product(r);
        long me = r.user();
        double price = price(p);
        String value = String.valueOf(r.f("value")).trim();
        new Errors().add(!value.matches("\\d+"), "value", "não pode ficar em branco").check();
        int offer = Integer.parseInt(value);
        new Errors().add(me == l(p, "user_id"), "base", "Você não pode fazer oferta no seu produto")
            .add(!available(p), "base", "Produto indisponível")
            .add(!store.where("offers", x -> l(x, "product_id") == l(p, "id") && l(x, "user_id") == me).isEmpty(), "base", "Você já fez uma oferta neste produto")
            .add(offer < minOffer(price), "value", "deve ser no mínimo " + money(minOffer(price)))
            .add(offer >= price, "value", "deve ser menor que o preço").check();
        JsonObject saved = store.insert("offers", obj("product_id", l(p, "id"), "user_id", me, "value", offer, "state", "opened", "created_at", now()));
        notify(l(p, "user_id"), me, "offer_created", obj("product_id", l(p, "id"), "offer_id", l(saved, "id")));
        return null;
    }

    // ---- Followed searches

    /** Where the user follows term (ignoring case), or -1. */
    static int indexOf(JsonObject user, String term) {
        List<String> terms = strings(a(user, "followed_searches"));
        for (int i = 0; i < terms.size(); i++) if (terms.get(i).equalsIgnoreCase(term.trim())) return i;
        return -1;
    }

    boolean isBrand(String term) {
        return store.find("brands", "brand", term) != null;
    }

    /** The user's followed searches that are brand names (brands) or not (terms). */
    List<String> followedSearches(JsonObject u, boolean brands) {
        List<String> list = new ArrayList<>();
        for (String term : strings(a(u, "followed_searches"))) if (isBrand(term) == brands) list.add(term);
        return list;
    }

    JsonElement followSearch(Req r, String query, boolean on) {
        JsonObject me = me(r);
        new Errors().blank("query", query).check();
        if (indexOf(me, query) >= 0) a(me, "followed_searches").remove(indexOf(me, query));
        if (on) a(me, "followed_searches").add(query.trim());
        return null;
    }

    // ---- Promotions

    JsonElement invitations(Req r) {
        long me = r.user();
        String status = r.q("status");
        List<JsonObject> list = store.where("invitations", inv -> l(inv, "user_id") == me
            && (status == null || status.equals(has(inv, "opt_in_at") && !has(inv, "opt_out_at") ? "joined" : "opened"))
            && activePromotions().contains(store.find("promotions", "slug", s(inv, "promotion"))));
        return page(map(list, this::invitation), r.qi("page", 1), 20, "items");
    }

    JsonObject myInvitation(Req r) {
        long me = r.user();
        List<JsonObject> list = store.where("invitations", inv -> l(inv, "user_id") == me && r.p("slug").equals(s(inv, "promotion")));
        if (list.isEmpty()) throw HttpError.notFound();
        return list.get(0);
    }

    JsonElement invitationProducts(Req r) {
        long discount = l(store.need("promotions", "slug", s(myInvitation(r), "promotion")), "discount_percentage");
        return page(map(sellerProducts(r.user()), p -> obj("id", l(p, "id"), "product", product(p, r.userId, false),
            "current_price", d(p, "price"), "promotional_price", round2(d(p, "price") * (100 - discount) / 100.0))), r.qi("page", 1), 20, "items");
    }

    JsonElement answerInvitation(Req r) {
        JsonObject inv = myInvitation(r);
        if (r.p("answer").equals("join")) merge(inv, obj("opt_in_at", now(), "opt_out_at", null));
        else if (r.p("answer").equals("leave")) inv.addProperty("opt_out_at", now());
        else throw HttpError.notFound();
        return invitation(inv);
    }

    // ---- Sales and purchases

    JsonElement salesOpened(Req r) {
        long me = r.user();
        String status = r.p("status");
        List<JsonObject> list = newest(store.where("products", p -> l(p, "user_id") == me && (status.equals("moderating") ? b(p, "moderating")
            : status.equals("active") ? available(p) : status.equals("inactive") && !b(p, "moderating") && "disabled".equals(s(p, "state")))));
        return page(map(list, p -> product(p, me, true)), r.qi("page", 1), 20, "items");
    }

    /** Sales (role seller_id: analyzing, waiting_shipment, paid) or purchases (buyer_id: opened, finished). */
    JsonElement units(Req r, String role) {
        long me = r.user();
        String status = r.p("status");
        List<JsonObject> list = store.where("units", u -> {
            String state = s(u, "state");
            boolean match = status.equals("opened") ? !"delivered".equals(state)
                : status.equals("finished") || status.equals("paid") ? "delivered".equals(state)
                : status.equals("waiting_shipment") ? "authorized".equals(state) || "shipped".equals(state) : status.equals(state);
            return l(u, role) == me && match;
        });
        return page(map(newest(list, "sold_at"), u -> unit(u, me)), r.qi("page", 1), 20, "items");
    }

    static void history(JsonObject unit, String status, String title, String details) {
        a(unit, "history").add(obj("status", status, "title", title, "details", details, "date", now()));
    }

    JsonElement confirmDelivery(Req r) {
        JsonObject unit = myUnit(r, "uuid", "buyer_id");
        new Errors().add(!Arrays.asList("authorized", "shipped").contains(s(unit, "state")), "base", "Esta compra ainda não pode ser confirmada").check();
        merge(unit, obj("state", "delivered", "received_at", now()));
        history(unit, "delivered", "Entregue", "O comprador confirmou o recebimento");
        return unit(unit, r.userId);
    }

    JsonElement postOffice(Req r) {
        JsonObject unit = myUnit(r, "uuid", "seller_id"), body = o(r.json, "unit");
        new Errors().blank("postoffice_code", s(body, "postoffice_code"))
            .add(!Arrays.asList("authorized", "shipped").contains(s(unit, "state")), "base", "Esta venda não aguarda envio").check();
        copy(body, unit, "postoffice_code", "transporter");
        merge(unit, obj("state", "shipped", "shipped_at", now()));
        history(unit, "posted", "Postado", "Código de rastreio " + s(body, "postoffice_code"));
        return unit(unit, r.userId);
    }

    JsonElement rating(Req r) {
        JsonObject unit = mine("units", "uuid", String.valueOf(s(r.json, "unit_uuid")), "buyer_id", r);
        long rating = l(r.json, "rating");
        new Errors().add(rating < 1 || rating > 5, "rating", "deve estar entre 1 e 5")
            .add(!"delivered".equals(s(unit, "state")), "base", "Avalie depois de receber o produto").check();
        return put(unit, "rating", rating);
    }

    // ---- Bundles and checkout

    /** A bundle to check out, or (offer) a bundle offer to the seller; sold items answer 422 with the bundle. */
    JsonElement newBundle(Req r, boolean offer) {
        long me = me(r).get("id").getAsLong();
        JsonObject body = o(r.json, "bundle") == null ? new JsonObject() : o(r.json, "bundle");
        List<String> ids = strings(a(body, "product_ids"));
        JsonObject bundle = obj("buyer_id", me, "product_ids", ids, "purchased", false, "created_at", now(), "reserved_at", now());
        List<JsonObject> products = bundleProducts(bundle);
        long seller = products.isEmpty() ? 0 : l(products.get(0), "user_id");
        double sum = 0;
        for (JsonObject p : products) sum += price(p);
        new Errors().add(ids.isEmpty(), "bundle.product_ids", "escolha ao menos um produto")
            .add(products.stream().anyMatch(p -> l(p, "user_id") != seller), "bundle.product_ids", "os produtos devem ser do mesmo vendedor")
            .add(seller == me, "base", "Você não pode comprar seus próprios produtos").check();
        if (products.size() != ids.size()) throw HttpError.notFound();
        bundle.addProperty("seller_id", seller);
        JsonObject view = bundle(bundle);
        // An offer without a price only re-checks a saved selection: 422 with the bundle's available and sold items.
        if (view.getAsJsonArray("unavailable_products").size() > 0 || (offer && !has(body, "buyer_offer_price"))) throw new HttpError(422, view);
        if (offer) {
            long price = l(body, "buyer_offer_price");
            new Errors().add(price < minOffer(sum), "bundle.buyer_offer_price", "deve ser no mínimo " + money(minOffer(sum)))
                .add(price >= sum, "bundle.buyer_offer_price", "deve ser menor que o total").check();
            merge(bundle, obj("buyer_offer_price", price, "offer_state", "opened"));
        }
        store.insert("bundles", bundle);
        if (!offer) return checkoutInfo(bundle);
        notify(seller, me, "bundle_offer_created", obj("bundle_id", l(bundle, "id")));
        return bundle(bundle);
    }

    /** Opening the checkout reserves the products again for an hour. */
    static JsonObject reserve(JsonObject bundle) {
        if (b(bundle, "purchased")) throw HttpError.notFound();
        bundle.addProperty("reserved_at", now());
        return bundle;
    }

    /** Reads the address and coupon a bundle request carries. */
    void bundleChoices(JsonObject bundle, JsonObject body) {
        // The checkout sends address_changed with the address; a change of address alone sends only the address.
        if (b(body, "address_changed") || has(body, "zipcode")) {
            Errors errors = new Errors();
            for (String key : ADDRESS) errors.blank("bundle." + key, s(body, key));
            errors.check();
            JsonObject address = new JsonObject();
            copy(body, address, "street", "number", "complement", "neighborhood", "city", "state", "zipcode");
            merge(bundle, obj("address", address, "address_changed", true));
        }
        if (has(body, "coupon_id")) {
            JsonObject coupon = s(body, "coupon_id").isEmpty() ? null : store.find("coupons", "id", s(body, "coupon_id"));
            double subtotal = bundle(bundle).get("price_with_discount").getAsDouble();
            new Errors().add(!s(body, "coupon_id").isEmpty() && !coupons(l(bundle, "buyer_id"), subtotal).contains(coupon), "bundle.coupon_id", "cupom inválido").check();
            bundle.add("coupon_id", coupon == null ? JsonNull.INSTANCE : coupon.get("id"));
        }
    }

    JsonElement checkout(Req r) {
        JsonObject bundle = reserve(myBundle(r)), body = o(r.json, "bundle") == null ? new JsonObject() : o(r.json, "bundle");
        bundleChoices(bundle, body);
        String method = s(body, "payment_method"), number = String.valueOf(s(body, "cc_number")).replaceAll("\\D", "");
        boolean newCard = "CC".equals(method) && !has(body, "credit_card_id");
        JsonObject card = has(body, "credit_card_id") ? store.find("credit_cards", "id", l(body, "credit_card_id")) : null;
        JsonObject view = bundle(bundle);
        Errors errors = new Errors().blank("bundle.payment_method", method)
            .add("CC".equals(method) && !newCard && (card == null || l(card, "user_id") != r.user()), "bundle.credit_card_id", "cartão inválido");
        if (newCard) {
            errors.blank("bundle.cc_name", s(body, "cc_name"))
                .add(number.length() < 13 || number.length() > 19, "bundle.cc_number", "número de cartão inválido")
                .add(String.valueOf(s(body, "cc_cpf")).replaceAll("\\D", "").length() != 11, "bundle.cc_cpf", "CPF inválido")
                .add(!String.valueOf(s(body, "cv_code")).matches("\\d{3,4}"), "bundle.cv_code", "código inválido")
                .add(l(body, "expiry_month") < 1 || l(body, "expiry_month") > 12, "bundle.expiry_month", "mês inválido")
                .add(l(body, "expiry_year") < java.time.Year.now().getValue(), "bundle.expiry_year", "ano inválido");
        }
        errors.add(view.getAsJsonArray("unavailable_products").size() > 0, "base", "Alguns produtos não estão mais disponíveis")
            .add(!view.get("delivery_address").isJsonObject(), "bundle.street", "informe o endereço de entrega").check();
        if (newCard && b(body, "save_credit_card")) {
            String flag = number.startsWith("4") ? "visa" : number.startsWith("5") ? "mastercard" : number.startsWith("3") ? "amex" : "elo";
            store.insert("credit_cards", obj("user_id", r.user(), "flag", flag, "last_digits", number.substring(number.length() - 4), "main_card", cards(r.user()).isEmpty()));
        }
        double subtotal = view.get("price_with_discount").getAsDouble(), sum = view.get("price_without_discount").getAsDouble();
        long installments = Math.max(1, l(body, "installments"));
        List<JsonObject> products = bundleProducts(bundle);
        for (JsonObject p : products) {
            double paid = round2(price(p) * (sum > 0 ? subtotal / sum : 1));
            p.addProperty("paid_price", paid);
            p.addProperty("quantity", l(p, "quantity") - 1);
            if (l(p, "quantity") <= 0) p.addProperty("state", "sold");
            JsonObject unit = obj("uuid", UUID.randomUUID().toString(), "bundle_id", l(bundle, "id"), "product_id", l(p, "id"),
                "buyer_id", r.user(), "seller_id", l(p, "user_id"), "price", paid,
                "shipping_price", products.indexOf(p) == 0 ? view.get("shipping_price").getAsDouble() : 0, "payment_method", method,
                "installments", installments, "state", "BS".equals(method) ? "analyzing" : "authorized", "sold_at", now(),
                "address", view.get("delivery_address"));
            history(unit, "analyzing", "Pedido realizado", "Aguardando a confirmação do pagamento");
            if (!"BS".equals(method)) history(unit, "authorized", "Pagamento aprovado", "O vendedor já pode enviar o produto");
            store.insert("units", unit);
        }
        if (has(bundle, "coupon_id")) toggle(a(store.get("coupons", l(bundle, "coupon_id")), "used_by"), r.user(), true);
        merge(bundle, obj("purchased", true, "payment_method", method, "installments", installments));
        return checkoutInfo(bundle);
    }

    // ---- Home (v4/home)

    /**
     * The home sections. Product and store sections also carry page_info, so their "more" link
     * (back to the same path) serves ListingService.getMoreProducts and getMoreStores as well.
     */
    JsonElement home(Req r) {
        String path = r.p("path");
        Long userId = r.userId != null ? r.userId : r.ql("user_id");
        JsonObject user = userId == null ? null : store.get("users", userId);
        StringBuilder more = new StringBuilder(r.base() + "/api/v4/home/" + path + "?per_page=20" + (userId == null ? "" : "&user_id=" + userId));
        List<JsonObject> products = newest(store.where("products", Api::available));
        switch (path) {
            case "new_products":
                break;
            case "liked_products":
                products = newest(store.where("products", p -> visible(p) && user != null && contains(a(p, "likes"), userId)));
                break;
            case "viewed_products":
                products = new ArrayList<>();
                for (String id : strings(user == null ? null : a(user, "viewed"))) {
                    JsonObject p = store.get("products", Long.parseLong(id));
                    if (p != null && visible(p)) products.add(p);
                }
                break;
            case "related_products":
                JsonObject of = r.ql("product_id") == null ? null : store.get("products", r.ql("product_id"));
                products.removeIf(p -> of == null || p == of || (l(p, "category_id") != l(of, "category_id") && !String.valueOf(s(p, "brand")).equalsIgnoreCase(s(of, "brand"))));
                if (of != null) more.append("&product_id=").append(l(of, "id"));
                break;
            case "my_sizes":
                String gender = String.valueOf(r.q("gender")).toUpperCase(Locale.ROOT), department = gender.equals("F") ? "mocas" : gender.equals("M") ? "rapazes" : "";
                products.removeIf(p -> !inCategory(p, department) || !sizeMatches(p, r.q("clothes_size"), r.q("waist_size"), r.q("shoes_size")));
                for (String key : new String[]{"gender", "clothes_size", "waist_size", "shoes_size"}) {
                    if (r.q(key) != null) more.append('&').append(key).append('=').append(enc(r.q(key)));
                }
                break;
            case "followed_terms":
            case "followed_brands":
                return followedTerms(user, path.equals("followed_brands"), r, r.qi("per_page", 20));
            case "followed_stores":
            case "suggested_stores":
                return with(storesPage(r, followed(userId, path.equals("followed_stores"))), "more", more.toString());
            case "promotions":
                return with(page(map(activePromotions(), x -> promotion(x, true)), r.qi("page", 1), r.qi("per_page", 20), "promotions"), "more", more.toString());
            case "term_suggest":
            case "brand_suggest":
                return suggestions(path.equals("brand_suggest"));
            default:
                throw HttpError.notFound();
        }
        return with(page(map(products, p -> product(p, userId, false)), r.qi("page", 1), r.qi("per_page", 20), "products"), "more", more.toString());
    }

    List<JsonObject> matching(String term, boolean brand) {
        Map<String, List<String>> query = Collections.singletonMap(brand ? "brands" : "query", Collections.singletonList(term));
        return newest(store.where("products", p -> available(p) && filters(p, query, null)));
    }

    JsonObject followedTerms(JsonObject user, boolean brands, Req r, int perPage) {
        List<JsonElement> items = new ArrayList<>();
        for (String term : user == null ? new ArrayList<String>() : followedSearches(user, brands)) {
            List<JsonObject> products = matching(term, brands);
            if (items.size() < perPage) items.add(obj("name", term, "term", term, "total_count", products.size(),
                "more", r.base() + "/listing/api/v4/" + (brands ? "brand?brands=" : "search?query=") + enc(term),
                "sample_products", map(products.subList(0, Math.min(3, products.size())), p -> product(p, r.userId, false))));
        }
        return obj("items", items);
    }

    /** Onboarding suggestions: the settings' top searches, or the brands with most products. */
    JsonElement suggestions(boolean brands) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject p : store.where("products", Api::available)) if (has(p, "brand")) counts.merge(s(p, "brand"), 1, Integer::sum);
        List<String> terms = brands ? new ArrayList<>(counts.keySet()) : strings(store.settings().getAsJsonArray("top_searches"));
        if (brands) terms.sort((x, y) -> counts.get(y) - counts.get(x));
        return array(map(terms, term -> obj("name", term, "term", term, "total_count", matching(term, brands).size())));
    }

    JsonElement followTerms(Req r) {
        JsonObject me = me(r);
        List<String> terms = new ArrayList<>();
        for (String term : String.valueOf(s(r.json, "terms")).split(",")) if (!blank(term)) terms.add(term.trim());
        new Errors().add(terms.isEmpty(), "terms", "não pode ficar em branco").check();
        for (String term : terms) followSearch(r, term, true);
        return followedTerms(me, terms.stream().allMatch(this::isBrand), r, 20);
    }

    // ---- Stores

    /** The stores the user follows (following) or, by number of products, the others. */
    List<JsonObject> followed(Long userId, boolean following) {
        JsonObject user = userId == null ? null : store.get("users", userId);
        List<JsonObject> list = store.where("users", u -> u != user && (user != null && contains(a(user, "following"), l(u, "id"))) == following);
        if (!following) list.sort(Comparator.comparingInt(u -> -sellerProducts(l(u, "id")).size()));
        return list;
    }

    JsonObject storesPage(Req r, List<JsonObject> users) {
        return page(map(users, u -> store(u, r.userId)), r.qi("page", 1), r.qi("per_page", 20), "items");
    }

    JsonElement followStores(Req r) {
        long userId = r.pl("user_id");
        JsonObject user = store.need("users", "id", userId);
        List<String> ids;
        if (r.p("type").equals("following")) ids = strings(a(user, "following"));
        else if (r.p("type").equals("followers")) ids = strings(array(followers(userId)));
        else throw HttpError.notFound();
        List<JsonObject> users = new ArrayList<>();
        for (String id : ids) if (store.get("users", Long.parseLong(id)) != null) users.add(store.get("users", Long.parseLong(id)));
        return storesPage(r, users);
    }

    // ---- Listing

    static List<JsonObject> newest(List<JsonObject> list) {
        return newest(list, "published_at");
    }

    static List<JsonObject> newest(List<JsonObject> list, String key) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort((x, y) -> String.valueOf(s(y, key)).compareTo(String.valueOf(s(x, key))));
        return sorted;
    }

    static boolean inCategory(JsonObject p, String slug) {
        String own = String.valueOf(s(p, "category_slug"));
        return blank(slug) || own.equals(slug) || own.startsWith(slug + "-");
    }

    /** clothes (letters), waist (trousers, shorts, skirts) or shoes, from the product's category. */
    static String sizeKind(JsonObject p) {
        String slug = String.valueOf(s(p, "category_slug"));
        return slug.matches(".*(calcados|tenis|sapatos).*") ? "shoes" : slug.matches(".*(calcas|bermudas|saias).*") ? "waist" : "clothes";
    }

    static boolean sizeMatches(JsonObject p, String clothes, String waist, String shoes) {
        if (blank(clothes) && blank(waist) && blank(shoes)) return true;
        String sizes = "clothes".equals(sizeKind(p)) ? clothes : "waist".equals(sizeKind(p)) ? waist : shoes;
        return !blank(sizes) && anyOf(sizes, s(p, "size"));
    }

    static boolean mySize(JsonObject p, JsonObject user) {
        JsonObject sizes = user == null ? null : sizes(user);
        return sizes != null && sizeMatches(p, csv(a(sizes, "kind_clothes")), csv(a(sizes, "kind_waist")), csv(a(sizes, "kind_shoes")));
    }

    static boolean anyOf(String csv, String value) {
        if (csv == null) return true;
        for (String x : csv.split(",")) if (x.trim().equalsIgnoreCase(String.valueOf(value))) return true;
        return false;
    }

    static double number(String text) {
        return Double.parseDouble("0" + text.replaceAll("[^\\d.]", ""));
    }

    /** The listing filters ListingService passes (ProductListParams and ProductFilters). */
    boolean filters(JsonObject p, Map<String, List<String>> query, JsonObject viewer) {
        java.util.function.Function<String, String> q = key -> query.containsKey(key) ? query.get(key).get(0) : null;
        String text = fold(s(p, "title") + " " + s(p, "brand") + " " + s(p, "content") + " " + s(p, "category_slug") + " " + s(p, "size"));
        if (q.apply("query") != null) for (String word : fold(q.apply("query")).split("[\\s-]+")) if (!text.contains(word)) return false;
        JsonObject category = q.apply("category_id") == null ? null : store.find("categories", "id", q.apply("category_id"));
        if (!inCategory(p, q.apply("category_slug")) || !inCategory(p, q.apply("department"))) return false;
        if (q.apply("category_id") != null && (category == null || !inCategory(p, s(category, "slug")))) return false;
        if (!anyOf(q.apply("brands"), s(p, "brand")) || !anyOf(q.apply("sizes"), s(p, "size"))) return false;
        if (!sizeMatches(p, q.apply("clothes_size"), q.apply("waist_size"), q.apply("shoes_size"))) return false;
        if (q.apply("colors") != null && strings(a(p, "colors")).stream().noneMatch(color -> anyOf(q.apply("colors"), color))) return false;
        double price = price(p);
        if ((q.apply("price_gte") != null && price < number(q.apply("price_gte"))) || (q.apply("price_lte") != null && price > number(q.apply("price_lte")))) return false;
        JsonObject promo = promotionOf(p);
        if (q.apply("promotion") != null && (promo == null || !q.apply("promotion").equals(s(promo, "slug")))) return false;
        if (q.apply("starts_at") != null && String.valueOf(s(p, "published_at")).compareTo(q.apply("starts_at")) < 0) return false;
        String shipping = String.valueOf(s(p, "shipping_type")), userState = q.apply("user_state");
        for (String refiner : q.apply("refiners") == null ? new String[0] : q.apply("refiners").split(",")) {
            boolean ok = refiner.equals("meu-tamanho") ? mySize(p, viewer) : refiner.equals("promocao") ? promo != null
                : refiner.equals("frete-gratis") ? shipping.startsWith("free_") : refiner.equals("retirada-no-local") ? shipping.equals("hand_deliver")
                : refiner.equals("usado") ? b(p, "used") : refiner.equals("nunca-usado") ? !b(p, "used")
                : refiner.equals("perto-de-mim") ? userState != null && userState.equalsIgnoreCase(s(store.get("users", l(p, "user_id")), "state"))
                : !refiner.equals("disponiveis") || available(p);
            if (!ok) return false;
        }
        return true;
    }

    /** ListingService.listProducts and its relatives: the path picks the products, then filters, order and page. */
    JsonElement listing(Req r, String path) {
        Long viewerId = r.userId != null ? r.userId : r.ql("user_id");
        JsonObject viewer = viewerId == null ? null : store.get("users", viewerId);
        Long profile = r.ql("profile_user_id") != null ? r.ql("profile_user_id") : r.ql("seller_id");
        long owner = profile == null ? -1 : profile, liker = profile != null ? profile : viewerId == null ? -1 : viewerId;
        JsonObject of = r.ql("product_id") == null ? null : store.get("products", r.ql("product_id"));
        java.util.function.Predicate<JsonObject> base;
        switch (path) {
            case "seller": case "bundle_seller": base = p -> available(p) && l(p, "user_id") == owner; break;
            case "sold": base = p -> "sold".equals(s(p, "state")) && l(p, "user_id") == owner; break;
            case "liked": base = p -> visible(p) && contains(a(p, "likes"), liker); break;
            case "my_feed": base = p -> available(p) && viewer != null && (contains(a(viewer, "following"), l(p, "user_id")) || followedMatch(p, viewer)); break;
            case "my_size": base = p -> available(p) && mySize(p, viewer); break;
            case "related": base = p -> available(p) && of != null && p != of && l(p, "category_id") == l(of, "category_id"); break;
            case "home": case "category_products": case "search": case "brand": case "first_published_products.json": case "latest_published":
                base = Api::visible;
                break;
            default:
                throw HttpError.notFound();
        }
        List<JsonObject> products = newest(store.where("products", p -> base.test(p) && filters(p, r.query, viewer)));
        String order = String.valueOf(r.q("order"));
        if (order.equals("mais-baratos")) products.sort(Comparator.comparingDouble(this::price));
        if (order.equals("mais-caros")) products.sort(Comparator.comparingDouble(p -> -price(p)));
        if (order.equals("populares")) products.sort(Comparator.comparingInt(p -> -a(p, "likes").size()));
        JsonObject result = page(map(products, p -> product(p, viewerId, false)), r.qi("page", 1), r.qi("per_page", 20), "products");
        result.add("facets", facets(products));
        result.addProperty("include_my_size", viewer != null && !sizes(viewer).getAsJsonArray("kind_clothes").isEmpty());
        r.responseHeaders.put("X-LISTING-STAMP", path + ";" + (r.q("qid") != null ? r.q("qid") : String.valueOf(++store.searchCounter)));
        return result;
    }

    boolean followedMatch(JsonObject p, JsonObject viewer) {
        for (String term : strings(a(viewer, "followed_searches"))) if (matching(term, isBrand(term)).contains(p)) return true;
        return false;
    }

    /** Facets as Facets.FacetsDeserializer reads them: lists of {term, count}. */
    static JsonObject facets(List<JsonObject> products) {
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
        for (String facet : new String[]{"brands", "colors", "sizes", "departments", "categories", "clothes", "waist", "shoes"}) counts.put(facet, new TreeMap<>());
        for (JsonObject p : products) {
            if (has(p, "brand")) counts.get("brands").merge(s(p, "brand"), 1, Integer::sum);
            for (String color : strings(a(p, "colors"))) counts.get("colors").merge(color, 1, Integer::sum);
            if (has(p, "size")) counts.get("sizes").merge(s(p, "size"), 1, Integer::sum);
            if (has(p, "size")) counts.get(sizeKind(p)).merge(s(p, "size"), 1, Integer::sum);
            for (String department : DEPARTMENTS) if (inCategory(p, department)) counts.get("departments").merge(department, 1, Integer::sum);
            if (has(p, "category_slug")) counts.get("categories").merge(s(p, "category_slug"), 1, Integer::sum);
        }
        JsonObject facets = new JsonObject(), categorized = new JsonObject();
        for (Map.Entry<String, Map<String, Integer>> facet : counts.entrySet()) {
            List<JsonElement> items = map(facet.getValue().entrySet(), term -> obj("term", term.getKey(), "count", term.getValue()));
            (Arrays.asList("clothes", "waist", "shoes").contains(facet.getKey()) ? categorized : facets).add(facet.getKey(), array(items));
        }
        facets.add("categorized_sizes", categorized);
        return facets;
    }

    /** top_searches are completions: the rest of each term that starts with the query, which the app appends to it. */
    JsonElement searchSuggest(Req r) {
        String query = fold(r.q("query")).trim();
        List<JsonElement> departments = new ArrayList<>();
        for (String slug : DEPARTMENTS) {
            boolean any = !query.isEmpty() && matching(query, false).stream().anyMatch(p -> inCategory(p, slug));
            if (any && store.find("categories", "slug", slug) != null) departments.add(category(store.find("categories", "slug", slug)));
        }
        List<String> top = new ArrayList<>(), candidates = strings(store.settings().getAsJsonArray("top_searches"));
        for (JsonObject brand : store.all("brands")) candidates.add(s(brand, "brand"));
        for (JsonObject p : store.where("products", Api::visible)) candidates.add(s(p, "title"));
        for (String term : candidates) {
            String rest = term.toLowerCase(Locale.ROOT).substring(Math.min(query.length(), term.length()));
            if (top.size() < 8 && fold(term).startsWith(query) && !top.contains(rest)) top.add(rest);
        }
        return obj("departments", departments, "top_searches", top);
    }

    JsonElement category(JsonObject c) {
        if (c == null) return JsonNull.INSTANCE;
        JsonObject o = obj("parent", has(c, "parent_id") ? category(store.get("categories", l(c, "parent_id"))) : null);
        copy(c, o, "id", "slug", "name");
        return o;
    }

    // ---- Cloudinary upload API

    /** A signed upload (signature = sha1("timestamp=" + timestamp + api_secret)) stores the image bytes. */
    JsonElement cloudinaryUpload(Req r) {
        JsonObject settings = store.settings();
        String timestamp = part(r, "timestamp");
        StubServer.Part file = r.parts.get("file");
        // Cloudinary also refuses a signed upload whose timestamp is more than an hour old. This
        // check compares only the API key, the cloud name and a signature over the timestamp, so a
        // timestamp of any age passes.
        if (!String.valueOf(part(r, "api_key")).equals(s(settings, "api_key")) || !r.p("cloud_name").equals(s(settings, "cloud_name"))
            || !String.valueOf(part(r, "signature")).equals(sha1("timestamp=" + timestamp + s(settings, "api_secret")))) {
            throw new HttpError(401, obj("error", obj("message", "Invalid Signature")));
        }
        if (file == null || file.data.length == 0) throw new HttpError(400, obj("error", obj("message", "Missing required parameter - file")));
        String type = file.contentType.startsWith("image/") ? file.contentType : "image/jpeg", extension = type.substring(6).replace("jpeg", "jpg");
        String publicId = "upload_" + sha1(timestamp + ":" + store.images.size() + ":" + file.data.length).substring(0, 16);
        long version = System.currentTimeMillis() / 1000;
        store.images.put(publicId, new Store.Image(file.data, type));
        // The answer carries only public_id, version, format and url. Cloudinary's upload response
        // also has fields such as width, height, bytes and secure_url, and none of them appear
        // here.
        return obj("public_id", publicId, "version", version, "format", extension,
            "url", r.base() + "/cloudinary/image/upload/v" + version + "/" + publicId + "." + extension);
    }

    static String part(Req r, String name) {
        StubServer.Part part = r.parts.get(name);
        return part == null ? null : new String(part.data, java.nio.charset.StandardCharsets.UTF_8).trim();
    }
}
