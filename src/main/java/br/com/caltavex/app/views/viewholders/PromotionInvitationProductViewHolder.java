/*
 * Row for one product inside a promotion invitation, showing the photo, the title, the current
 * price struck through and the promotional price. newInstance inflates
 * item_promotion_invitation_product. The constructor binds the views and sets the strike-through
 * once, and the flag stays on the view across populate calls.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.PromotionItem;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class PromotionInvitationProductViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.product_photo) ImageView photoView;
	@InjectView(R.id.product_title) TextView titleView;
    @InjectView(R.id.product_original_price) TextView originalPriceView;
    @InjectView(R.id.product_promotional_price) TextView promotionalPriceView;

    public PromotionInvitationProductViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this,itemView);
        // OR-ing in the flag keeps whatever paint flags the view already had.
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void populate(PromotionItem promotionItem) {

        // Nothing is updated unless both the item and its product are present.
        if(promotionItem == null || promotionItem.product == null) return;

        // A missing photo shows the error image and a missing title clears the text.
        photoView.setImagePhoto(promotionItem.product.defaultPhoto);

        titleView.setText(promotionItem.product.title != null ? promotionItem.product.title.toLowerCase() : null);

        // currentPrice goes to the struck-through view and promotionalPrice to the plain one, both
        // through the same currency formatter.
        originalPriceView.setText(ViewUtils.getFormattedCurrency(promotionItem.currentPrice));
        promotionalPriceView.setText(ViewUtils.getFormattedCurrency(promotionItem.promotionalPrice));
    }

    public static PromotionInvitationProductViewHolder newInstance(Context context, ViewGroup parent) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_promotion_invitation_product,parent,false);
        return new PromotionInvitationProductViewHolder(view);
    }
}
