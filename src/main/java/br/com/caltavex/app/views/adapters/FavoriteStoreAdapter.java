/*
 * Binds store rows, each one a User, for a list filled page by page through the given
 * PaginationCallback. A store that comes again on a later page replaces the listed one where
 * User.isSame matches, instead of being listed twice.
 */
package br.com.caltavex.app.views.adapters;

import android.view.ViewGroup;

import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.pagination.UserPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.FavoriteStoreViewHolder;

/**
 * Stores with a follow button and three sample products each.
 */
public class FavoriteStoreAdapter extends PaginationAdapter<User, FavoriteStoreViewHolder> {

    //<editor-fold desc="Setup">
    public FavoriteStoreAdapter(BaseActivity activity, PaginationCallback<UserPagedList> pagination) {
        super(activity, pagination);
    }
    //</editor-fold>

    @Override
    public boolean equals(User oldItem, User newItem) {
        // A null old item never matches. Identity comes from User.isSame.
        return oldItem != null && oldItem.isSame(newItem);
    }

    @Override
    public FavoriteStoreViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context, the activity given to the constructor, and
        // not with parent.getContext().
        return FavoriteStoreViewHolder.newInstance(context, parent);
    }

    @Override
    public void onBindItemViewHolder(FavoriteStoreViewHolder holder, int position) {
        holder.populate(getItem(position));
    }
}
