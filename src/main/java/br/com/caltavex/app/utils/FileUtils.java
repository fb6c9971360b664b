/*
 * Reads a UTF-8 text asset line by line and hands each line's comma-separated fields to a
 * listener; the reader is closed even if reading or the listener throws.
 */
package br.com.caltavex.app.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

    public static void loadCsvFromAssets(Context cx, String filePath, LoadCsvListener listener) throws IOException {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(cx.getAssets().open(filePath), "UTF-8"));

            // read line by line until end of file
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // All double quotes are removed before splitting on commas, and split drops
                // trailing empty fields, so a,b,, yields two items.
                String[] items = mLine.replace("\"", "").split(",");
                listener.onLoadLine(items);
            }
        } finally {
            if (reader != null) reader.close();
        }

    }

    public interface LoadCsvListener {
        void onLoadLine(String[] line);
    }

}
