/*
 * Shows promotion invitations in a grid and passes the listener to each holder on bind. Rows are
 * identified by their promotion's slug.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import br.com.caltavex.app.models.PromotionInvitation;
import br.com.caltavex.app.models.pagination.PromotionInvitationPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.PromotionInvitationViewHolder;

public class PromotionInvitationAdapter extends GridAdapter<PromotionInvitation, PromotionInvitationViewHolder> {
    /**
     * This is passed to every holder on bind, so each row uses whichever listener was set at its
     * last bind.
     */
    PromotionInvitationViewHolder.PromotionInvitationListener listener;

    //<editor-fold desc="Setup">
    public PromotionInvitationAdapter(Context context, PaginationCallback<PromotionInvitationPagedList> pagination, PromotionInvitationViewHolder.PromotionInvitationListener listener) {
        super(context, pagination);
        this.listener = listener;
    }
    //</editor-fold>

    public void setListener(PromotionInvitationViewHolder.PromotionInvitationListener listener) {
        // No rows are notified here, so rows already on screen keep the previous listener until
        // they are rebound.
        this.listener = listener;
    }

    @Override
    public boolean equals(PromotionInvitation oldItem, PromotionInvitation newItem) {
        // Two invitations match only when both have a promotion and the old slug equals the new
        // one. A null old item, a missing promotion or a null old slug never matches.
        return oldItem != null && oldItem.promotion != null
                && newItem.promotion != null && oldItem.promotion.slug != null
                && oldItem.promotion.slug.equals(newItem.promotion.slug);
    }

    @Override
    public PromotionInvitationViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return PromotionInvitationViewHolder.newInstance(parent.getContext(), parent);
    }

    @Override
    public void onBindItemViewHolder(PromotionInvitationViewHolder holder, int position) {
        PromotionInvitation invitation = getItem(position);
        // The listener is given on every bind, so recycled holders pick up the current one.
        holder.populate(invitation, listener);
    }
}
