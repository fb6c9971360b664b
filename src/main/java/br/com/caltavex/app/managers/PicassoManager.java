/*
 * Holds one Picasso instance for the process, built on first use with an LRU memory cache that
 * clearCache can empty. init must store a context before getPicasso or getBuilder is called, since
 * both build from that context.
 */
package br.com.caltavex.app.managers;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class PicassoManager {

    static Context context;
    static LruCache lruCache;
    static Picasso picasso;

    public static void init(Context context) {
        PicassoManager.context = context;
    }

    public static Picasso getPicasso() {
        if ( picasso == null ) {
            lruCache = new LruCache(4000);
            picasso = new Picasso.Builder(context).memoryCache(lruCache).build();
        }
        return picasso;
    }

    /**
     * Returns a new builder on each call, not tied to the shared cache.
     */
    public static Picasso.Builder getBuilder() {
        return new Picasso.Builder(context);
    }

    /**
     * The cache is created together with the Picasso instance, so this does nothing until
     * getPicasso has run once.
     */
    public static void clearCache() {
        if  ( lruCache != null )
            lruCache.clear();
    }
}
