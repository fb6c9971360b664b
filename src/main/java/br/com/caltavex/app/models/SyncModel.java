/*
 * Base for local copies of server records, matched by remote_id. saveOrCreate merges an incoming
 * object into the stored row with the same remote id through the subclass's updateFields, or
 * inserts it when no such row exists; save does this for a whole list.
 */
package br.com.caltavex.app.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class SyncModel<T> extends Model {

	@Column(index = true, name = "remote_id")
	@SerializedName("id")
	public long remoteId;

	@Column(name = "updated_at")
	@SerializedName("updated_at")
	public Date updatedAt;

	public static <T extends SyncModel> T get(Class<T> type, long remoteId) {
		return new Select().from(type).where("remote_id = ?", remoteId).executeSingle();
	}

	public static <T extends SyncModel> T getLastUpdatedAt(Class<T> type) {
		// Returns the row with the newest updated_at, or null when the table is empty.
		return new Select().from(type).orderBy("updated_at DESC").limit(1).executeSingle();
	}

	public abstract void updateFields(T value);
	/**
	 * When a stored row exists, the returned object is that row, not newObj, so callers should
	 * keep using the result. updateFields must copy every field meant to sync, because only the
	 * existing row is saved.
	 */
	public static <T extends SyncModel> T saveOrCreate(T newObj) {
		if (newObj == null) {
			return null;
		}

		T existingUser = get((Class<T>) newObj.getClass(), newObj.remoteId);

		if (existingUser != null) {
			existingUser.updateFields(newObj);
			existingUser.save();
			return existingUser;
		}

		newObj.save();
		return newObj;
	}

	public static <T extends SyncModel> ArrayList<T> save(List<T> newUsers) {
		if (newUsers == null) {
			return null;
		}

		// Keeps the input order; null elements come back as null.
		ArrayList<T> users = new ArrayList<>(newUsers.size());

		for (T newUser : newUsers) {
			users.add(saveOrCreate(newUser));
		}

		return users;
	}

}
