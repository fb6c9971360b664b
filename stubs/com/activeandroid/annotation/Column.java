// Stand-in for ActiveAndroid's com.activeandroid.annotation.Column (outside library, not served by
// any registry), written from this app's calls.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Model field as a column. An empty name means the field's own name; index adds an SQLite
 * index on the column.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    boolean index() default false;
}
