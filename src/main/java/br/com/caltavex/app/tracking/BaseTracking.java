package br.com.caltavex.app.tracking;

import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the tracking managers: the signed-in user and the conversions of values into
 * the strings the reports group by.
 */
public abstract class BaseTracking implements ConstsTracking {

    /**
     * Null while signed out.
     */
    protected static User getUser() {
        return SessionManager.getCurrentUser();
    }

    /**
     * null stays null; anything else is sent as its toString, e.g. a Long id 42 gives "42".
     */
    protected static String transformObject(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * For example 35 gives "35-44", 17 gives "0-17" and 60 gives "55+". A null age (no birth date)
     * gives null, which clears the user property.
     */
    protected static String transformAge(Integer age) {
        if (age == null) {
            return null;
        }

        int first = 0;
        for (int next : AGE_RANGES) {
            if (age < next) {
                return first + "-" + (next - 1);
            }
            first = next;
        }
        return first + "+";
    }

    /**
     * For example 79.9 gives "50-100" and 100 gives "100-200"; a bound belongs to the range it
     * starts. Prices of 500 and up give "500+".
     */
    protected static String transformPrice(float price) {
        int lower = 0;
        for (int upper : PRICE_RANGES) {
            if (price < upper) {
                return lower + "-" + upper;
            }
            lower = upper;
        }
        return lower + "+";
    }

    protected static String transformRegistrationDate(Date date) {
        return date == null ? null : new SimpleDateFormat(REGISTRATION_DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Names from the department down: index 0 is the department, 1 the category and 2 the
     * subcategory. The array always has three entries, and levels the category does not reach are
     * null, so a null category gives three nulls.
     */
    protected static String[] getCategories(Category category) {
        List<String> names = new ArrayList<>();
        for (Category current = category; current != null; current = current.parent) {
            names.add(current.name);
        }
        Collections.reverse(names);

        String[] categories = new String[3];
        for (int i = 0; i < categories.length && i < names.size(); i++) {
            categories[i] = names.get(i);
        }
        return categories;
    }
}
