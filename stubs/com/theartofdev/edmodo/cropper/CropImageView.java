// Stand-in for the cropper library's com.theartofdev.edmodo.cropper.CropImageView (outside
// library, not served by any registry), written from this app's calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the bitmap it is given, fitted to the view, with a crop window over it. The window starts
 * as the whole image; dragging a corner resizes it and dragging inside moves it. The crop is read
 * in the bitmap's pixels: getActualCropRect gives the rectangle, getCroppedImage the cropped
 * bitmap. rotateImage turns the bitmap (and resets the window).
 */
public class CropImageView extends ImageView {

    /**
     * Corner touch radius and smallest window side, in dp.
     */
    static final float HANDLE_RADIUS_DP = 24;
    static final float MIN_CROP_SIZE_DP = 40;

    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mHandleRadius;
    private final float mMinCropSize;

    private Bitmap mBitmap;
    /**
     * The crop window in bitmap pixels; null without a bitmap.
     */
    private RectF mCropRect;

    // Touch state: which corner is dragged (0..3: left-top, right-top, right-bottom, left-bottom),
    // or MOVE for the whole window, or NONE.
    private static final int NONE = -1;
    private static final int MOVE = 4;
    private int mDragging = NONE;
    private int mAspectX = 1;
    private int mAspectY = 1;
    private boolean mFixedAspectRatio;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHandleRadius = HANDLE_RADIUS_DP * density;
        mMinCropSize = MIN_CROP_SIZE_DP * density;

        setScaleType(ScaleType.FIT_CENTER);
        mDimPaint.setColor(Color.argb(0x99, 0, 0, 0));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
    }

    /**
     * Shows bitmap (null clears the view) with the crop window over the whole image, or over the
     * largest centred part of it with the fixed aspect ratio.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mCropRect = bitmap == null ? null : initialCropRect(bitmap);
        super.setImageBitmap(bitmap);
    }

    /**
     * The width to height ratio the crop window keeps while fixed.
     */
    public void setAspectRatio(int aspectX, int aspectY) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        if (mBitmap != null) {
            mCropRect = initialCropRect(mBitmap);
            invalidate();
        }
    }

    public void setFixedAspectRatio(boolean fixed) {
        mFixedAspectRatio = fixed;
        setAspectRatio(mAspectX, mAspectY);
    }

    private RectF initialCropRect(Bitmap bitmap) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (mFixedAspectRatio) {
            if (w * mAspectY > h * mAspectX) {
                w = h * mAspectX / mAspectY;
            } else {
                h = w * mAspectY / mAspectX;
            }
        }
        float left = (bitmap.getWidth() - w) / 2;
        float top = (bitmap.getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    /**
     * Turns the image clockwise by degrees; the crop window goes back to the whole image.
     */
    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /**
     * The crop window in the bitmap's pixels, or null without a bitmap.
     */
    public Rect getActualCropRect() {
        if (mCropRect == null) {
            return null;
        }
        Rect rect = new Rect();
        mCropRect.round(rect);
        rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        return rect;
    }

    /**
     * A new bitmap with the pixels inside the crop window, or null without a bitmap.
     */
    public Bitmap getCroppedImage() {
        Rect rect = getActualCropRect();
        if (rect == null) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * Bitmap pixels to view coordinates.
     */
    private Matrix getBitmapToViewMatrix() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropRect == null) {
            return;
        }

        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        RectF crop = new RectF(mCropRect);
        Matrix matrix = getBitmapToViewMatrix();
        matrix.mapRect(image);
        matrix.mapRect(crop);

        // Dims the image outside the window, then outlines the window.
        canvas.drawRect(image.left, image.top, image.right, crop.top, mDimPaint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, mDimPaint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, mDimPaint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, mDimPaint);
        canvas.drawRect(crop, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropRect == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = findTarget(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                if (mDragging != NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mDragging != NONE;

            case MotionEvent.ACTION_MOVE:
                if (mDragging != NONE) {
                    drag(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The corner within reach of the touch, else MOVE inside the window, else NONE.
     */
    private int findTarget(float x, float y) {
        RectF crop = new RectF(mCropRect);
        getBitmapToViewMatrix().mapRect(crop);

        float[][] corners = {
                {crop.left, crop.top}, {crop.right, crop.top}, {crop.right, crop.bottom}, {crop.left, crop.bottom}
        };
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= mHandleRadius) {
                return i;
            }
        }
        return crop.contains(x, y) ? MOVE : NONE;
    }

    /**
     * Applies a drag of (dx, dy) view pixels to the window, kept inside the bitmap and no smaller
     * than the minimum size.
     */
    private void drag(float dx, float dy) {
        float[] scale = new float[9];
        getBitmapToViewMatrix().getValues(scale);
        // FIT_CENTER scales both axes alike.
        float bx = dx / scale[Matrix.MSCALE_X];
        float by = dy / scale[Matrix.MSCALE_Y];
        float min = Math.min(mMinCropSize / scale[Matrix.MSCALE_X], Math.min(mBitmap.getWidth(), mBitmap.getHeight()));
        float width = mBitmap.getWidth();
        float height = mBitmap.getHeight();
        RectF r = mCropRect;

        if (mDragging == MOVE) {
            bx = Math.max(-r.left, Math.min(bx, width - r.right));
            by = Math.max(-r.top, Math.min(by, height - r.bottom));
            r.offset(bx, by);
            return;
        }

        if (mDragging == 0 || mDragging == 3) {
            r.left = Math.max(0, Math.min(r.left + bx, r.right - min));
        } else {
            r.right = Math.min(width, Math.max(r.right + bx, r.left + min));
        }
        if (mDragging == 0 || mDragging == 1) {
            r.top = Math.max(0, Math.min(r.top + by, r.bottom - min));
        } else {
            r.bottom = Math.min(height, Math.max(r.bottom + by, r.top + min));
        }
        if (mFixedAspectRatio) {
            // The width leads; the height follows it, and both shrink where the height would
            // leave the bitmap. The corner opposite the dragged one stays put.
            float w = r.width();
            float h = w * mAspectY / mAspectX;
            float maxH = (mDragging == 0 || mDragging == 1) ? r.bottom : height - r.top;
            if (h > maxH) {
                h = maxH;
                w = h * mAspectX / mAspectY;
            }
            if (mDragging == 0 || mDragging == 3) {
                r.left = r.right - w;
            } else {
                r.right = r.left + w;
            }
            if (mDragging == 0 || mDragging == 1) {
                r.top = r.bottom - h;
            } else {
                r.bottom = r.top + h;
            }
        }
    }
}
