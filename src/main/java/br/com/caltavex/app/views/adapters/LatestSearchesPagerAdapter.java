/*
 * Binds each latest search by its runtime type, since T is not constrained: store items and
 * product items get their own image shape, label and click action, and the holder's views are
 * built in code. A tap first sends a tracking event with the item's position at bind time. Then a
 * store is saved again and its profile opens, while a product term is searched again, in its saved
 * category when it has one.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.presenters.RecyclerPagerAdapter;
import br.com.caltavex.app.fragments.SearchProductResultFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.SearchProductItem;
import br.com.caltavex.app.models.SearchStoreItem;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

/**
 * The user's latest searches as a strip of small pages, PAGE_WIDTH of the pager each: a
 * SearchProductItem (a term, with the photo of its first result) or a SearchStoreItem (a store,
 * with its avatar in a circle). Tapping one runs that search again or opens that store.
 */
public class LatestSearchesPagerAdapter<T> extends RecyclerPagerAdapter<T, LatestSearchesPagerAdapter.LatestSearchViewHolder> {

    /**
     * A quarter of the pager's width per page, so four pages fit side by side.
     */
    static final float PAGE_WIDTH = 0.25f;

    /**
     * Every position gets the same width.
     */
    @Override
    public float getPageWidth(int position) {
        return PAGE_WIDTH;
    }

    @Override
    public LatestSearchViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // Stores and products share one layout, so viewType is not used.
        return new LatestSearchViewHolder(container.getContext());
    }

    @Override
    public void onBindViewHolder(LatestSearchViewHolder holder, final int position) {
        final T item = getItem(position);

        // Each branch sets its own circle flag, image, text and click listener, because a holder
        // can be reused for the other kind of item.
        if (item instanceof SearchStoreItem) {
            final SearchStoreItem storeItem = (SearchStoreItem) item;
            holder.imageView.setCircle(true);
            holder.imageView.setImageId(storeItem.photoId);
            // A null title leaves the label empty instead of throwing on toLowerCase.
            holder.textView.setText(storeItem.title == null ? null : storeItem.title.toLowerCase());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final value captured when the holder was bound.
                    TrackingManager.sendEvent(TrackingAction.LatestSearchesStoreClick, storeItem.nickname, position);
                    // Saving again moves the store to the front of the latest searches.
                    SearchStoreItem.save(storeItem.nickname, storeItem.title, storeItem.photoId);
                    ProfileFragment.openWithNickname(v.getContext(), storeItem.nickname);
                }
            });
        } else if (item instanceof SearchProductItem) {
            final SearchProductItem productItem = (SearchProductItem) item;
            // The circle flag is turned off again here, since a holder can come from a store.
            holder.imageView.setCircle(false);
            holder.imageView.setImageId(productItem.photoId);
            holder.textView.setText(productItem.term);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The term goes into the event in the place where store clicks put the
                    // nickname.
                    TrackingManager.sendEvent(TrackingAction.LatestSearchesProductClick, productItem.term, position);
                    // The search is repeated in the category it was made in, when there was one.
                    Category category = TextUtils.isEmpty(productItem.category) ? null : Category.categoryFromSlug(productItem.category);
                    // category is null when the saved category string is null or empty.
                    SearchProductResultFragment.openWithQuery(v.getContext(), productItem.term, category);
                }
            });
        }
    }

    /**
     * A square photo over one line of text, built in code.
     */
    public static class LatestSearchViewHolder extends RecyclerPagerAdapter.ViewHolder {

        static final int IMAGE_SIZE_DP = 56;
        static final int PADDING_DP = 8;

        final ImageView imageView;
        final TextView textView;

        public LatestSearchViewHolder(Context context) {
            // The LinearLayout passed to super becomes itemView, which is cast back below.
            super(new LinearLayout(context));

            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            // One padding value in pixels is used on all four sides and again as the label's top
            // margin.
            int padding = ViewUtils.dpToPx(PADDING_DP);
            layout.setPadding(padding, padding, padding, padding);

            // The image is a square of IMAGE_SIZE_DP converted to pixels.
            int imageSize = ViewUtils.dpToPx(IMAGE_SIZE_DP);
            imageView = new ImageView(context);
            layout.addView(imageView, new LinearLayout.LayoutParams(imageSize, imageSize));

            textView = new TextView(context);
            // One line, with an ellipsis at the end, so a long term or title does not make the
            // page taller.
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_dark));
            // A full-width label lets the centred gravity centre the text under the image.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.topMargin = padding;
            layout.addView(textView, textParams);
        }
    }
}
