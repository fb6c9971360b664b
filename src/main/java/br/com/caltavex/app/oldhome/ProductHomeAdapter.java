/*
 * Extends the product grid adapter for the home screen by inserting three full-width rows among
 * the products: a banner carousel at position 0, a promotions block after two product rows, and an
 * invite-friends row after two more product rows. The position helpers translate between adapter
 * positions and indexes in the product list, so products can still be addressed by list index.
 * View types decide which holder is created and bound, and the inserted rows span all numColumns
 * columns. Banner and promotion lists can be saved to a Bundle and restored from it.
 */
package br.com.caltavex.app.oldhome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import br.com.caltavex.app.home.views.viewHolders.BannersViewHolder;
import br.com.caltavex.app.models.Banner;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.adapters.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductHomeAdapter extends ProductAdapter {

    public static final int BANNER_VIEW_TYPE = 3;
    public static final int PROMOTION_VIEW_TYPE = 4;
    public static final int INVITE_FRIENDS_VIEW_TYPE = 5;

    List<Banner> banners;

    List<Promotion> promotions;
    int countPromotions;

    SwipeRefreshLayout swipeRefreshLayout;

    FragmentManager fragmentManager;

    public ProductHomeAdapter(Context context, PaginationCallback<ProductPagedList> callback, ProductAdapterListener listener, SwipeRefreshLayout swipeRefreshLayout, FragmentManager fragmentManager) {
        super(context, callback, listener);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.fragmentManager = fragmentManager;
    }

    public void setBanners(List<Banner> banners) {
        if (banners != null) {
            this.banners = banners;
            // The banner row is always adapter position 0, so only that row is rebound.
            notifyItemChanged(0);
        }
    }

    public void setPromotions(List<Promotion> promotions, int countPromotions) {
        this.promotions = promotions;
        this.countPromotions = countPromotions;

        notifyItemChanged(getPromotionPosition());
    }

    public void updateInviteFriends() {
        int position = getInviteFriendsPosition();
        // The invite row exists only once enough products fill the rows before it. The position is
        // therefore checked against the current item count before notifying.
        if (position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getContentItemViewCount() {
        return super.getContentItemViewCount() + 3;
    }

    @Override
    public int getItemPositionInList(int itemPosition) {
        // Example with numColumns 2 (promotion at 5, invite at 10): adapter 3 maps to list 2,
        // adapter 7 maps to list 5, and adapter 11 maps to list 8.
        int position = itemPosition;
        if (itemPosition < getPromotionPosition()) {
            position--;//exclui banner
        } else if (itemPosition < getInviteFriendsPosition()) {
            position -= 2;//exclui banner e promocao
        } else {
            position -= 3;//exclui banner, promocao e convide amigos.
        }

        return position;
    }

    @Override
    public int getItemPositionInAdapter(int listPosition) {
        int position = listPosition;
        // This is the inverse of getItemPositionInList, with each threshold lowered by the rows
        // already excluded before it. With numColumns 2, list 3 maps to adapter 4, list 4 maps to
        // 6, and list 8 maps to 11.
        if (listPosition < getPromotionPosition() - 1) {
            position++;//inclui banner
        } else if (listPosition < getInviteFriendsPosition() - 2) {
            position += 2;//inclui banner e promocao
        } else {
            position += 3;//inclui banner, promocao e convide amigos.
        }

        return position;
    }

    public int getPromotionPosition() {
        // With numColumns 2 this is 5: the banner is at 0, then products fill positions 1 to 4.
        return numColumns * 2 + 1;//numColumns para cada linha, +1 banner
    }

    public int getInviteFriendsPosition() {
        // With numColumns 2 this is 10: the promotion is at 5, followed by products at 6 to 9.
        return numColumns * 4 + 2;//numColumns para cada linha, +1 banner +1 promoção
    }


    @Override
    public int getContentItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = BANNER_VIEW_TYPE;
        } else if (position == getPromotionPosition()) {
            viewType = PROMOTION_VIEW_TYPE;
        } else if (position == getInviteFriendsPosition()) {
            viewType = INVITE_FRIENDS_VIEW_TYPE;
        } else {
            viewType = super.getContentItemViewType(position);
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from getItemViewType, so each special case here must match the holder
        // created for it in onCreateViewHolder, or the cast fails.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case BANNER_VIEW_TYPE:
                BannersViewHolder bannersViewHolder = (BannersViewHolder) holder;
                bannersViewHolder.bind(banners);
                break;
            case INVITE_FRIENDS_VIEW_TYPE:
                InviteFriendsInHomeViewHolder inviteFriendsInHomeViewHolder = (InviteFriendsInHomeViewHolder) holder;
                inviteFriendsInHomeViewHolder.populate();
                break;
            case PROMOTION_VIEW_TYPE:
                PromotionsInHomeViewHolder promotionsInHomeViewHolder = (PromotionsInHomeViewHolder) holder;
                promotionsInHomeViewHolder.populate(promotions, countPromotions);
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case BANNER_VIEW_TYPE:
                holder = new BannersViewHolder(parent);
                break;
            case PROMOTION_VIEW_TYPE:
                holder = PromotionsInHomeViewHolder.newInstance(context, parent);
                break;
            case INVITE_FRIENDS_VIEW_TYPE:
                holder = InviteFriendsInHomeViewHolder.newInstance(context, parent, this);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public int getItemSize() {
        // Each inserted row is counted only when the running count reaches its position. With
        // numColumns 2 and 9 products: 9 reaches 5, giving 10; 10 reaches 10, giving 11; adding
        // the banner gives 12. With 4 products neither row is added and the total is 5.
        int count = super.getItemSize();
        //BANNER_VIEW_TYPE posição 0 sempre será banner
        if (count >= getPromotionPosition()) {
            count++;
        }
        if (count >= getInviteFriendsPosition()) {
            count++;
        }

        return count + 1;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize;
        switch (getItemViewType(position)) {
            case BANNER_VIEW_TYPE:
            case PROMOTION_VIEW_TYPE:
            case INVITE_FRIENDS_VIEW_TYPE:
                // The three inserted rows take the whole row width instead of one grid cell.
                spanSize = numColumns;
                break;

            default:
                spanSize = super.getSpanSize(position);
                break;
        }
        return spanSize;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The banner auto-scroll timer runs only while its row is attached. It stops when the row
        // is scrolled away and starts again when the row returns.
        if (holder instanceof BannersViewHolder) {
            ((BannersViewHolder) holder).getAutomaticScroller().onStopBannersTimer();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BannersViewHolder) {
            ((BannersViewHolder) holder).getAutomaticScroller().onStartBannersTimer();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (banners != null) {
            // The lists are copied into new ArrayLists because the Bundle setter takes that type.
            // The keys match those read in onRestoreInstanceState.
            outState.putParcelableArrayList("banners", new ArrayList<>(banners));
        }
        if (promotions != null) {
            outState.putParcelableArrayList("promotion", new ArrayList<>(promotions));
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("banners")) {
                //atribui direto, sem setBanners(), para não chamar notifyItemChanged().
                banners = savedInstanceState.getParcelableArrayList("banners");
            }
            if (savedInstanceState.containsKey("promotion")) {
                promotions = savedInstanceState.getParcelableArrayList("promotion");
            }
        }
    }
}
