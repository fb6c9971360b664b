// Stand-in for the tooltip library's it.sephiroth.android.library.tooltip.Tooltip (outside
// library, not served by any registry), written from this app's calls.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A text bubble shown in a PopupWindow next to an anchor view, optionally with an arrow pointing
 * at the anchor. Build it with Builder, make it with make(context, builder.build()) and show()
 * it. It closes on hide(), on the touches its ClosePolicy names, or after the builder's timeout
 * (when positive). Only one tooltip per builder id is shown at a time.
 *
 * The style given with withStyleId may set android:textColor, android:textSize, android:gravity,
 * android:background (a color; it also colours the arrow) and android:padding.
 */
public final class Tooltip {

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    /**
     * Where the bubble goes relative to its anchor.
     */
    public enum Gravity {
        TOP
    }

    /**
     * Which touches close the tooltip, and whether the closing touch is consumed.
     */
    public static class ClosePolicy {

        boolean mInsideClose;
        boolean mInsideConsume;
        boolean mOutsideClose;
        boolean mOutsideConsume;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            mInsideClose = close;
            mInsideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            mOutsideClose = close;
            mOutsideConsume = consume;
            return this;
        }
    }

    public static class Builder {

        final int mId;
        View mAnchor;
        Gravity mGravity = Gravity.TOP;
        ClosePolicy mClosePolicy = new ClosePolicy();
        long mTimeout;
        CharSequence mText;
        int mMaxWidth;
        boolean mArrow;
        Typeface mTypeface;
        int mStyleId;

        public Builder(int id) {
            mId = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            mAnchor = view;
            mGravity = gravity;
            return this;
        }

        /**
         * timeout in milliseconds; zero or less keeps the tooltip until a touch or hide().
         */
        public Builder closePolicy(ClosePolicy policy, long timeout) {
            mClosePolicy = policy;
            mTimeout = timeout;
            return this;
        }

        public Builder text(Resources resources, int resId) {
            mText = resources.getString(resId);
            return this;
        }

        /**
         * The bubble's widest size in pixels, padding included.
         */
        public Builder maxWidth(int maxWidth) {
            mMaxWidth = maxWidth;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            mArrow = arrow;
            return this;
        }

        /**
         * The stand-in draws no overlay over the anchor, so this has no effect (the app passes
         * false).
         */
        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder typeface(Typeface typeface) {
            mTypeface = typeface;
            return this;
        }

        public Builder withStyleId(int styleId) {
            mStyleId = styleId;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static class TooltipView {

        static final int DEFAULT_BACKGROUND = Color.DKGRAY;
        static final float DEFAULT_PADDING_DP = 8;
        static final float ARROW_SIZE_DP = 8;

        /**
         * The tooltips now showing, by builder id.
         */
        private static final SparseArray<TooltipView> sShowing = new SparseArray<>();

        private final Builder mBuilder;
        private final PopupWindow mPopup;
        private final LinearLayout mContent;
        private final ArrowView mArrow;

        private final Runnable mHideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        TooltipView(Context context, Builder builder) {
            mBuilder = builder;
            float density = context.getResources().getDisplayMetrics().density;

            TextView textView = new TextView(context);
            textView.setText(builder.mText);
            int background = DEFAULT_BACKGROUND;
            int padding = Math.round(DEFAULT_PADDING_DP * density);

            if (builder.mStyleId != 0) {
                int[] attrs = {android.R.attr.textColor, android.R.attr.textSize, android.R.attr.gravity,
                        android.R.attr.background, android.R.attr.padding};
                // obtainStyledAttributes needs the attributes in ascending order.
                Arrays.sort(attrs);
                TypedArray a = context.obtainStyledAttributes(builder.mStyleId, attrs);
                int i = Arrays.binarySearch(attrs, android.R.attr.textColor);
                if (a.hasValue(i)) {
                    textView.setTextColor(a.getColorStateList(i));
                }
                i = Arrays.binarySearch(attrs, android.R.attr.textSize);
                if (a.hasValue(i)) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(i, 0));
                }
                i = Arrays.binarySearch(attrs, android.R.attr.gravity);
                if (a.hasValue(i)) {
                    textView.setGravity(a.getInt(i, 0));
                }
                background = a.getColor(Arrays.binarySearch(attrs, android.R.attr.background), background);
                padding = a.getDimensionPixelSize(Arrays.binarySearch(attrs, android.R.attr.padding), padding);
                a.recycle();
            }

            textView.setBackgroundColor(background);
            textView.setPadding(padding, padding, padding, padding);
            if (builder.mTypeface != null) {
                textView.setTypeface(builder.mTypeface);
            }
            if (builder.mMaxWidth > 0) {
                textView.setMaxWidth(builder.mMaxWidth);
            }

            mContent = new LinearLayout(context);
            mContent.setOrientation(LinearLayout.VERTICAL);
            mContent.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (builder.mArrow) {
                mArrow = new ArrowView(context, background);
                mContent.addView(mArrow, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Math.round(ARROW_SIZE_DP * density)));
            } else {
                mArrow = null;
            }

            final ClosePolicy policy = builder.mClosePolicy;
            mContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (policy.mInsideClose && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        hide();
                        return policy.mInsideConsume;
                    }
                    return false;
                }
            });

            mPopup = new PopupWindow(mContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background lets the window see outside touches; it is transparent, the bubble
            // draws its own.
            mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopup.setOutsideTouchable(policy.mOutsideClose);
            // A focusable popup takes the outside touch that closes it; otherwise the touch also
            // reaches the window below.
            mPopup.setFocusable(policy.mOutsideClose && policy.mOutsideConsume);
            mPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (policy.mOutsideClose && event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                        hide();
                        return policy.mOutsideConsume;
                    }
                    return false;
                }
            });
            mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mContent.removeCallbacks(mHideRunnable);
                    if (sShowing.get(mBuilder.mId) == TooltipView.this) {
                        sShowing.remove(mBuilder.mId);
                    }
                }
            });
        }

        /**
         * Shows the bubble above the anchor, centred on it and kept inside the anchor's window.
         */
        public void show() {
            TooltipView showing = sShowing.get(mBuilder.mId);
            if (showing != null) {
                showing.hide();
            }

            View anchor = mBuilder.mAnchor;
            View root = anchor.getRootView();
            int[] anchorLocation = new int[2];
            int[] rootLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            root.getLocationOnScreen(rootLocation);

            mContent.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = mContent.getMeasuredWidth();
            int height = mContent.getMeasuredHeight();

            int anchorCenterX = anchorLocation[0] + anchor.getWidth() / 2;
            int x = anchorCenterX - width / 2;
            x = Math.max(rootLocation[0], Math.min(x, rootLocation[0] + root.getWidth() - width));
            int y = anchorLocation[1] - height;

            if (mArrow != null) {
                mArrow.setTipX(anchorCenterX - x);
            }

            mPopup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
            sShowing.put(mBuilder.mId, this);

            if (mBuilder.mTimeout > 0) {
                mContent.postDelayed(mHideRunnable, mBuilder.mTimeout);
            }
        }

        public void hide() {
            mPopup.dismiss();
        }
    }

    /**
     * A downward triangle under the bubble, its tip at tipX.
     */
    static class ArrowView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private int mTipX;

        ArrowView(Context context, int color) {
            super(context);
            mPaint.setColor(color);
        }

        void setTipX(int tipX) {
            mTipX = tipX;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int half = getHeight();
            int tip = Math.max(half, Math.min(mTipX, getWidth() - half));
            mPath.reset();
            mPath.moveTo(tip - half, 0);
            mPath.lineTo(tip + half, 0);
            mPath.lineTo(tip, getHeight());
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
