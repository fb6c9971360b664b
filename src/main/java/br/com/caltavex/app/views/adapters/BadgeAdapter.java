package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.fragments.BadgeFragment;
import br.com.caltavex.app.models.Badge;
import br.com.caltavex.app.network.pagination.ArrayPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.BadgeViewHolder;

/**
 * A user's badges. Tapping one opens its details.
 */
public class BadgeAdapter extends PaginationAdapter<Badge, BadgeViewHolder> {

    //<editor-fold desc="Setup">
    public BadgeAdapter(Context context, PaginationCallback<ArrayPagedList<Badge>> pagination) {
        super(context, pagination);
    }
    //</editor-fold>

    /**
     * Badges carry no id, so they match by title; a refresh then updates a badge (say, now owned)
     * instead of listing it twice.
     */
    @Override
    public boolean equals(Badge oldItem, Badge newItem) {
        return oldItem != null && oldItem.title != null && newItem != null && oldItem.title.equals(newItem.title);
    }

    @Override
    public BadgeViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return BadgeViewHolder.newInstance(parent.getContext(), parent);
    }

    @Override
    public void onBindItemViewHolder(BadgeViewHolder holder, int position) {
        final Badge badge = getItem(position);
        holder.populate(badge);

        // Reset on every bind, so a recycled row opens the badge it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BadgeFragment.openWith(v.getContext(), badge);
            }
        });
    }
}
