/*
 * Brand stored by ActiveAndroid and synced from the server. Lookups go through a URL-style slug
 * built from free text, and loadByTerm follows one redirect to the brand it points to.
 */
package br.com.caltavex.app.models;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.text.Normalizer;
import java.util.List;

@Table(name = "brands")
public class Brand extends SyncModel<Brand> {

    @Column
    @SerializedName("brand")
    public String name;

    @Column(index = true)
    public String slug;

    @Column
    public boolean verified;

    @Column(name = "redirect_id")
    @SerializedName("brand_redirect_id")
    public long redirectId;

    /**
     * Copies the server's name, slug, verified flag, redirect and update time.
     */
    @Override
    public void updateFields(Brand item) {
        name = item.name;
        slug = item.slug;
        verified = item.verified;
        redirectId = item.redirectId;
        updatedAt = item.updatedAt;
    }

    /**
     * Turns free text into a slug. NFD splits accents into separate marks, which the non-ASCII
     * filter then drops. "&" becomes "e", spaces become hyphens, and the result is lowercased;
     * null stays null. Example: "Café & Co" gives "cafe-e-co".
     */
    public static String toUrl(String term) {

        return term == null ? null : Normalizer.normalize(term, Normalizer.Form.NFD).trim().
                replaceAll("[^\\p{ASCII}]", "").replace("&", "e").replace(" ", "-").toLowerCase();
    }

    public static Brand loadByTerm(String term) {
        if (term == null)
            return null;

        String key = toUrl(term);
        Brand brand = new Select().from(Brand.class)
                .where("slug = ?", key)
                .limit(1)
                .executeSingle();

        // A positive redirectId that differs from the brand's own remoteId points to another
        // brand, which is returned in its place. Only one hop is followed.
        if (brand != null && brand.redirectId > 0 && brand.redirectId != brand.remoteId) {
            Brand master = SyncModel.get(Brand.class, brand.redirectId);
            if (brand != master)
                return master;
        }

        return brand;
    }

    public static List<Brand> findByPrefix(String term) {

        // Lists only verified brands. An empty term returns all of them; otherwise only those
        // whose slug starts with the term's slug.
        From from = new Select().from(Brand.class).where("verified = 1");

        if (!TextUtils.isEmpty(term))
            from = from.and("slug like ?", toUrl(term) + '%');

        return from.execute();
    }

    public static String getName(String term) {

        Brand brand = loadByTerm(term);
        // Falls back to the raw term when no brand matches.
        return brand != null ? brand.name : term;
    }

    @Override
    public String toString() {
        return this.name;
    }

}
