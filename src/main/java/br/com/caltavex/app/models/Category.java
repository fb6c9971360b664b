/*
 * Stores a category tree in the categories table through ActiveAndroid, where each row points to
 * its parent row and top-level rows have no parent. Queries look rows up by slug, by remote id, by
 * parent, or as top-level rows. The color, image and icon lookups each climb to the root with
 * getLastParent and build an Android resource name from the root's slug.
 */
package br.com.caltavex.app.models;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "categories")
public class Category extends Model {

    @Column(index = true)
    public String slug;

    @Column
    public String name;

    @SerializedName("id")
    @Column(index = true, name = "remote_id")
    public long remoteId;

    @Column
    public Category parent;

    /**
     * Compares the parent column with this row's local database id from getId, not with remoteId.
     */
    public List<Category> getChildren() {
        return new Select().from(Category.class).where("parent = ?", getId()).execute();
    }

    /**
     * Top-level categories are exactly the rows whose parent column is empty.
     */
    public static List<Category> getDepartaments() {
        return new Select().from(Category.class).where("parent IS NULL").execute();
    }

    /**
     * Looks up a color resource named after the root slug with hyphens removed. For example, root
     * slug moda-casa gives the color resource modacasa.
     */
    public int getColor(Context context) {
        Category parent = getLastParent();
        String idName = parent.slug.replace("-", "");
        int resId = context.getResources().getIdentifier(idName, "color", context.getPackageName());

        return context.getResources().getColor(resId);
    }

    /**
     * Uses the same naming as getColor with an ico_ prefix. getIdentifier returns 0 when no
     * drawable has that name.
     */
    public int getImage(Context context) {
        Category parent = getLastParent();
        String idName = "ico_" + parent.slug.replace("-", "");

        return context.getResources().getIdentifier(idName, "drawable", context.getPackageName());
    }

    /**
     * Uses the ico_seta_ prefix, so slug moda-casa gives ico_seta_modacasa.
     */
    public int getIcon(Context context) {
        Category parent = getLastParent();
        String idName = "ico_seta_" + parent.slug.replace("-", "");

        return context.getResources().getIdentifier(idName, "drawable", context.getPackageName());
    }

    /**
     * Returns this itself when there is no parent.
     */
    public Category getLastParent() {
        Category parent = this;

        while (parent.parent != null) parent = parent.parent;

        return parent;
    }

    /**
     * Joins names from this category up to the root, leaving the root out. For root A, child B and
     * grandchild C, calling this on C gives "B / C", and calling it on A gives an empty string.
     */
    public String getPath() {
        String p = "";
        Category child = this;

        while (child.parent != null) {
            // Names are prepended, so the separator appears only between names and never at either
            // end.
            p = child.name + (TextUtils.isEmpty(p) ? "" : " / ") + p;
            child = child.parent;
        }

        return p;
    }

    @Override
    public String toString() {
        return name;
    }

    public static Category categoryFromSlug(String slug) {
        if (slug == null) return null;

        return new Select().from(Category.class).where("slug = ?", slug).executeSingle();
    }

    public static Category categoryFromId(long id) {
        return new Select().from(Category.class).where("remote_id = ?", id).executeSingle();
    }

    /**
     * Deletes the one category with this slug if it is stored. Nothing happens when no such row
     * exists.
     */
    public static void adjust() {
        Category instrumentos = Category.categoryFromSlug("etc-tal-instrumentos-musicais");

        if (instrumentos != null) {
            instrumentos.delete();
        }
    }

}
