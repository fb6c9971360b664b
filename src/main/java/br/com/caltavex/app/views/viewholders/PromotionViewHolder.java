/*
 * Presents one promotion as a clickable list card. newInstance inflates the item layout and builds
 * the holder, whose constructor injects the views. populate then shows or hides the card, fills
 * the banner and expiry text, and makes a tap open the promotion screen for the bound promotion.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.PromotionFragment;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class PromotionViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.banner) public ImageView bannerView;
    @InjectView(R.id.expires_at) TextView expiresAtView;
    @InjectView(R.id.promotion_container) LinearLayout containerView;

    public PromotionViewHolder(View itemView) {
        super(itemView);

        ButterKnife.inject(this, itemView);
    }

    /**
     * Null hides the card and leaves the click handler unset. The banner loads when both the
     * banners and the card image exist and is cleared otherwise; the expiry text is set on every
     * non-null bind.
     */
    public void populate(final Promotion promotion) {
        if (promotion == null) {
            containerView.setVisibility(View.GONE);
            return;
        }
        // Needed for recycled holders that a previous null bind hid.
        containerView.setVisibility(View.VISIBLE);

        bannerView.setImagePhoto(promotion.banners != null ? promotion.banners.bannerCard : null);

        expiresAtView.setText(promotion.getExpireText());

        // Each non-null bind installs a fresh listener that captures this promotion, so a tap on a
        // recycled card opens the latest one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionFragment.openWith(v.getContext(), promotion);
            }
        });
    }

    public static PromotionViewHolder newInstance(Context context, ViewGroup viewGroup) {
        // attachToRoot is false, so the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_promotion, viewGroup, false);
        return new PromotionViewHolder(view);
    }
}
