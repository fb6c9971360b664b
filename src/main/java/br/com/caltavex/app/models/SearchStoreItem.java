/*
 * Keeps the signed-in user's store search history locally, one row per nickname and user. save
 * reuses the row that load finds or inserts one, refreshing title, photo and time, and
 * latestSearches returns the ten newest rows for the current user. Unlike product searches, the
 * nickname is stored as given, without trimming.
 */
package br.com.caltavex.app.models;

import br.com.caltavex.app.managers.SessionManager;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.Date;
import java.util.List;

@Table(name = "search_store_items")
public class SearchStoreItem extends Model {

	@Column(index = true)
	public String nickname;

	@Column
	public Long userId;

	@Column
	public String title;

	@Column
	public String photoId;

	@Column
	public Date lastSearchAt;

	public static SearchStoreItem load(String nickname) {
		if (nickname == null) {
			return null;
		}

		return new Select().from(SearchStoreItem.class)
				.where("nickname = ?", nickname)
				.and("userId = ?", SessionManager.getCurrentUserId())
				.executeSingle();
	}

	/**
	 * A null nickname makes load return null, so each such call inserts a new row with a null
	 * nickname.
	 */
	public static void save(String nickname, String title, String photoId) {
		SearchStoreItem item = SearchStoreItem.load(nickname);

		if (item == null) {
			item = new SearchStoreItem();
			item.nickname = nickname;
			item.userId = SessionManager.getCurrentUserId();
		}

		item.title = title;
		item.photoId = photoId;
		item.lastSearchAt = new Date();
		item.save();
	}

	public static List<SearchStoreItem> latestSearches() {
		return new Select().from(SearchStoreItem.class)
				.where("userId = ?", SessionManager.getCurrentUserId())
				.orderBy("lastSearchAt DESC").limit(10).execute();
	}

	/**
	 * Deletes every row for all users.
	 */
	public static void clear() {
		new Delete().from(SearchStoreItem.class).execute();
	}

	/**
	 * Shows the store title, not the nickname used as the key.
	 */
	@Override
	public String toString() {
		return title;
	}
}
