/*
 * Displays a tag as tappable text that turns pink while pressed and opens a product search for its
 * text when clicked. The constructors style the view and register it as its own touch and click
 * listener. onTouch only recolors the text and lets the event pass on, so the platform's click
 * detection still calls onClick.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.SearchProductResultFragment;
import br.com.caltavex.app.utils.ViewUtils;

public class TagView extends TextView implements View.OnTouchListener, View.OnClickListener {

    int pinkColor;
    int grayColor;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Both colors are resolved once here, so onTouch switches between them without looking up
        // resources.
        pinkColor = getResources().getColor(R.color.pink);
        grayColor = getResources().getColor(R.color.gray);
        int pixelSize = ViewUtils.dpToPx(10);

        // These are FlowLayout params, so the tag is meant to sit inside a FlowLayout; dpToPx
        // turns 10 dp into pixels for both arguments.
        setLayoutParams(new FlowLayout.LayoutParams(pixelSize, pixelSize));
        setTextColor(grayColor);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.item_tag);
        setPadding(ViewUtils.dpToPx(24), 0, ViewUtils.dpToPx(8), ViewUtils.dpToPx(1));
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    /**
     * The tag value is exactly the displayed text, so the search query matches what the user sees.
     */
    public String getTagValue() {
        return getText().toString();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setTextColor(pinkColor);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setTextColor(grayColor);
        }
        // Returning false does not consume the event, so normal click handling still runs and
        // onClick fires. Only DOWN, UP and CANCEL change the color.
        return false;
    }

    @Override
    public void onClick(View v) {
        SearchProductResultFragment.openWithQuery(getContext(), getTagValue());
    }

}
