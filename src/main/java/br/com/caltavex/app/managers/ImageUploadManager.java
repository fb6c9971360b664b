package br.com.caltavex.app.managers;

import android.os.Handler;
import android.os.Looper;

import br.com.caltavex.app.models.CloudinarySignature;
import br.com.caltavex.app.models.CloudinaryUploadResponse;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.CountingTypedFile;
import br.com.caltavex.app.network.RetrofitError;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads local images to Cloudinary one at a time, then sends the info that refers to them.
 *
 * The flow is: fetch an upload signature from the API, upload image 0, 1, ... (each finished
 * image is handed to finishedUploadImage as a Photo), then uploadInfo. Progress goes to the
 * progress listener on the main thread as bytes sent over all images. The outcome goes to the
 * callback: the response of uploadInfo, or the first error of any step. After cancel nothing more
 * is reported.
 *
 * @param <T> the result type of the info request
 */
public abstract class ImageUploadManager<T> implements CountingTypedFile.CountingTypedFileProgressListener {

    static final String IMAGE_MIME_TYPE = "image/jpeg";
    static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain");

    /**
     * Local files still to upload, in upload order. Null or empty means the info is sent right
     * away.
     */
    protected ArrayList<File> images;
    /**
     * Bytes of all images plus one, so it is never zero.
     */
    protected long totalSize;
    /**
     * Bytes of the images already uploaded in this attempt.
     */
    protected long sizeTransferred;
    /**
     * Position of the last image whose upload finished, -1 before the first one.
     */
    protected int lastImagePositionSent;
    protected boolean cancelled;

    protected CountingTypedFile.CountingTypedFileProgressListener progressListener;
    protected CallbackApi<T> callback;

    CloudinarySignature signature;
    Call<?> currentCall;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setProgressListener(CountingTypedFile.CountingTypedFileProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCallback(CallbackApi<T> callback) {
        this.callback = callback;
    }

    /**
     * Paths of the local images, in upload order; null means none. Sizes are read now, so call
     * this again if the files change.
     */
    public void setImages(ArrayList<String> paths) {
        this.totalSize = 1;
        this.images = new ArrayList<>();

        if (paths != null) {
            for (String path : paths) {
                File file = new File(path);
                images.add(file);
                totalSize += file.length();
            }
        }
    }

    /**
     * Starts from scratch: a new signature, then every image again.
     */
    public void upload() {
        this.sizeTransferred = 0;
        this.lastImagePositionSent = -1;
        this.cancelled = false;

        if (images == null || images.isEmpty()) {
            uploadInfo();
        } else {
            cloudinaryUploadAuthentication();
        }
    }

    /**
     * Same as upload; subclasses that rebuild their images in upload rebuild them here too.
     */
    public void retry() {
        upload();
    }

    /**
     * Stops the request in flight. Its failure and any later step are dropped, so the callback
     * hears nothing more from this attempt. An info request already sent is not stopped.
     */
    public void cancel() {
        this.cancelled = true;

        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    protected void cloudinaryUploadAuthentication() {
        final Call<CloudinarySignature> call = ApiClient.getApi().cloudinarySignature();
        currentCall = call;
        call.enqueue(new CallbackApi<CloudinarySignature>(false) {
            @Override
            public void success(CloudinarySignature result, Response response) {
                if (cancelled) return;

                signature = result;
                uploadImage(0);
            }

            @Override
            public void failure(RetrofitError error) {
                if (call != currentCall) return;

                notifyFailure(error);
            }
        });
    }

    /**
     * Uploads the image at position, or sends the info once every image is done.
     */
    protected void uploadImage(int position) {
        if (cancelled) return;

        if (position >= images.size()) {
            uploadInfo();
        } else {
            uploadImageToCloudinary(position, images.get(position));
        }
    }

    /**
     * Signed upload of one file. On success the Photo carries the Cloudinary id and version and
     * the given position, and uploading goes on with position + 1.
     */
    protected void uploadImageToCloudinary(final int position, final File file) {
        CountingTypedFile typedFile = new CountingTypedFile(IMAGE_MIME_TYPE, file, this);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), typedFile);

        final Call<CloudinaryUploadResponse> call = ApiClient.getCloudinaryApi().uploadImage(signature.name,
                filePart,
                RequestBody.create(TEXT_MEDIA_TYPE, signature.key),
                RequestBody.create(TEXT_MEDIA_TYPE, String.valueOf(signature.timestamp)),
                RequestBody.create(TEXT_MEDIA_TYPE, signature.signature));
        currentCall = call;

        call.enqueue(new CallbackApi<CloudinaryUploadResponse>(false) {
            @Override
            public void success(CloudinaryUploadResponse result, Response response) {
                if (cancelled) return;

                // A position is counted once, so the progress base never includes a file twice.
                if (position > lastImagePositionSent) {
                    sizeTransferred += file.length();
                    lastImagePositionSent = position;
                }

                Photo photo = new Photo(result.publicId);
                photo.position = position;
                photo.version = result.version;
                finishedUploadImage(photo);

                uploadImage(position + 1);
            }

            @Override
            public void failure(RetrofitError error) {
                if (call != currentCall) return;

                notifyFailure(error);
            }
        });
    }

    protected void uploadInfo() {
        if (cancelled) return;

        uploadInfo(callback);
    }

    /**
     * Reports bytes sent over all images: the finished ones plus num of the current file. Called
     * on the upload thread and handed to the main thread.
     */
    @Override
    public void transferred(final CountingTypedFile file, long num, long totalSizeOfFile) {
        final long transferred = sizeTransferred + num;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null && !cancelled) {
                    progressListener.transferred(file, transferred, totalSize);
                }
            }
        });
    }

    void notifyFailure(RetrofitError error) {
        if (!cancelled) {
            callback.failure(error);
        }
    }

    /**
     * Called on the main thread for each uploaded image, in upload order.
     */
    protected abstract void finishedUploadImage(Photo image);

    /**
     * Sends the info once all images are uploaded. handler is the callback set by the screen.
     */
    protected abstract void uploadInfo(CallbackApi<T> handler);
}
