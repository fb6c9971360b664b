/*
 * Store-search row for one user. newInstance inflates item_profile and the constructor binds the
 * views. populate shows the avatar, title and location, and sets a click listener that records the
 * tap, saves the store as a search item and opens that profile.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.SearchStoreItem;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ProfileViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.user_photo) ImageView photoView;
    @InjectView(R.id.user_name) TextView nameView;
    @InjectView(R.id.user_location) TextView locationView;

    public ProfileViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this,itemView);
    }

    public void populate(final User profile,final int position) {

        if ( profile != null ) {

            // Without an avatar object, the image is loaded by avatarId instead.
            if ( profile.avatar != null ){

                photoView.setImagePhoto(profile.avatar);
            } else {

                photoView.setImageId(profile.avatarId);
            }
            nameView.setText(profile.getTitle().toLowerCase());
            locationView.setText(profile.getFormattedLocation().toLowerCase());

            // The listener captures this call's profile and position and is replaced on every
            // populate, so a recycled row opens the user it now shows. A null profile keeps the
            // old listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is tracked with its position and saved through SearchStoreItem
                    // before the profile screen is opened.
                    TrackingManager.sendEvent(TrackingAction.SearchStoreItemClick, profile.nickname, position);
                    SearchStoreItem.save(profile.nickname, profile.getTitle(), profile.avatarId);
                    ProfileFragment.openWithNickname(v.getContext(), profile.nickname);
                }
            });
        }
    }

    public static ProfileViewHolder newInstance(Context context, ViewGroup parent) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_profile,parent,false);
        return new ProfileViewHolder(view);
    }
}
