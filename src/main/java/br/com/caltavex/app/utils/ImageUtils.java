package br.com.caltavex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Image helpers: the folder where picked and captured photos are kept, decoding files at a given
 * size, and handing a bitmap to other apps.
 */
public class ImageUtils {

    /**
     * The app's own pictures folder on external storage, created when missing. Photos picked or
     * taken for a product are written here until the product screen finishes. Throws when
     * external storage is not available.
     */
    public static File getPhotoDir() {
        File dir = getPhotoDir(ViewUtils.getContext());
        dir.mkdirs();
        return dir;
    }

    static File getPhotoDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Deletes every file in the photo folder. Folders inside it are left alone.
     */
    public static void deleteTemporaryImages(Context context) {
        File dir = getPhotoDir(context);
        File[] files = dir == null ? null : dir.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still covers reqWidth x
     * reqHeight, so a photo is not loaded at full size into a small view. A size of 0 or less
     * keeps the full size. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * For example a 4000 x 3000 photo for a 1000 x 700 view gives 4: a quarter (1000 x 750) still
     * covers the view, an eighth (500 x 375) would not.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        if (reqWidth > 0 && reqHeight > 0) {
            int halfWidth = options.outWidth / 2;
            int halfHeight = options.outHeight / 2;

            while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Saves the bitmap to the device's pictures and returns its content Uri, which other apps
     * can read when it is shared with them. Null when it could not be saved.
     */
    public static Uri getBitmapUri(Context context, Bitmap bitmap) {
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        return path == null ? null : Uri.parse(path);
    }
}
