/*
 * Maps each constant to a font file in the app's assets and loads each file at most once, keeping
 * the result in a map shared by all constants.
 */
package br.com.caltavex.app.utils;

import android.content.Context;

import java.util.Hashtable;

public enum Typeface {

    LIGHT("ProximaNova-Light"),
    REGULAR("ProximaNova-Regular"),
    BOLD("ProximaNova-Bold"),
    SEMIBOLD("ProximaNova-Semibold"),
    DIDO_BOLD("DidotLTStd-Bold");

    final String name;

    Typeface(String name) {
        this.name = name;
    }

    final static Hashtable<String, android.graphics.Typeface> cache = new Hashtable<String, android.graphics.Typeface>(4);

    public android.graphics.Typeface getTypeface(Context c) {
        // Holding the lock across the check and the put keeps two threads from both loading the
        // same font; the context is used only on the first load, from fonts/<name>.ttf.
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                android.graphics.Typeface t = android.graphics.Typeface.createFromAsset(c
                        .getAssets(), String.format("fonts/%s.ttf", name));
                cache.put(name, t);
            }
            return cache.get(name);
        }
    }
}
