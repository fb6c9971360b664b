/*
 * An image view that loads remote URLs through Picasso, builds URLs from Photo objects or ids, or
 * decodes local files on a background thread. It supports an optional height-to-width ratio,
 * circular corners, an error/placeholder drawable and a color-tint layer. Photo, id and path loads
 * first post a runnable so the view's measured size can be used. Only the most recently posted
 * runnable is kept, so a newer request cancels a pending one. currentImageUrl suppresses repeated
 * loads of the same URL until it is cleared.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.PicassoManager;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.utils.ImageUtils;
import br.com.caltavex.app.utils.MainThreadExecutor;
import br.com.caltavex.app.utils.ViewUtils;

import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ImageView extends SelectableRoundedImageView {

    /**
     * Height divided by width. A value of 0 disables the fixed ratio in both onMeasure and
     * getSize.
     */
    float ratio;
    boolean circle;
    boolean usePlaceholder = false;
    boolean showAnimation = true;
    boolean addLayer = false;

    /**
     * The last URL requested, after the .webp rewrite. setImageNull and setImagePath clear it so
     * the same URL can be loaded again.
     */
    String currentImageUrl;
    /**
     * The runnable pending from the last post call, or null once it has run or been removed.
     */
    Runnable currentAction;

    /**
     * Shown for null input, failed file decodes and default_ URLs; when set, it is also Picasso's
     * error image and optional placeholder. May be null.
     */
    Drawable errorImageDrawable;

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute indices within R.styleable.ImageView: ratio, circle, error image, add layer
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageView);
        setRatio(a.getFloat(0, 0f));
        setCircle(a.getBoolean(1, false));
        setErrorImageResource(a.getResourceId(2, 0));
        addLayer = a.getBoolean(3, false);
        // A TypedArray must be recycled after reading so the framework can reuse it.
        a.recycle();

    }

    public ImageView(Context context) {
        this(context, null);
    }

    public ImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean isCircle() {
        return circle;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setErrorImageResource(int resId) {
        // Non-positive ids clear the error drawable instead of loading a resource.
        setErrorImageDrawable(resId > 0 ? getResources().getDrawable(resId) : null);
    }

    public void setErrorImageDrawable(Drawable errorImageDrawable) {
        this.errorImageDrawable = errorImageDrawable;
    }

    public void setUsePlaceholder(boolean usePlaceholder) {
        this.usePlaceholder = usePlaceholder;
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Fades in over 500 ms only when the view had no drawable, so a first image appears
        // gradually while replacements swap instantly.
        if (getDrawable() == null && showAnimation) {
            AlphaAnimation fadeImage = new AlphaAnimation(0f, 1f);
            fadeImage.setDuration(500);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            startAnimation(fadeImage);
        }
        super.setImageDrawable(drawable);
    }

    public void setImageUrl(String imageUrl) {
        setImageUrl(imageUrl, null);
    }

    public void setImageUrl(String imageUrl, Callback callback) {
        if (imageUrl == null) {
            setImageNull(callback);
        } else {
            // The rewrite happens before the comparison, so a .webp URL and its .jpg form count as
            // the same request.
            imageUrl = imageUrl.replace(".webp", ".jpg");
            // Same URL as last time: nothing is reloaded and the callback is not called.
            if (!imageUrl.equals(currentImageUrl)) {
                currentImageUrl = imageUrl;
                // URLs containing default_ skip the network and show the error drawable directly
                // when one exists. The callback is not invoked on this path.
                if (imageUrl.contains("default_") && errorImageDrawable != null) {
                    setImageDrawable(errorImageDrawable);
                } else {
                    RequestCreator requestCreator = PicassoManager.getPicasso().load(imageUrl);
                    if (errorImageDrawable != null) {
                        if (usePlaceholder) {
                            requestCreator.placeholder(errorImageDrawable);
                        }
                        requestCreator.error(errorImageDrawable);
                    }
                    if (addLayer) {
                        requestCreator.transform(new ColorFilterTransformation());
                    }
                    // Picasso ties the request to this view, so cancelRequest(this) elsewhere
                    // stops it, and it reports the outcome through the callback.
                    requestCreator.into(this, callback);
                }
            }
        }
    }

    /**
     * Shows the error drawable, or nothing when it is null, and reports onError to any callback.
     */
    public void setImageNull(Callback callback) {
        PicassoManager.getPicasso().cancelRequest(this);
        currentImageUrl = null;
        setImageDrawable(errorImageDrawable);
        if (callback != null) {
            callback.onError();
        }
    }

    public void setImagePhoto(final Photo photo) {
        setImagePhoto(photo, null);
    }

    @Override
    public boolean post(Runnable action) {
        cancelCurrentAction();
        currentAction = action;
        return super.post(action);
    }

    private void cancelCurrentAction() {
        if (currentAction != null) {
            removeCallbacks(currentAction);
        }
        currentAction = null;
    }

    public void setImagePhoto(final Photo photo, final Callback callback) {
        cancelCurrentAction();
        if (photo == null) {
            setImageNull(callback);
        } else {
            // Posting defers building the URL to a later main-thread turn, giving layout a chance
            // to measure the view before getSize reads it. getSize has fallbacks for an unmeasured
            // view.
            post(new Runnable() {
                @Override
                public void run() {
                    // Cleared first so a later cancel does not try to remove a runnable that has
                    // already run.
                    currentAction = null;
                    Pair<Integer, Integer> size = getSize();
                    setImageUrl(photo.getUrl(size.first, size.second), callback);
                }
            });
        }
    }

    public void setImageId(final String cloudinaryId) {
        setImageId(cloudinaryId, null);
    }

    public void setImageId(final String cloudinaryId, final Callback callback) {
        cancelCurrentAction();
        // Null and empty ids both count as no image.
        if (TextUtils.isEmpty(cloudinaryId)) {
            setImageNull(callback);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    currentAction = null;
                    Pair<Integer, Integer> size = getSize();
                    setImageUrl(Photo.getUrl(cloudinaryId, size.first, size.second), callback);
                }
            });
        }
    }

    public void setImagePath(final String imagePath) {
        setImagePath(imagePath, null);
    }

    public void setImagePath(final String imagePath, final Callback callback) {
        cancelCurrentAction();
        if (imagePath == null) {
            setImageNull(callback);
        } else {
            // Stops any pending network load and forgets its URL, so that load cannot overwrite
            // the file image and a later setImageUrl with the same URL is not skipped.
            PicassoManager.getPicasso().cancelRequest(this);
            currentImageUrl = null;
            post(new Runnable() {
                @Override public void run() {
                    currentAction = null;
                    // Decoding runs on a new thread to keep file reads off the main thread. The
                    // size is read there, and the result goes back through setBitmapOnUIThread.
                    new Thread() {
                        @Override public void run() {
                            Pair<Integer, Integer> size = getSize();
                            Bitmap bitmap = ImageUtils.decodeBitmapFromFile(imagePath, size.first, size.second);
                            setBitmapOnUIThread(bitmap, callback);
                        }
                    }.start();
                }
            });
        }
    }

    protected void setBitmapOnUIThread(final Bitmap bitmap, final Callback callback) {
        // A null bitmap from decoding counts as failure: the error drawable is shown and onError
        // is called.
        new MainThreadExecutor().execute(new Runnable() {
            @Override public void run() {
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    setImageDrawable(errorImageDrawable);
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * An unmeasured width falls back to the screen width, and an unmeasured height is derived from
     * the ratio. For example, width 0 on a 1080 px wide screen with ratio 0.5 gives 1080 by 540.
     * With ratio 0 the height can stay 0.
     */
    Pair<Integer, Integer> getSize() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w == 0) {
            w = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        if (h == 0 && ratio != 0) {
            h = Math.round(w * ratio);
        }
        return new Pair<>(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (circle) {
            // Using half the width as the radius rounds a square view. For example, a 201 px width
            // gives 100.5, which rounds to 101 on every corner, passed to setCornerRadiiDP
            // unchanged.
            int radius = Math.round(((float) getMeasuredWidth()) / 2);
            setCornerRadiiDP(radius, radius, radius, radius);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Forces an exact height from the offered width. For example, a 400 px width with ratio
        // 0.75 yields an exact 300 px height, whatever height the parent asked for.
        if (ratio != 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.round(widthSize * ratio), View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    /**
     * A Picasso transformation that copies the source through a SRC_ATOP color filter. The
     * photo_layer color is laid only over the image's non-transparent pixels, so transparent areas
     * stay transparent.
     */
    static class ColorFilterTransformation implements Transformation {

        /**
         * Read once per instance; setImageUrl creates a new instance for each load with the layer
         * enabled.
         */
        int maskColor = ContextCompat.getColor(ViewUtils.getContext(), R.color.photo_layer);

        public ColorFilterTransformation() {
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            paint.setColorFilter(new PorterDuffColorFilter(maskColor, PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(source, 0, 0, paint);

            // The source is recycled because Picasso requires a transformation that returns a new
            // bitmap to release its input.
            source.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso uses this key to tell cached results apart. It includes the mask color, so a
            // different color gives a different cache entry.
            return "ColorFilterTransformation(color=" + maskColor + ")";
        }
    }
}
