package br.com.caltavex.app.activities.newproduct;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.ImageChooserActivity;
import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.managers.PicassoManager;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.utils.ImageUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.dialogs.ChoosePictureDialog;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a photo. The photo is a new one taken with the camera or picked from the gallery
 * ("open_camera"), a local file already chosen ("image_path") or a product photo on the server
 * ("photo"); the last two can also be replaced by a new one or removed. "aspect_x" and "aspect_y",
 * when given, fix the crop's proportions.
 *
 * Results, for request code 128: RESULT_OK with the cropped file's path under "image", or
 * RESULT_OK without data when the photo is removed. Leaving without choosing a photo gives no
 * result.
 */
public class PhotoCropActivity extends ImageChooserActivity implements ChoosePictureDialog.ChoosePictureListener {

    @InjectView(R.id.crop_image) CropImageView cropImageView;
    @InjectView(R.id.crop_remove) View removeView;

    boolean openCamera;
    String imagePath;
    Photo photo;
    ChoosePictureDialog choosePictureDialog;

    /**
     * Held here because Picasso keeps only a weak reference to its targets.
     */
    Target photoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            cropImageView.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            onError(null);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        setTitle(R.string.product_photo_label);

        openCamera = getIntent().getBooleanExtra("open_camera", false);
        photo = getIntent().getParcelableExtra("photo");
        imagePath = getIntent().getStringExtra("image_path");

        // Only a photo that is already there can be removed.
        removeView.setVisibility(imagePath != null || photo != null ? View.VISIBLE : View.GONE);

        int aspectX = getIntent().getIntExtra("aspect_x", 0);
        int aspectY = getIntent().getIntExtra("aspect_y", 0);
        if (aspectX > 0 && aspectY > 0) {
            cropImageView.setAspectRatio(aspectX, aspectY);
            cropImageView.setFixedAspectRatio(true);
        }

        choosePictureDialog = new ChoosePictureDialog(this, this);

        // A recreation keeps the photo chosen meanwhile.
        if (savedInstanceState != null && savedInstanceState.getString("crop_image_path") != null) {
            imagePath = savedInstanceState.getString("crop_image_path");
            photo = null;
        }

        if (imagePath != null) {
            showImage(imagePath);
        } else if (photo != null) {
            showPhoto(photo);
        } else if (savedInstanceState == null && wasGrantedStoragePermission()) {
            // Without the permission, the chooser opens once it is granted.
            openChooser();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("crop_image_path", imagePath);
    }

    void openChooser() {
        if (openCamera) {
            capturePicture();
        } else {
            pickPicture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without the permission, super finishes the screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (wasGrantedStoragePermission() && imagePath == null && photo == null) {
            openChooser();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Camera or gallery left without a photo, and there is none to crop.
        if (isPictureRequestCode(requestCode) && resultCode != RESULT_OK && imagePath == null && photo == null) {
            finish();
        }
    }

    @Override
    public void onImageChosen(String chosenImage) {
        imagePath = chosenImage;
        photo = null;
        showImage(chosenImage);
    }

    /**
     * Decoded no larger than the screen needs.
     */
    void showImage(String path) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap bitmap = ImageUtils.decodeBitmapFromFile(path, metrics.widthPixels, metrics.heightPixels);
        if (bitmap == null) {
            onError(null);
        } else {
            cropImageView.setImageBitmap(bitmap);
        }
    }

    void showPhoto(Photo photo) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        PicassoManager.getPicasso().load(photo.getUrl(metrics.widthPixels, metrics.widthPixels)).into(photoTarget);
    }

    @OnClick(R.id.crop_rotate)
    public void rotate() {
        cropImageView.rotateImage(90);
    }

    @OnClick(R.id.crop_change)
    public void changePhoto() {
        choosePictureDialog.show();
    }

    @Override
    public void onCameraSelected() {
        capturePicture();
    }

    @Override
    public void onGallerySelected() {
        pickPicture();
    }

    @OnClick(R.id.crop_remove)
    public void removePhoto() {
        saveResult(RESULT_OK, null);
        finish();
    }

    /**
     * Writes the crop as a JPEG into the photo folder, whose files live until the product screen
     * finishes. Does nothing while no photo is shown.
     */
    @OnClick(R.id.crop_save)
    public void save() {
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            return;
        }

        File file = new File(ImageUtils.getPhotoDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }

            saveResult(RESULT_OK, new Intent().putExtra("image", file.getAbsolutePath()));
            finish();
        } catch (IOException e) {
            LogManager.e(e);
            onError(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        PicassoManager.getPicasso().cancelRequest(photoTarget);
        if (cropImageView != null) {
            ViewUtils.clearImageView(cropImageView);
        }
        super.onDestroy();
    }

    public static void openWith(Activity activity, boolean openCamera) {
        open(activity, newIntent(activity).putExtra("open_camera", openCamera));
    }

    public static void openWith(Activity activity, boolean openCamera, int aspectX, int aspectY) {
        open(activity, newIntent(activity)
                .putExtra("open_camera", openCamera)
                .putExtra("aspect_x", aspectX)
                .putExtra("aspect_y", aspectY));
    }

    public static void openWith(Activity activity, String imagePath) {
        open(activity, newIntent(activity).putExtra("image_path", imagePath));
    }

    public static void openWith(Activity activity, Photo photo) {
        open(activity, newIntent(activity).putExtra("photo", photo));
    }

    static Intent newIntent(Activity activity) {
        return new Intent(activity, PhotoCropActivity.class);
    }

    static void open(Activity activity, Intent intent) {
        activity.startActivityForResult(intent, 128);
    }
}
