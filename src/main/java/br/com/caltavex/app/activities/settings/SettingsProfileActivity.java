/*
 * Edits the signed-in user's profile: title, description, URL, avatar and header picture. Start-up
 * builds field wrappers, an upload manager that reports progress and results back here, a progress
 * dialog and a picture-source dialog, then fills everything from the session user. Changing a
 * picture records which button was tapped, offers camera or gallery, and opens a crop screen. The
 * returned path goes to the avatar or header according to that recorded id. Saving copies the text
 * fields into the upload and starts it behind the progress dialog; on success the uploaded values
 * are written into the session user.
 */
package br.com.caltavex.app.activities.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.activities.newproduct.PhotoCropActivity;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.managers.UserUploadManager;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.CountingTypedFile;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.newproduct.NewProductEditTextItem;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.dialogs.ChoosePictureDialog;
import br.com.caltavex.app.views.widgets.dialogs.ProgressHorizontalDialog;

import butterknife.InjectView;
import butterknife.OnClick;

import retrofit2.Response;

public class SettingsProfileActivity extends BaseAppbarActivity implements CountingTypedFile.CountingTypedFileProgressListener, ChoosePictureDialog.ChoosePictureListener {

    @InjectView(R.id.profile_header)   ImageView headerView;
    @InjectView(R.id.profile_avatar)   ImageView avatarView;

    NewProductEditTextItem titleView, contentView, urlView;
    UserUploadManager uploadManager;
    ChoosePictureDialog choosePictureDialog;
    ProgressHorizontalDialog progressDialog;
    User user;
    /**
     * Id of the last tapped picture button, change_avatar or change_header. It picks both the crop
     * parameters and where the crop result goes, which is why it is saved with instance state.
     */
    int imageId;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_settings_profile);
        setTitle(R.string.settings_profile);

        setupViews();
        populate();
    }

    protected void setupViews() {
        // The item wrappers find their label and value views in the whole window, so this must run
        // after setContentView.
        View view = getWindow().getDecorView();
        titleView = new NewProductEditTextItem(view, R.id.settings_title_label, R.id.settings_title_value);
        contentView = new NewProductEditTextItem(view, R.id.settings_content_label, R.id.settings_content_value);
        urlView = new NewProductEditTextItem(view, R.id.settings_url_label, R.id.settings_url_value);

        uploadManager = new UserUploadManager();
        uploadManager.setProgressListener(this);
        // The upload manager reports byte progress to transferred and its final result to the
        // callback below, both on this activity.
        uploadManager.setCallback(getCallbackApi());

        // Cancelling the progress dialog cancels the running upload.
        progressDialog = new ProgressHorizontalDialog(this, getString(R.string.sending), new DialogUtils.Action() {
            @Override
            public void execute() {
                uploadManager.cancel();
            }
        });

        choosePictureDialog = new ChoosePictureDialog(this, this);
    }

    private CallbackApi<Void> getCallbackApi() {
        return new CallbackApi<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                super.success(aVoid, response);

                progressDialog.dismiss();

                // The uploaded title and description always replace the user's values. Avatar and
                // header are replaced only when a new picture was part of this upload, and each
                // logs its own tracking event.
                user.title = uploadManager.getUserUpload().title;
                user.description = uploadManager.getUserUpload().description;

                if (uploadManager.getUserUpload().avatar != null) {
                    user.avatar = new Photo(uploadManager.getUserUpload().avatar);
                    TrackingManager.sendEvent(TrackingAction.SettingsAvatar);
                }
                if (uploadManager.getUserUpload().header != null) {
                    user.header = new Photo(uploadManager.getUserUpload().header);
                    TrackingManager.sendEvent(TrackingAction.SettingsCover);
                }

                // The updated user is stored in the session before the success dialog, so other
                // screens read the new profile.
                SessionManager.setCurrentUser(user);

                DialogUtils.showInfoDialog(SettingsProfileActivity.this,
                        getString(R.string.settings_profile), getString(R.string.settings_profile_success_msg));

                TrackingManager.sendEvent(TrackingAction.SettingsProfile);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Retrying resends the same data through the upload manager and reopens the
                // progress dialog.
                DialogUtils.showAlertError(SettingsProfileActivity.this, error, new DialogUtils.Action() {
                    @Override
                    public void execute() {
                        uploadManager.retry();
                        progressDialog.show();
                    }
                });
            }
        };
    }

    protected void populate() {
        user = SessionManager.getCurrentUser();

        // Without a session user the screen returns to the main screen and skips filling, because
        // every later line reads from the user.
        if (user == null) {
            returnToMain();
            return;
        }

        headerView.setImagePhoto(user.header);
        avatarView.setImagePhoto(user.avatar);

        titleView.setValue(user.getTitle());

        if (user.description != null) {
            contentView.setValue(user.description);
        }

        urlView.setValue(ViewUtils.removeHttp(user.getUrl()));
        // The same flag that enables the URL field also gates editUrl.
        urlView.valueView.setEnabled(user.canUpdateNickname);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Picture paths chosen but not yet uploaded are saved along with the target id, so a
        // recreated screen shows them and uploads them again.
        outState.putInt("image_id", imageId);
        outState.putString("header", uploadManager.getHeader());
        outState.putString("avatar", uploadManager.getAvatar());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        imageId = savedInstanceState.getInt("image_id");
        // addHeader and addAvatar ignore null paths, so a state saved before any picture was
        // chosen restores nothing.
        addHeader(savedInstanceState.getString("header"));
        addAvatar(savedInstanceState.getString("avatar"));
    }

    @OnClick(R.id.settings_url_value)
    public void editUrl() {
        if (user.canUpdateNickname) {
            SettingsUrlActivity.openWith(this);
        }
    }

    @OnClick({R.id.change_avatar, R.id.change_header})
    public void changePicture(Button view) {
        // The chooser dialog's title copies the tapped button's text. The button's id is kept for
        // openCrop and addImage.
        choosePictureDialog.getDialog().setTitle(view.getTextView().getText());
        choosePictureDialog.show();

        imageId = view.getId();
    }

    public void openCrop(boolean openCamera) {
        // An id other than the two picture buttons opens no crop screen.
        switch (imageId) {
            case R.id.change_avatar:
                PhotoCropActivity.openWith(this, openCamera, 1, 1);
                break;
            case R.id.change_header:
                PhotoCropActivity.openWith(this, openCamera, 360, 122);
                break;
        }
    }

    @Override
    public void onCameraSelected() {
        openCrop(true);
    }

    @Override
    public void onGallerySelected() {
        openCrop(false);
    }

    private void addImage(String path) {
        // A crop result with no matching picture id is dropped.
        switch (imageId) {
            case R.id.change_avatar:
                addAvatar(path);
                break;
            case R.id.change_header:
                addHeader(path);
                break;
        }
    }

    private void addHeader(String path) {
        // Each path goes both to the visible image and to the upload manager, so the preview
        // matches the file that will be uploaded.
        if (path != null) {
            headerView.setImagePath(path);
            uploadManager.setHeader(path);
        }
    }

    private void addAvatar(String path) {
        if (path != null) {
            avatarView.setImagePath(path);
            uploadManager.setAvatar(path);
        }
    }

    @OnClick(R.id.save)
    public void save() {
        // The text values are read at save time; the pictures were put into the upload earlier,
        // when they were chosen.
        uploadManager.getUserUpload().title = titleView.getValue();
        uploadManager.getUserUpload().description = contentView.getValue();
        uploadManager.upload();

        progressDialog.show();
    }

    @Override
    public void transferred(CountingTypedFile file, long bytes, long length) {
        // Multiplying before dividing keeps the long integer division from rounding down to zero:
        // 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
        progressDialog.setProgress((int) ((100 * bytes) / length));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored. The superclass still receives
        // every result afterwards.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // photo crop result
                case 128:
                    addImage(data.getStringExtra("image"));
                    break;
                // url edit result
                case 134:
                    urlView.setValue(data.getStringExtra("url"));
                    urlView.valueView.setEnabled(false);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the screen with no extras; it reads the profile from the session user on start.
     */
    public static void openWith(Context context) {
        Intent intent = new Intent(context, SettingsProfileActivity.class);
        context.startActivity(intent);
    }

}
