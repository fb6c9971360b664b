/*
 * Keeps the signed-in user's product search history in a local table, one row per trimmed term and
 * user. save updates that row or inserts one and stamps the time, and latestSearches reads back
 * the ten newest rows for the current user. Rows of other users stay in the table; every lookup
 * filters them out by user id, but clear does not.
 */
package br.com.caltavex.app.models;

import android.text.TextUtils;

import br.com.caltavex.app.managers.SessionManager;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.util.Date;
import java.util.List;

@Table(name = "search_product_items")
public class SearchProductItem extends Model {

	@Column(index = true)
	public String term;

	@Column(index = true)
	public String category;

	@Column
	public Long userId;

	@Column
	public String photoId;

	@Column
	public Date lastSearchAt;

	public static SearchProductItem load(String term, String category) {
		if (term == null) {
			return null;
		}

		From select = new Select().from(SearchProductItem.class)
				.where("term = ?", term);
		// Scopes the lookup to the current user, so rows saved under another user id are not
		// matched.
		select.and("userId = ?", SessionManager.getCurrentUserId());

		// A null or empty category adds no filter, so the term matches in any category and
		// executeSingle returns the first matching row.
		if (!TextUtils.isEmpty(category)) {
			select.and("category = ?", category);
		}

		return (SearchProductItem) select.executeSingle();
	}

	/**
	 * term must be non-null. The lookup passes no category, so one row per trimmed term and user
	 * is reused, and only its category, photo and time change.
	 */
	public static void save(String term, String category, String photoId) {
		term = term.trim();
		SearchProductItem item = SearchProductItem.load(term, null);

		if (item == null) {
			item = new SearchProductItem();
			item.term = term;
			item.userId = SessionManager.getCurrentUserId();
		}

		item.category = category;
		item.photoId = photoId;
		item.lastSearchAt = new Date();
		item.save();
	}

	/**
	 * Returns the current user's ten most recent rows, newest first.
	 */
	public static List<SearchProductItem> latestSearches() {
		return new Select().from(SearchProductItem.class)
				.where("userId = ?", SessionManager.getCurrentUserId())
				.orderBy("lastSearchAt DESC").limit(10).execute();
	}

	/**
	 * Deletes every row for all users, not only the current user's.
	 */
	public static void clear() {
		new Delete().from(SearchProductItem.class).execute();
	}

	@Override
	public String toString() {
		return term;
	}
}
