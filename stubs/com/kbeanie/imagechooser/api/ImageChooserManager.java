// Stand-in for the image chooser library's com.kbeanie.imagechooser.api.ImageChooserManager
// (outside library, not served by any registry), written from this app's calls.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lets the user pick an image from the gallery or take one with the camera, and gives it back as
 * a file in the given folder. The type is also the request code of the started activity:
 * PICK_PICTURE (291) opens a GET_CONTENT image/* chooser, CAPTURE_PICTURE (294) opens the camera
 * writing to a new file in the folder, shared through the android.support.v4.content.FileProvider
 * that the app's manifest declares (whatever its authority; its paths must cover the folder).
 *
 * The activity passes its result to submit; the image is then copied (gallery) or checked
 * (camera) on a background thread and handed to the listener there. Thumbnails are not made (the
 * app reads only the original file), so the thumbnails flag has no effect.
 */
public class ImageChooserManager {

    static final int PICK_PICTURE = 291;
    static final int CAPTURE_PICTURE = 294;

    private final Activity mActivity;
    private final int mType;
    private final File mFolder;
    private ImageChooserListener mListener;
    private String mFilePath;

    public ImageChooserManager(Activity activity, int type, String folderName, boolean shouldCreateThumbnails) {
        mActivity = activity;
        mType = type;
        mFolder = new File(folderName);
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        mListener = listener;
    }

    /**
     * Starts the gallery or the camera. Returns the file the camera writes to, or null for the
     * gallery (its file is only known once the image is copied).
     */
    public String choose() {
        if (mType == PICK_PICTURE) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            mActivity.startActivityForResult(intent, PICK_PICTURE);
            mFilePath = null;
        } else if (mType == CAPTURE_PICTURE) {
            File file = newFile();
            Uri uri = FileProvider.getUriForFile(mActivity, getFileProviderAuthority(), file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivityForResult(intent, CAPTURE_PICTURE);
            mFilePath = file.getAbsolutePath();
        } else {
            throw new IllegalArgumentException("Unknown chooser type " + mType);
        }

        return mFilePath;
    }

    private String getFileProviderAuthority() {
        PackageInfo packageInfo;
        try {
            packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (packageInfo.providers != null) {
            for (ProviderInfo provider : packageInfo.providers) {
                if (FileProvider.class.getName().equals(provider.name)) {
                    return provider.authority;
                }
            }
        }
        throw new IllegalStateException("The manifest declares no " + FileProvider.class.getName());
    }

    /**
     * After the activity was recreated: the camera file that choose returned before.
     */
    public void reinitialize(String path) {
        mFilePath = path;
    }

    /**
     * Handles a RESULT_OK of the activity started by choose.
     */
    public void submit(final int requestCode, final Intent data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (requestCode == PICK_PICTURE) {
                    processPicked(data);
                } else if (requestCode == CAPTURE_PICTURE) {
                    processCaptured();
                }
            }
        }, "ImageChooserManager").start();
    }

    private void processPicked(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            mListener.onError("No image was returned");
            return;
        }

        File file = newFile();

        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Could not open " + uri);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            file.delete();
            mListener.onError(e.getMessage());
            return;
        }

        mFilePath = file.getAbsolutePath();
        mListener.onImageChosen(new ChosenImage(mFilePath));
    }

    private void processCaptured() {
        File file = mFilePath == null ? null : new File(mFilePath);
        if (file == null || file.length() == 0) {
            mListener.onError("The camera wrote no image");
            return;
        }

        mListener.onImageChosen(new ChosenImage(mFilePath));
    }

    /**
     * A new file in the folder. Always named .jpg: image decoders read the content, not the name.
     */
    private File newFile() {
        mFolder.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(mFolder, name + ".jpg");
    }
}
