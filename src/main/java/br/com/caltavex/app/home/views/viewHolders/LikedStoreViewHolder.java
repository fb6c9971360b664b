/*
 * Binds a User row through StoreViewHolder. First, a user with no follower list is given one
 * holding the current session user's id, and after the parent binding its stats text is written
 * into infoView. A null user is skipped entirely, and with no session user the list stays null.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.ViewGroup;

import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.User;

import java.util.ArrayList;

public class LikedStoreViewHolder extends StoreViewHolder {

    public LikedStoreViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(User object) {
        if(object != null) {
            User user = SessionManager.getCurrentUser();

            if(user != null && object.followerIds == null) {
                object.followerIds = new ArrayList<>();
                object.followerIds.add(user.id);
            }

            super.bind(object);

            infoView.setText(object.getStats());
        }
    }

}
