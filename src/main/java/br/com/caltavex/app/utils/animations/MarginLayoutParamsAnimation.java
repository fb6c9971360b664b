package br.com.caltavex.app.utils.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates one value of a view's layout params (width, height, left or top margin) from what it
 * is when the animation starts to a target in pixels, laying the view out again on every frame.
 * start() runs it on the view. The margins need MarginLayoutParams.
 */
public class MarginLayoutParamsAnimation extends Animation {

    public enum ValueType {
        WIDTH, HEIGHT, LEFT_MARGIN, TOP_MARGIN
    }

    static final int DURATION = 500;

    final View view;
    final ValueType valueType;
    final int targetValue;

    int startValue;

    public MarginLayoutParamsAnimation(View view, ValueType valueType, int targetValue) {
        this.view = view;
        this.valueType = valueType;
        this.targetValue = targetValue;
        setDuration(DURATION);
    }

    /**
     * The start value is read here, when the animation begins, so animations chained one after
     * another each start from where the previous one left the view.
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        startValue = getValue();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        setValue(startValue + Math.round((targetValue - startValue) * interpolatedTime));
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void start() {
        view.startAnimation(this);
    }

    /**
     * A width or height of MATCH_PARENT or WRAP_CONTENT counts as the view's current size.
     */
    int getValue() {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        switch (valueType) {
            case WIDTH:
                return params.width >= 0 ? params.width : view.getWidth();
            case HEIGHT:
                return params.height >= 0 ? params.height : view.getHeight();
            case LEFT_MARGIN:
                return ((ViewGroup.MarginLayoutParams) params).leftMargin;
            default:
                return ((ViewGroup.MarginLayoutParams) params).topMargin;
        }
    }

    void setValue(int value) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        switch (valueType) {
            case WIDTH:
                params.width = value;
                break;
            case HEIGHT:
                params.height = value;
                break;
            case LEFT_MARGIN:
                ((ViewGroup.MarginLayoutParams) params).leftMargin = value;
                break;
            case TOP_MARGIN:
                ((ViewGroup.MarginLayoutParams) params).topMargin = value;
                break;
        }

        view.requestLayout();
    }
}
