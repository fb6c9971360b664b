/*
 * Recolors view backgrounds in place. ImageBgHelper hands out image background colors drawn at
 * random, without repeats, from a color array resource.
 */
package br.com.caltavex.app.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import br.com.caltavex.app.R;

import java.util.ArrayList;
import java.util.Random;

public class ColorsUtils {

    /**
     * Only gradient and plain color backgrounds are recolored. mutate() gives this view its own
     * drawable state, so other views sharing the drawable keep their color. Any other background,
     * or none, is left as is and returns false.
     */
    public static boolean setBGColor(View v, int color) {
        Drawable drawable = v.getBackground();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setColor(color);
            return true;
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable.mutate()).setColor(color);
            return true;
        }
        return false;
    }

    public static class ImageBgHelper {
        ArrayList<Integer> colors = new ArrayList<Integer>();

        public ImageBgHelper() {
            initColors();
        }

        protected void initColors() {
            int[] colors = ViewUtils.getResources().getIntArray(R.array.image_bg_colors);
            for (int color : colors) {
                this.colors.add(color);
            }
        }

        /**
         * Draws without replacement: with three colors, the first three calls return each color
         * once in random order and the fourth call refills the list. remove receives an int here,
         * so it removes by index, not by value.
         */
        public int getNextColor() {
            if (colors.isEmpty()) {
                initColors();
            }

            return colors.remove(new Random().nextInt(colors.size()));
        }

        /**
         * A color is used up only when the background is one of the two recolorable types.
         */
        public boolean setColor(ImageView v) {
            Drawable drawable = v.getBackground();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable.mutate()).setColor(getNextColor());
                return true;
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable.mutate()).setColor(getNextColor());
                return true;
            }
            return false;
        }
    }
}
