/*
 * Shows a paged list of users, each bound to a ProfileViewHolder together with its position.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.pagination.UserPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.ProfileViewHolder;

public class ProfileAdapter extends PaginationAdapter<User, ProfileViewHolder> {

    //<editor-fold desc="Setup">
    public ProfileAdapter(Context context, PaginationCallback<UserPagedList> pagination) {
        super(context, pagination);
    }
    //</editor-fold>

    @Override
    public boolean equals(User oldItem, User newItem) {
        // A null old item never matches; otherwise identity is decided by User.isSame.
        return oldItem != null && oldItem.isSame(newItem);
    }

    @Override
    public ProfileViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return ProfileViewHolder.newInstance(parent.getContext(), parent);
    }

    @Override
    public void onBindItemViewHolder(ProfileViewHolder holder, int position) {
        // The holder receives the adapter position along with the user.
        holder.populate(getItem(position), position);
    }
}
