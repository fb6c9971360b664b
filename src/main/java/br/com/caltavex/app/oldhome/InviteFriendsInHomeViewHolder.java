/*
 * Binds one row of the old home. populate sets its visibility and title from
 * User.invitationIsAvailable and the cached inviteFriendsInfo, and fetches that info through
 * ApiService.inviteFriendsInfo the first time it is missing. On success the holder stores the info
 * and asks ProductHomeAdapter to refresh, so the next populate shows the reward text.
 */
package br.com.caltavex.app.oldhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.InviteFriendsFragment;
import br.com.caltavex.app.models.InviteFriendsInfo;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import retrofit2.Response;

/**
 * The invite-friends row of the old home, shown only to users who can invite. Its title tells the
 * reward once the invite info arrives; the row is then bound again through the adapter. A tap
 * opens the invite screen.
 */
public class InviteFriendsInHomeViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.invite_friends_container) View containerView;
    @InjectView(R.id.invite_friends_title) TextView titleView;

    ProductHomeAdapter adapter;
    InviteFriendsInfo inviteFriendsInfo;
    /**
     * Only success is overridden, so after a failed request this stays true: the row keeps the
     * generic title and never asks again.
     */
    boolean requested = false;

    public InviteFriendsInHomeViewHolder(View itemView, ProductHomeAdapter adapter) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        this.adapter = adapter;
    }

    public void populate() {
        // A hidden row returns before any request is made.
        if (!User.invitationIsAvailable()) {
            containerView.setVisibility(View.GONE);
            return;
        }

        containerView.setVisibility(View.VISIBLE);

        if (inviteFriendsInfo == null) {
            titleView.setText(R.string.menu_invite_friends);
            requestInfo();
        } else {
            // The reward is the purchase and sale amounts summed: 10 and 15 give 25.
            titleView.setText(ViewUtils.getString(R.string.invite_friends_title,
                    inviteFriendsInfo.purchase + inviteFriendsInfo.sale));
        }
    }

    /**
     * Asked once per row.
     */
    void requestInfo() {
        if (!requested) {
            // Set before enqueueing, so a repeated populate while the call is still pending does
            // not start a second one.
            requested = true;
            ApiClient.getApi().inviteFriendsInfo().enqueue(new CallbackApi<InviteFriendsInfo>() {
                @Override
                public void success(InviteFriendsInfo info, Response response) {
                    // Calling super keeps CallbackApi's review header check.
                    super.success(info, response);
                    inviteFriendsInfo = info;
                    // The adapter binds the row again, and populate now takes the branch that
                    // shows the reward.
                    adapter.updateInviteFriends();
                }
            });
        }
    }

    @OnClick(R.id.invite_friends_container)
    public void openInviteFriends() {
        // Uses the item view's context, so no separate context is kept in the holder.
        InviteFriendsFragment.openWith(itemView.getContext());
    }

    public static InviteFriendsInHomeViewHolder newInstance(Context context, ViewGroup parent, ProductHomeAdapter adapter) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_invite_friends, parent, false);
        return new InviteFriendsInHomeViewHolder(itemView, adapter);
    }
}
