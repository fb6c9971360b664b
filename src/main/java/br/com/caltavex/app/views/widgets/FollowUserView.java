/*
 * A fixed-width, bold, centered text button whose background, text color, leading icon and label
 * reflect a user's relation to the viewer: settings for the current user, a followed state, or a
 * follow prompt. setUser picks the style and padding, and hides the view for a null user. Every
 * background change resets the horizontal padding, so any padding that must differ is applied
 * after the background is set.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;

public class FollowUserView extends TextView {

    int defaultPadding;
    int followerPadding;
    int pinkColor;

    public FollowUserView(Context context) {
        this(context, null);
    }

    public FollowUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setGravity(Gravity.CENTER);
        setFont(Typeface.BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setCompoundDrawablePadding(ViewUtils.dpToPx(10));
        setMinimumHeight(ViewUtils.dpToPx(44));
        // Sizes are given in dp and converted to pixels once here: 15 dp of side padding for most
        // states and 24 dp for the follow state.
        defaultPadding = ViewUtils.dpToPx(15);
        followerPadding = ViewUtils.dpToPx(24);
        setWidth(ViewUtils.dpToPx(130));
        pinkColor = ContextCompat.getColor(getContext(), R.color.pink);
    }

    public void setUser(User user) {
        if (user != null) {
            setPadding(defaultPadding, 0, defaultPadding, 0);
            if (user.isCurrentUser()) {
                updateStyle(R.drawable.btn_white_selector, pinkColor, R.drawable.ico_config, R.string.profile_settings);
            } else if (user.isFollower()) {
                updateStyle(R.drawable.btn_pink_selector, Color.WHITE, R.drawable.ic_following, R.string.profile_followed);
            } else {
                updateStyle(R.drawable.btn_white_selector, pinkColor, R.drawable.ic_follow, R.string.profile_follow);
                setPadding(followerPadding, 0, followerPadding, 0);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The pinkColor parameter shadows the field and is applied as the text color, which is white
     * in the followed state. The icon goes in the left slot.
     */
    void updateStyle(int bgResource, int pinkColor, int iconResource, int textResource) {
        setBackgroundResource(bgResource);
        setTextColor(pinkColor);
        setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
        setText(textResource);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        setPadding(defaultPadding, 0, defaultPadding, 0);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        setPadding(defaultPadding, 0, defaultPadding, 0);
    }

}
