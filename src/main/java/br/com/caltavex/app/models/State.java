/*
 * Local table of states, listed by acronym, each with its cities. Cities are queried by state_id
 * on the first getCities call on a State object and kept in memory after that.
 */
package br.com.caltavex.app.models;

import br.com.caltavex.app.CaltavexApplication;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "states")
public class State extends Model {

	@Column
	public String acronym;

	@Column
	public String name;

	/**
	 * Transient, so Gson skips the cached list.
	 */
	transient List<City> cities;

	public List<City> getCities() {
		// The list is cached after the first query, so cities added later aren't seen through this
		// object.
		if (cities == null) {
			cities = new Select().from(City.class)
					.where("state_id = ?", this.getId())
					.orderBy("name ASC")
					.execute();
		}

		return cities;
	}

	public static List<State> getAll() {
		return new Select().from(State.class).orderBy("acronym ASC").execute();
	}

	public static State getByAcronym(String acronym) {
		return (State) new Select().from(State.class).where("acronym = ?", acronym).executeSingle();
	}

	@Override
	public String toString() {
		return CaltavexApplication.isYafue() ? name : acronym;
	}
}
