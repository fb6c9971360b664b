/*
 * Shows a promotion invitation as a grid whose first cell is a header bound to the invitation,
 * followed by the paged promotion items that the grid base class loads through the pagination
 * callback. The header stays at adapter position 0 because this class reports its own view type
 * there and shifts every count and position mapping by one. The base class therefore still works
 * only with the item list.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import br.com.caltavex.app.models.PromotionInvitation;
import br.com.caltavex.app.models.PromotionItem;
import br.com.caltavex.app.models.pagination.PromotionItemPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.viewholders.PromotionInvitationHeaderViewHolder;
import br.com.caltavex.app.views.viewholders.PromotionInvitationProductViewHolder;

public class PromotionInvitationDetailsAdapter extends GridAdapter<PromotionItem, PromotionInvitationProductViewHolder> {
  public static final int HEADER_VIEW_TYPE = 3;
  /**
   * Read only when the header at position 0 is bound; setInvitation replaces it.
   */
  PromotionInvitation invitation;

  public PromotionInvitationDetailsAdapter(Context context,
                                           PromotionInvitation invitation,
                                           PaginationCallback<PromotionItemPagedList> paginationCallback) {
    super(context, paginationCallback);
    this.invitation = invitation;
  }

  public void setInvitation(PromotionInvitation invitation) {
    this.invitation = invitation;
    // Only the header depends on the invitation, so rebinding position 0 is enough to show the new
    // one.
    notifyItemChanged(0);
  }

  /**
   * Two items match when their ids are equal; a null old item never matches.
   */
  @Override public boolean equals(PromotionItem item, PromotionItem newItem) {
    return item != null && item.id == newItem.id;
  }

  @Override public int getContentItemViewType(int position) {
    // Position 0 is always the header; every other position keeps the base class's type.
    return position == 0 ? HEADER_VIEW_TYPE : super.getContentItemViewType(position);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (getItemViewType(position)) {
    case HEADER_VIEW_TYPE:
      ((PromotionInvitationHeaderViewHolder) holder).populate(invitation);
      break;
    default:
      // Product cells go to the base class, which relies on the shifted position mapping below.
      super.onBindViewHolder(holder, position);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    RecyclerView.ViewHolder holder;
    switch (viewType) {
    case HEADER_VIEW_TYPE:
      holder = PromotionInvitationHeaderViewHolder.newInstance(context, viewGroup);
      break;
    default:
      holder = super.onCreateViewHolder(viewGroup, viewType);
    }
    return holder;
  }

  @Override public int getItemSize() {
    // One extra slot for the header.
    return super.getItemSize() + 1;
  }

  @Override public int getItemPositionInList(int positionInAdapter) {
    // Removes the header slot before the base class mapping, so adapter position 3 is passed on as
    // 2.
    return super.getItemPositionInList(positionInAdapter - 1);
  }

  @Override public int getItemPositionInAdapter(int positionInList) {
    // Inverse of the mapping above: the base class position moves down by one to leave room for
    // the header.
    return super.getItemPositionInAdapter(positionInList) + 1;
  }

  @Override public int getContentItemViewCount() {
    // The header counts as one more content view.
    return super.getContentItemViewCount() + 1;
  }

  @Override public PromotionInvitationProductViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
    return PromotionInvitationProductViewHolder.newInstance(viewGroup.getContext(), viewGroup);
  }

  @Override public void onBindItemViewHolder(PromotionInvitationProductViewHolder holder, int position) {
    holder.populate(getItem(position));
  }
}
