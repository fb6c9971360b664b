/*
 * Shows a read-only rating as five small star images. The constructor inflates the star layout
 * into this LinearLayout and only then injects the five star fields, so setRating works once
 * construction has finished. setRating redraws every star from scratch: it sets all five to empty,
 * then fills them from the first star up to the rating.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class SmallStarsView extends LinearLayout {

    @InjectView(R.id.star_1)
    ImageView star1;

    @InjectView(R.id.star_2)
    ImageView star2;

    @InjectView(R.id.star_3)
    ImageView star3;

    @InjectView(R.id.star_4)
    ImageView star4;

    @InjectView(R.id.star_5)
    ImageView star5;

    public SmallStarsView(Context context) {
        this(context, null);
    }

    public SmallStarsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallStarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(getContext(), R.layout.view_small_stars, this);
        // Injection must follow inflation, because the star views exist as children only after the
        // layout is inflated; the reverse order would fail to find them.
        ButterKnife.inject(this, this);
    }

    /**
     * Clearing first means a lower rating after a higher one leaves no stale full stars. A value
     * of 0 or less shows five empty stars, and any value above 5 shows five full ones. For
     * example, 3 fills star1 to star3 and leaves star4 and star5 empty.
     */
    private void showFullStar(int starNumber) {
        clearStars();
        if (starNumber >= 1) {
            star1.setImageResource(R.drawable.ico_small_star_full);
        }

        if (starNumber >= 2) {
            star2.setImageResource(R.drawable.ico_small_star_full);
        }

        if (starNumber >= 3) {
            star3.setImageResource(R.drawable.ico_small_star_full);
        }

        if (starNumber >= 4) {
            star4.setImageResource(R.drawable.ico_small_star_full);
        }

        if (starNumber >= 5) {
            star5.setImageResource(R.drawable.ico_small_star_full);
        }
    }

    private void clearStars() {
        star1.setImageResource(R.drawable.ico_small_star_empty);
        star2.setImageResource(R.drawable.ico_small_star_empty);
        star3.setImageResource(R.drawable.ico_small_star_empty);
        star4.setImageResource(R.drawable.ico_small_star_empty);
        star5.setImageResource(R.drawable.ico_small_star_empty);
    }

    public void setRating(int rating) {
        showFullStar(rating);
    }


}
