/*
 * Abstract activity base that lets a subclass pick a gallery image or take a photo through the
 * imagechooser library's ImageChooserManager, with files kept under ImageUtils.getPhotoDir().
 * pickPicture and capturePicture start a request and remember its type and output path.
 * onActivityResult forwards matching results to the manager, rebuilding it from the saved type and
 * path when the field is null. The listener delivers the chosen file path to onImageChosen on the
 * UI thread, and failures end in a toast. On init it checks external storage write permission and
 * finishes when that permission is not granted.
 */
package br.com.caltavex.app.activities.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ImageUtils;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

public abstract class ImageChooserActivity extends BaseAppbarActivity {
    /**
     * The value last passed to request; it is saved with the instance state so a recreated
     * activity can rebuild the manager.
     */
    private int chooserType;
    private ImageChooserManager imageChooserManager;
    /**
     * Path returned by choose(), kept so reinitialize can find the pending request's output after
     * recreation.
     */
    private String filePath;

    public void pickPicture() {
        request(291);
    }

    public void capturePicture() {
        request(294);
    }

    private void request(int chooserType) {
        try {
            this.chooserType = chooserType;

            imageChooserManager = new ImageChooserManager(this, chooserType, ImageUtils.getPhotoDir().toString(), true);
            imageChooserManager.setImageChooserListener(listener);
            filePath = imageChooserManager.choose();
        } catch (Exception e) {
            // Any exception from getPhotoDir, manager setup or choose is reported through onError,
            // which shows the generic error toast.
            onError(e.getMessage());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and other request codes are not forwarded, but super still receives
        // every result.
        if (isPictureRequestCode(requestCode) && resultCode == RESULT_OK) {
            // After recreation the manager field is null, so it is rebuilt from the restored
            // chooserType and filePath before submitting; this relies on those values having been
            // restored.
            if (imageChooserManager == null) {
                reinitializeImageChooser();
            }
            imageChooserManager.submit(requestCode, intent);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

    // 291 = pick picture, 294 = capture picture
    protected boolean isPictureRequestCode(int requestCode) {
        return requestCode == 291 || requestCode == 294;
    }

    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType, ImageUtils.getPhotoDir().toString(), true);
        imageChooserManager.setImageChooserListener(listener);
        imageChooserManager.reinitialize(filePath);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        // Stored so reinitializeImageChooser can rebuild the manager with the same type and path
        // after the activity is recreated.
        outState.putInt("chooser_type", chooserType);
		outState.putString("media_path", filePath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
        this.chooserType = savedInstanceState.getInt("chooser_type");
		this.filePath = savedInstanceState.getString("media_path");
	}

    /**
     * Hook for subclasses that receives the original file path of the chosen image, already on the
     * UI thread; it does nothing by default.
     */
    public void onImageChosen(String chosenImage) { }

    public void onErrorOnUIThread(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onError(message);
            }
        });
    }

    /**
     * message is not shown; the toast always displays photo_error_msg.
     */
    public void onError(String message) {
        Toast.makeText(ImageChooserActivity.this, R.string.photo_error_msg, Toast.LENGTH_SHORT).show();
    }

   /**
    * Both callbacks post to the UI thread via runOnUiThread before calling into the activity.
    */
   private ImageChooserListener listener = new ImageChooserListener() {
        @Override
        public void onImageChosen(ChosenImage chosenImage) {
            final String imagePath = chosenImage.getFilePathOriginal();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageChooserActivity.this.onImageChosen(imagePath);
                }
            });
        }

       @Override
       public void onError(String reason) {
           onErrorOnUIThread(reason);
       }

   };

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        checkStoragePermission();
    }

    protected void checkStoragePermission() {
        // Without permission: if no rationale is needed, the permission is requested directly;
        // otherwise a confirm dialog is shown, and cancelling it finishes the activity.
        if (!wasGrantedStoragePermission()) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission();
            } else {
                DialogUtils.showConfirmDialog(this, getString(R.string.dialog_storage_permission_title), getString(R.string.dialog_storage_permission_msg), new DialogUtils.ConfirmAction() {
                    @Override
                    public void confirm() {
                        requestStoragePermission();
                    }

                    @Override
                    public void cancel() {
                        ImageChooserActivity.this.finish();
                    }
                });
            }
        }
    }

    public boolean wasGrantedStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestStoragePermission() {
        // 138 is the request code; onRequestPermissionsResult does not check it and re-reads the
        // permission state instead.
        ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 138);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks the actual permission rather than grantResults, so any permission result callback
        // finishes the activity while write access is still missing.
        if (!wasGrantedStoragePermission()) {
            finish();
        }
    }
}
