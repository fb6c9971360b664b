/*
 * Lists the users who liked something as follow rows: each Like is unwrapped to its user for
 * FollowViewHolder, and rows are matched by that user.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import br.com.caltavex.app.models.Like;
import br.com.caltavex.app.network.pagination.ArrayPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.FollowViewHolder;

/**
 * The users who liked a product, shown as follow rows.
 */
public class LikeAdapter extends PaginationAdapter<Like, FollowViewHolder> {

    //<editor-fold desc="Setup">
    public LikeAdapter(Context context, PaginationCallback<ArrayPagedList<Like>> pagination) {
        super(context, pagination);
    }
    //</editor-fold>

    @Override
    public boolean equals(Like oldItem, Like newItem) {
        // Likes of the same product match by their user.
        return oldItem != null && oldItem.user != null && newItem != null && oldItem.user.isSame(newItem.user);
    }

    @Override
    public FollowViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The same row view as the follower lists.
        return FollowViewHolder.newInstance(context, parent);
    }

    @Override
    public void onBindItemViewHolder(FollowViewHolder holder, int position) {
        Like like = getItem(position);
        // A null like is passed on to populate as a null user.
        holder.populate(like == null ? null : like.user);
    }
}
