/*
 * Shows one promotion invitation as a list card. newInstance inflates the card layout, and the
 * constructor wires its views through ButterKnife. populate then fills the banner and action label
 * and sets the card's click handler. A click goes to the listener passed to populate when there is
 * one, and otherwise opens the admin promotion details screen for that invitation.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.AdminPromotionDetailsFragment;
import br.com.caltavex.app.models.PromotionInvitation;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class PromotionInvitationViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.banner) ImageView bannerView;
    @InjectView(R.id.action) TextView actionView;
    @InjectView(R.id.promotion_container) View containerView;

    public PromotionInvitationViewHolder(View itemView) {
        super(itemView);
        // Must run before populate, because populate dereferences the injected fields.
        ButterKnife.inject(this, itemView);
    }

    /**
     * A null invitation hides the whole card and binds no click handler. The banner is set when the
     * promotion, its banners and the card banner are all present, and cleared otherwise.
     */
    public void populate(final PromotionInvitation invitation, final PromotionInvitationListener listener) {
        if (invitation == null) {
            containerView.setVisibility(View.GONE);
            return;
        }
        // Restores visibility, because a recycled holder may have been hidden by an earlier null
        // bind.
        containerView.setVisibility(View.VISIBLE);

        bannerView.setImagePhoto(invitation.promotion != null && invitation.promotion.banners != null ? invitation.promotion.banners.bannerCard : null);

        // The label depends only on isJoined: a joined invitation gets the joined action text, and
        // any other invitation gets the opened one.
        actionView.setText(invitation.isJoined() ? R.string.promotion_invitation_joined_action : R.string.promotion_invitation_opened_action);

        // A new listener replaces the one from any earlier bind, so the listener and invitation
        // captured here are those of this call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInvitationClick(invitation);
                } else {
                    AdminPromotionDetailsFragment.openWith(v.getContext(), invitation);
                }

            }
        });
    }

    public static PromotionInvitationViewHolder newInstance(Context context, ViewGroup viewGroup) {
        // attachToRoot is false, so the RecyclerView attaches the item to the parent rather than
        // this call.
        View view = LayoutInflater.from(context).inflate(R.layout.item_promotion_invitation, viewGroup, false);
        return new PromotionInvitationViewHolder(view);
    }

    public interface PromotionInvitationListener {
        void onInvitationClick(PromotionInvitation promotionInvitation);
    }

}
