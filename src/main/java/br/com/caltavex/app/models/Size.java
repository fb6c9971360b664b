/*
 * Local table of the sizes offered in each category, filled from JSON where the server id arrives
 * as id. Lists are ordered by the position column, and load finds one size by its exact name
 * within a category.
 */
package br.com.caltavex.app.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "sizes")
public class Size extends Model {

	@Column(name = "remote_id")
	@SerializedName("id")
	public long remoteId;

	@Column
	public int position;

	@Column(index = true)
	public String category;

	@Column
	public String name;

	/**
	 * A null category gives null, not an empty list.
	 */
	public static List<Size> getSizesByCategory(String category) {
		if (category == null) {
			return null;
		}

		return new Select().from(Size.class).where("category = ?", category).orderBy("position").execute();
	}

	/**
	 * Returns null unless both name and category are non-null.
	 */
	public static Size load(String category, String name) {
		Size size = null;

		if ((name != null) && (category != null)) {
			size = new Select().from(Size.class)
					.where("name = ?", name)
					.and("category = ?", category)
					.executeSingle();
		}

		return size;
	}

	@Override
	public String toString() {
		// name must be non-null.
		return name.toLowerCase();
	}
}
