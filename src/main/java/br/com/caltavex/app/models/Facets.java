/*
 * Search facets built from a JSON object by FacetsDeserializer, carried between components as a
 * Parcelable. Brand, color and size facets keep only each entry's term, while department and
 * category facets keep the term and count as FacetItem. Sizes, both the flat list and the lists
 * per kind in categorizedSizes, go through sortSizes. Any facet key missing from the JSON leaves
 * its field null.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Facets implements Parcelable {

    public ArrayList<String> brands;
    public ArrayList<String> colors;
    public ArrayList<String> sizes;

    public ArrayList<FacetItem> departments;
    public ArrayList<FacetItem> categories;

    public UserSizes categorizedSizes;

    public Facets() {
    }

    /**
     * The read order must match writeToParcel: three string lists, two FacetItem lists, then
     * categorizedSizes.
     */
    protected Facets(Parcel in) {
        this.brands = in.createStringArrayList();
        this.colors = in.createStringArrayList();
        this.sizes = in.createStringArrayList();
        this.departments = in.createTypedArrayList(FacetItem.CREATOR);
        this.categories = in.createTypedArrayList(FacetItem.CREATOR);
        this.categorizedSizes = in.readParcelable(UserSizes.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.brands);
        dest.writeStringList(this.colors);
        dest.writeStringList(this.sizes);
        dest.writeTypedList(departments);
        dest.writeTypedList(categories);
        dest.writeParcelable(categorizedSizes, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Puts the known garment sizes first in fixed order, then the rest sorted case-insensitively
     * as plain strings. For example, ["G","38","PP","M","10","9"] becomes
     * ["PP","M","G","10","38","9"], since "10" sorts before "9" as text.
     */
    public static ArrayList<String> sortSizes(List<String> sizes) {
        if (sizes == null) {
            return null;
        }

        // Works on a copy, so the caller's list is left unchanged.
        ArrayList<String> sorteds = new ArrayList<>(sizes);
        ArrayList<String> all = new ArrayList<>(sorteds.size());

        String[] order = { "PP", "P", "M", "G", "GG", "GGG", "ÚNICO" };

        for (String o : order) {
            if (sorteds.contains(o)) {
                all.add(o);
                // Removes only the first occurrence, so a duplicate known size ends up in the
                // sorted remainder at the end.
                sorteds.remove(o);
            }
        }

        Collections.sort(sorteds, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.toLowerCase().compareTo(rhs.toLowerCase());
            }
        });
        all.addAll(sorteds);

        return all;
    }

    /**
     * Maps the JSON keys clothes, waist and shoes onto the Shirts, Pants and Shoes kinds. A
     * missing key stores null for that kind, because getValues returns null and sortSizes passes
     * null through.
     */
    private static UserSizes getCategorizedSizes(JsonObject jsonObject) {
        UserSizes categorizedSizes = null;

        if (jsonObject.has("categorized_sizes")) {
            categorizedSizes = new UserSizes();
            JsonObject json = jsonObject.getAsJsonObject("categorized_sizes");

            categorizedSizes.set(UserSizes.Kind.Shirts, sortSizes(getValues(json, "clothes")));
            categorizedSizes.set(UserSizes.Kind.Pants, sortSizes(getValues(json, "waist")));
            categorizedSizes.set(UserSizes.Kind.Shoes, sortSizes(getValues(json, "shoes")));
        }

        return categorizedSizes;
    }

    /**
     * Returns null when the key is absent. Each array element must be an object with a string
     * "term", otherwise the Gson accessors throw.
     */
    public static ArrayList<String> getValues(JsonObject jsonObject, String key) {
        ArrayList<String> values = null;

        if (jsonObject.has(key)) {
            JsonArray array = jsonObject.getAsJsonArray(key);
            values = new ArrayList<>(array.size());

            for (JsonElement object : array) {
                values.add(object.getAsJsonObject().get("term").getAsString());
            }
        }

        return values;
    }

    /**
     * Like getValues, but also reads each element's integer "count" into a FacetItem.
     */
    public static ArrayList<FacetItem> getFacetItems(JsonObject jsonObject, String key) {
        ArrayList<FacetItem> values = null;

        if (jsonObject.has(key)) {
            JsonArray array = jsonObject.getAsJsonArray(key);
            values = new ArrayList<>(array.size());

            for (JsonElement object : array) {
                FacetItem item = new FacetItem();
                item.count = object.getAsJsonObject().get("count").getAsInt();
                item.term = object.getAsJsonObject().get("term").getAsString();
                values.add(item);
            }
        }

        return values;
    }

    public static final Parcelable.Creator<Facets> CREATOR = new Parcelable.Creator<Facets>() {
        @Override
        public Facets createFromParcel(Parcel source) {
            return new Facets(source);
        }

        @Override
        public Facets[] newArray(int size) {
            return new Facets[size];
        }
    };

    public static class FacetsDeserializer implements JsonDeserializer<Facets> {

        @Override
        public Facets deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Anything other than a JSON object, such as null or an array, yields null instead of
            // a Facets.
            if (json.isJsonObject()) {
                Facets facets = new Facets();
                JsonObject jsonObject = json.getAsJsonObject();

                facets.brands = getValues(jsonObject, "brands");
                facets.colors = getValues(jsonObject, "colors");
                facets.sizes = sortSizes(getValues(jsonObject, "sizes"));

                facets.departments = getFacetItems(jsonObject, "departments");
                facets.categories = getFacetItems(jsonObject, "categories");

                facets.categorizedSizes = getCategorizedSizes(jsonObject);

                return facets;
            }

            return null;
        }
    }
}
