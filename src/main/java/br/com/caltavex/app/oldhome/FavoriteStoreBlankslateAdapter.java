/*
 * RecyclerView adapter that shows recommended stores between a header and a footer. The footer's
 * continue button is enabled only after at least one store is followed. Until setItems supplies a
 * list, the adapter shows a single loading row. changedUserFollow updates the followed set and
 * refreshes the footer, and a footer click notifies the listener.
 */
package br.com.caltavex.app.oldhome;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.views.viewholders.LoadingMoreViewHolder;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteStoreBlankslateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * With n items the rows are: header at 0, items at 1..n, footer at n+1; with no list there is
     * only the loading row.
     */
    static final int HEADER_VIEW_TYPE = 0;
    static final int ITEM_VIEW_TYPE = 1;
    static final int FOOTER_VIEW_TYPE = 2;
    static final int LOADING_VIEW_TYPE = 3;

    public interface FavoriteStoreBlankslateListener {
        void onContinueClick();
    }

    FavoriteStoreBlankslateListener listener;

    List<User> items;
    /**
     * Users followed since the last setItems; cleared whenever the list is replaced.
     */
    ArrayList<User> followItems = new ArrayList<>();

    public FavoriteStoreBlankslateAdapter(FavoriteStoreBlankslateListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null returns the adapter to its single loading row.
     */
    public void setItems(List<User> items) {
        this.items = items;
        followItems.clear();
        notifyDataSetChanged();
    }
    public ArrayList<User> getFollowItems() {
        return followItems;
    }

    /**
     * Null is ignored. A follower is appended, so a repeated report adds the same user again,
     * while remove takes out only one entry. Only the last row, the footer, is refreshed so its
     * button follows the set.
     */
    public void changedUserFollow(User user) {
        if (user != null) {
            if (user.isFollower()) {
                followItems.add(user);
            } else {
                followItems.remove(user);
            }
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items: 0 is header, 1 to 3 are items, 4 is footer. With a null list, every
        // position is the loading type.
        return items == null ? LOADING_VIEW_TYPE : position == 0 ? HEADER_VIEW_TYPE : position <= items.size() ? ITEM_VIEW_TYPE : FOOTER_VIEW_TYPE;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                holder = new RecyclerView.ViewHolder(getView(parent, R.layout.item_favorite_store_blankslate_header)) {
                };
                break;
            case ITEM_VIEW_TYPE:
                holder = FavoriteStoreRecommendedHolder.newInstance(parent.getContext(), parent);
                break;
            case FOOTER_VIEW_TYPE:
                holder = new FooterViewHolder(getView(parent, R.layout.item_favorite_store_blankslate_footer));
                break;
            case LOADING_VIEW_TYPE:
                holder = LoadingMoreViewHolder.newInstance(parent.getContext(), parent);
                break;
        }
        return holder;
    }

    @NonNull
    protected View getView(ViewGroup parent, int resLayout) {
        return LayoutInflater.from(parent.getContext()).inflate(resLayout, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_VIEW_TYPE:
                FavoriteStoreRecommendedHolder itemholder = (FavoriteStoreRecommendedHolder) holder;
                // Items are offset by the header row, so position 1 binds items.get(0).
                itemholder.populate(items.get(position - 1));
                break;
            case FOOTER_VIEW_TYPE:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.populate();
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer add two rows to the item count; the loading state is one row.
        return items != null ? items.size() + 2 : 1;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.button)
        View button;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void populate() {
            // Enabled only while the followed set is non-empty; the click listener is set again on
            // every bind.
            button.setEnabled(!followItems.isEmpty());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContinueClick();
                    }
                }
            });
        }
    }
}
