/*
 * ActiveAndroid model for the cities table, linked to a State through the state_id column, with
 * lookups by state.
 */
package br.com.caltavex.app.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "cities")
public class City extends Model {

    @Column
    public String name;

    @Column(name = "state_id")
    public State state;

    public static List<City> getByStateId(long id) {
        // Results are sorted alphabetically by name.
        return new Select().from(City.class).where("state_id= ?", id).orderBy("name ASC").execute();
    }

    public static City getByName(long stateId, String name) {
        // Needs an exact name match within the given state.
        return new Select().from(City.class).where("state_id= ?", stateId).and("name = ?", name).executeSingle();
    }

    @Override
    public String toString() {
        // Lowercases the name for display.
        return name.toLowerCase();
    }
}
