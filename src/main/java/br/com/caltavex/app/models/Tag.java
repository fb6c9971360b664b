/*
 * Local table of tag values grouped by category. getTagsByCategory returns them in no set order,
 * or null for a null category, and toString shows the value.
 */
package br.com.caltavex.app.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "tags")
public class Tag extends Model {

	@Column
	public String value;

	@Column(index = true)
	public String category;

	public static List<Tag> getTagsByCategory(String category) {
		if (category == null) {
			return null;
		}

		return new Select().from(Tag.class).where("category = ?", category).execute();
	}

	@Override
	public String toString() {
		return value;
	}
}
