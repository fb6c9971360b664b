/*
 * Lets the user pick a rating from 1 to 5 by tapping stars. Each tap reaches one of the onStar
 * methods through the injected click listeners. That method redraws the stars, stores the chosen
 * count in score and then notifies the optional StarClickListener, so a listener that reads score
 * already sees the new value.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

public class StarsView extends LinearLayout {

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
    /**
     * Null until setListener is called. Taps still update the images and score when no listener is
     * set.
     */
    StarClickListener starClickListener;

    /**
     * -1 means no star has been tapped yet; each tap sets it to a value from 1 to 5.
     */
    public int score = -1;

    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(getContext(), R.layout.view_stars, this);
        // Injection must come after inflation, because it also attaches the click listeners to the
        // inflated star views.
        ButterKnife.inject(this, this);
    }

    public void setListener(StarClickListener starClickListener) {
        this.starClickListener = starClickListener;
    }

    @OnClick(R.id.star_1)
    public void onStar1() {
        showFullStar(1);
    }

    @OnClick(R.id.star_2)
    public void onStar2() {
        showFullStar(2);
    }

    @OnClick(R.id.star_3)
    public void onStar3() {
        showFullStar(3);
    }

    @OnClick(R.id.star_4)
    public void onStar4() {
        showFullStar(4);
    }

    @OnClick(R.id.star_5)
    public void onStar5() {
        showFullStar(5);
    }

    /**
     * Clears all the stars, then fills them up to starNumber. For example, tapping star 3 after
     * star 5 leaves stars 1 to 3 full and stars 4 and 5 empty. It also sets score to 3 before the
     * listener runs.
     */
    private void showFullStar(int starNumber) {
        clearStars();
        if (starNumber >= 1) {
            star1.setImageResource(R.drawable.ico_star_full);
        }

        if (starNumber >= 2) {
            star2.setImageResource(R.drawable.ico_star_full);
        }

        if (starNumber >= 3) {
            star3.setImageResource(R.drawable.ico_star_full);
        }

        if (starNumber >= 4) {
            star4.setImageResource(R.drawable.ico_star_full);
        }

        if (starNumber >= 5) {
            star5.setImageResource(R.drawable.ico_star_full);
        }
        this.score = starNumber;

        if (starClickListener != null) {
            starClickListener.onStarClick();
        }
    }

    private void clearStars() {
        star1.setImageResource(R.drawable.ico_star_empty);
        star2.setImageResource(R.drawable.ico_star_empty);
        star3.setImageResource(R.drawable.ico_star_empty);
        star4.setImageResource(R.drawable.ico_star_empty);
        star5.setImageResource(R.drawable.ico_star_empty);
    }

    /**
     * The callback carries no arguments, so listeners read score from the view.
     */
    public interface StarClickListener {
        void onStarClick();
    }

}
