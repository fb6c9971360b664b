/*
 * Shows a user row with a photo, a lowercased name and location, and a follow toggle. newInstance
 * inflates the row and the constructor binds its views. populate fills them and sets two taps: a
 * row tap opens the user's profile, and a follow tap either toggles following through
 * FollowUserManager or sends a signed-out user to sign in. updateFollowButton keeps the button's
 * icon and background in step with the user's follower flag, and it runs again after a successful
 * toggle.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.managers.FollowUserManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.CallbackApi;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Response;

public class FollowViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.user_photo)
    br.com.caltavex.app.views.widgets.ImageView photoView;

    @InjectView(R.id.user_name)
    TextView nameView;

    @InjectView(R.id.user_location)
    TextView locationView;

    @InjectView(R.id.follow_button)
    ImageView followButton;

    public FollowViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void populate(final User user) {
        if(user != null) {

            // A remote avatar takes precedence; otherwise the photo falls back to the image for
            // avatarId.
            if(user.avatar != null) {
                photoView.setImagePhoto(user.avatar);
            } else {
                photoView.setImageId(user.avatarId);
            }

            // getTitle and getFormattedLocation must not return null here, because their results
            // are lowercased directly.
            nameView.setText(user.getTitle().toLowerCase());
            locationView.setText(user.getFormattedLocation().toLowerCase());
            updateFollowButton(user);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileFragment.openWithNickname(v.getContext(), user.getNickname());
                }
            });

            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(SessionManager.isAuthenticated()) {
                        // updateFollowButton is called only from the success callback, after the
                        // base success handler has run.
                        FollowUserManager.toggleFollow(user, followButton, new CallbackApi<Void>() {
                            @Override
                            public void success(Void aVoid, Response response) {
                                super.success(aVoid, response);
                                updateFollowButton(user);
                            }
                        });
                    } else {
                        SignInActivity.openWith(view.getContext());
                    }
                }
            });
        }
    }

    /**
     * Both the icon and the background follow isFollower. A following user shows ic_following on
     * the pink selector; otherwise the button shows ic_follow on the white selector.
     */
    public void updateFollowButton(User store) {
        followButton.setImageResource(store.isFollower() ? R.drawable.ic_following : R.drawable.ic_follow);
        followButton.setBackgroundResource(store.isFollower()? R.drawable.btn_pink_selector : R.drawable.btn_white_selector);
    }

    public static FollowViewHolder newInstance(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_follow, viewGroup, false);
        return new FollowViewHolder(view);
    }
}
