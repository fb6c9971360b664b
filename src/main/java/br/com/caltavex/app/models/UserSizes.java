/*
 * Holds a user's chosen size labels for three clothing kinds, each in its own list that Gson fills
 * from the JSON keys on the fields, and passes them between Android components as a Parcelable.
 * The Kind enum picks a list through get and set. The emptiness checks, the Request wrapper and
 * getParams all go through get and set. getParams turns the lists into comma-joined request
 * parameters, while the static methods supply the full option lists and the drawable for each
 * kind.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.caltavex.app.R;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSizes implements Parcelable {

    /**
     * Each constant maps to one list field in the switches of get, set, getIcon and getHomeIcon,
     * so a new constant needs a case in each; without one, get returns null, set does nothing and
     * the icon methods return -1.
     */
    public enum Kind {
        Shirts, Pants, Shoes
    }

    /**
     * Any of the three lists may be null, as when the no-argument constructor is used or the JSON
     * lacks the key; isEmpty and addParam treat null like an empty list.
     */
    @SerializedName("kind_clothes") public ArrayList<String> shirtsSizes;
    @SerializedName("kind_waist") public ArrayList<String> pantsSizes;
    @SerializedName("kind_shoes") public ArrayList<String> shoesSizes;

    public UserSizes() {
    }

    public UserSizes(ArrayList<String> shirtsSizes, ArrayList<String> pantsSizes, ArrayList<String> shoesSizes) {
        this.shirtsSizes = shirtsSizes;
        this.pantsSizes = pantsSizes;
        this.shoesSizes = shoesSizes;
    }

    /**
     * Reads the lists in the same order writeToParcel writes them; changing the order in only one
     * of them swaps the kinds on unparceling.
     */
    protected UserSizes(Parcel in) {
        shirtsSizes = in.createStringArrayList();
        pantsSizes = in.createStringArrayList();
        shoesSizes = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(shirtsSizes);
        dest.writeStringList(pantsSizes);
        dest.writeStringList(shoesSizes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when every kind is null or empty.
     */
    public boolean isEmpty() {
        return isEmpty(Kind.Shirts) && isEmpty(Kind.Pants) && isEmpty(Kind.Shoes);
    }

    public boolean isEmpty(Kind kind) {
        final ArrayList<String> sizes = get(kind);
        return sizes == null || sizes.isEmpty();
    }

    public ArrayList<String> get(Kind kind) {
        ArrayList<String> sizes = null;
        switch (kind) {
            case Shirts:
                sizes = shirtsSizes;
                break;
            case Pants:
                sizes = pantsSizes;
                break;
            case Shoes:
                sizes = shoesSizes;
                break;
        }
        return sizes;
    }

    public void set(Kind kind, ArrayList<String> values) {
        switch (kind) {
            case Shirts:
                shirtsSizes = values;
                break;
            case Pants:
                pantsSizes = values;
                break;
            case Shoes:
                shoesSizes = values;
                break;
        }
    }

    public static class Request {

        /**
         * Serialized under "my_sizes", so the request body nests the three size keys inside that
         * object.
         */
        @SerializedName("my_sizes") UserSizes userSizes;

        public Request(UserSizes userSizes) {
            this.userSizes = userSizes;
        }

        /**
         * Builds a body carrying one kind only; the other two lists stay null.
         */
        public Request(Kind kind, ArrayList<String> sizes) {
            this.userSizes = new UserSizes();
            userSizes.set(kind, sizes);
        }

        public Request(ArrayList<String> shirts, ArrayList<String> pants, ArrayList<String> shoes) {
            this.userSizes = new UserSizes();
            userSizes.set(Kind.Shirts, shirts);
            userSizes.set(Kind.Pants, pants);
            userSizes.set(Kind.Shoes, shoes);
        }
    }

    /**
     * Chooses between the female and male drawable for the kind by isFemale.
     */
    public static int getIcon(Kind kind, boolean isFemale) {
        int resourceId = -1;
        switch (kind) {
            case Shirts:
                resourceId = isFemale ? R.drawable.ico_camisa_feminino : R.drawable.ico_camisa_masculino;
                break;
            case Pants:
                resourceId = isFemale ? R.drawable.ico_calca_feminino : R.drawable.ico_calca_masculino;
                break;
            case Shoes:
                resourceId = isFemale ? R.drawable.ico_sapato_feminino : R.drawable.ico_sapato_masculino;
                break;
        }
        return resourceId;
    }

    /**
     * Same choice as getIcon, made over a separate set of drawables.
     */
    public static int getHomeIcon(Kind kind, boolean isFemale) {
        int resourceId = -1;
        switch (kind) {
            case Shirts:
                resourceId = isFemale ? R.drawable.ico_home_camisa_feminino : R.drawable.ico_home_camisa_masculino;
                break;
            case Pants:
                resourceId = isFemale ? R.drawable.ico_home_calca_feminino : R.drawable.ico_home_calca_masculino;
                break;
            case Shoes:
                resourceId = isFemale ? R.drawable.ico_home_sapato_feminino : R.drawable.ico_home_sapato_masculino;
                break;
        }
        return resourceId;
    }

    /**
     * Reassigns each field to whatever Facets.sortSizes returns for it.
     */
    public void sort() {
        shirtsSizes = Facets.sortSizes(shirtsSizes);
        pantsSizes = Facets.sortSizes(pantsSizes);
        shoesSizes = Facets.sortSizes(shoesSizes);
    }

    /**
     * Even numbers from 30 up to 64, as strings: 18 options, since the bound 66 is exclusive.
     */
    public static ArrayList<String> getAllPants() {
        final ArrayList<String> options = new ArrayList<>();

        for (int i = 30; i < 66; i += 2) {
            options.add("" + i);
        }

        return options;
    }

    /**
     * Every whole number from 30 to 47, as strings: 18 options.
     */
    public static ArrayList<String> getAllShoes() {
        final ArrayList<String> options = new ArrayList<>();

        for (int i = 30; i < 48; i++) {
            options.add("" + i);
        }

        return options;
    }

    /**
     * Builds a new list on each call, so a caller that modifies it does not affect later calls.
     */
    public static ArrayList<String> getAllShirts() {
        return new ArrayList<>(Arrays.asList("PP", "P", "M", "G", "GG", "GGG"));
    }

    /**
     * Kinds with no sizes are left out of the map rather than sent empty; for example shirts
     * ["P","M"] with null pants and shoes gives only clothes_size = "P,M".
     */
    public HashMap<String, Object> getParams() {
        final HashMap<String, Object> params = new HashMap<>(3);

        addParam(params, "clothes_size", get(Kind.Shirts));
        addParam(params, "waist_size", get(Kind.Pants));
        addParam(params, "shoes_size", get(Kind.Shoes));

        return params;
    }

    /**
     * Joins the values with commas and no spaces.
     */
    protected void addParam(Map<String, Object> params, String name, List values) {
        if (values != null && !values.isEmpty()) {
            params.put(name, TextUtils.join(",", values));
        }
    }

    public static final Parcelable.Creator<UserSizes> CREATOR = new Parcelable.Creator<UserSizes>() {
        public UserSizes createFromParcel(Parcel source) {
            return new UserSizes(source);
        }

        public UserSizes[] newArray(int size) {
            return new UserSizes[size];
        }
    };
}
