/*
 * Extends the support ViewPager with two behaviours: an optional height-to-width ratio that fixes
 * the pager's height, and ignoring touch when all pages fit on screen at once. The ratio comes
 * from the first attribute of the ImageView styleable or from setRatio. When the ratio is 0,
 * onMeasure instead sizes the pager to the height of its first child.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import br.com.caltavex.app.R;

public class ViewPager extends android.support.v4.view.ViewPager {

    float ratio;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageView);
        // Index 0 is the first attribute in the ImageView styleable; the default of 0 turns the
        // ratio off.
        ratio = a.getFloat(0, 0);
        a.recycle();
    }

    /**
     * Takes effect at the next measure pass; this setter does not request a new layout.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            if (count != 0) {
                float pageWidth = adapter.getPageWidth(0);
                // Page widths are fractions of the pager width, so a product below 1 means every
                // page fits at once; for example, 3 pages at 0.3 give 0.9. The event is then left
                // unconsumed and swiping is disabled. Only page 0's width is used for all pages.
                if (count * pageWidth < 1) {
                    return false;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height is width times ratio; for example, a width of 1080 px with a ratio of 0.5 gives
        // an exact height of 540 px.
        if (ratio != 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width * ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a ratio or exact height, take the height of the first child
        if (getChildCount() > 0 && ratio == 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            View header = getChildAt(0);
            // The first child is measured at its current width with unbounded height so that it
            // reports its natural height. That height then becomes the pager's exact height in a
            // second measure pass.
            header.measure(
                    MeasureSpec.makeMeasureSpec(header.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = header.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
