/*
 * Shows one slot of the photo grid, with an image and a slot-number label, and tracks its slot
 * index. A PhotoOrImagePath is shown either as a Photo object or as a local image path. The image
 * loader reports back through ImageCallback, which switches between the cropped photo with a
 * visible number and the add-photo placeholder with the number hidden.
 */
package br.com.caltavex.app.upload;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.PhotoOrImagePath;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Callback;

public class PhotoGridItem extends FrameLayout {

    /**
     * -1 until setPosition is first called, so the first call with 0 is not skipped by the
     * equality check.
     */
    int position = -1;
    PhotoOrImagePath photo;
    ImageCallback imageCallback;

    @InjectView(R.id.image)
    ImageView imageView;

    @InjectView(R.id.position_indicator)
    TextView positionIndicatorView;

    public PhotoGridItem(Context context) {
        super(context);
        init();
    }

    public PhotoGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public PhotoGridItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.item_photo_grid, this);
        ButterKnife.inject(this, this);
        setBackgroundResource(R.drawable.dotted_border_rounded);
        imageCallback = new ImageCallback();
        // Starts in the empty look: placeholder image, number hidden.
        imageCallback.onImageFailure(imageView);
        positionIndicatorView.setVisibility(View.GONE);
    }

    public void setPosition(int position) {
        if (this.position != position) {
            this.position = position;
            // Shown 1-based, so slot 0 reads "1".
            positionIndicatorView.setText(String.valueOf(position+1));
            imageView.setRatio(position == 0 ? 1.28F : 1.25F);
            // Slot 0 reloads its current photo so it is drawn at the new ratio.
            if (position == 0 && getPhoto() != null) {
                populateWith(getPhoto());
            }
        }
    }

    public void populateWith(PhotoOrImagePath item) {
        this.photo = item;

        // A null item falls to the path branch, and the loader is given a null path.
        if (item != null && item.isPhoto()) {
            imageView.setImagePhoto(item.photo, imageCallback);
        } else {
            imageView.setImagePath(item == null ? null : item.imagePath, imageCallback);
        }
    }

    public PhotoOrImagePath getPhoto() {
        return photo;
    }

    public int getPosition() {
        return position;
    }

    public class ImageCallback implements Callback {

        protected void onImageSucess(ImageView view) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        protected void onImageFailure(ImageView view) {
            view.setImageResource(R.drawable.btn_add_photo);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        @Override
        public void onSuccess() {
            onImageSucess(imageView);
            positionIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            if (imageView != null) {
                // Failure is applied through post, on the view's thread, while success is applied
                // immediately.
                imageView.post(new Runnable() {
                    public void run() {
                        onImageFailure(imageView);
                        positionIndicatorView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
