/*
 * Binds a paged list of users to FollowViewHolder rows. Each holder is built from the adapter's
 * context and filled from the user at its position. Loading pages is left to PaginationAdapter and
 * the callback passed in.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.pagination.UserPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.FollowViewHolder;

/**
 * A user's followers or followed stores, each with a follow button.
 */
public class FollowAdapter extends PaginationAdapter<User, FollowViewHolder> {

    //<editor-fold desc="Setup">
    public FollowAdapter(Context context, PaginationCallback<UserPagedList> pagination) {
        super(context, pagination);
    }
    //</editor-fold>

    @Override
    public boolean equals(User oldItem, User newItem) {
        // A null old user never matches. Any other pair is decided by User.isSame, so the match
        // rule lives in the model.
        return oldItem != null && oldItem.isSame(newItem);
    }

    @Override
    public FollowViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return FollowViewHolder.newInstance(context, parent);
    }

    @Override
    public void onBindItemViewHolder(FollowViewHolder holder, int position) {
        holder.populate(getItem(position));
    }
}
