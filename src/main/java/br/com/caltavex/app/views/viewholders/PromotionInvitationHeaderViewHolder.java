/*
 * Header of a promotion invitation list. It shows the promotion banner, its expiry date and a
 * product count, with a message worded by whether the invitation is joined or only opened.
 * newInstance inflates item_promotion_invitation_header.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.PromotionInvitation;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.TypefaceSpan;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class PromotionInvitationHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Placeholder found in the plural message and replaced by the formatted product count.
     */
    static final String NUM_PRODUCT_KEY = "{num_product}";

    @InjectView(R.id.banner) ImageView bannerView;
    @InjectView(R.id.date) TextView dateView;
    @InjectView(R.id.num_products) TextView numProductsView;

    public PromotionInvitationHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this,itemView);
    }

    public void populate(PromotionInvitation invitation) {

        if(invitation == null) return;

        final Context context = bannerView.getContext();
        // Any link of the banner chain may be null, and then the banner keeps the image it already
        // had.
        if(invitation.promotion != null && invitation.promotion.banners != null && invitation.promotion.banners.bannerHeader != null) {
            bannerView.setImagePhoto(invitation.promotion.banners.bannerHeader);
        }
        if(invitation.promotion != null) {
            dateView.setText(ViewUtils.parseDate(invitation.promotion.expireAt));
        }
        // A null count hides the line instead of showing zero.
        if(invitation.productsSize == null) {
            numProductsView.setVisibility(View.GONE);
        } else {

            // the product count placeholder is replaced and shown in bold
            String numProducts = context.getResources().getQuantityString(R.plurals.promotion_invitation_num_product, invitation.productsSize,invitation.productsSize);
            // The count picks the plural form of both strings, but only numProducts has the count
            // formatted into its text.
            String message = context.getResources().getQuantityString(invitation.isJoined() ? R.plurals.promotion_invitation_joined_num_product_msg : R.plurals.promotion_invitation_opened_num_product_msg, invitation.productsSize);
            // The bold range is the placeholder's position in the original message plus the length
            // of its replacement. For example, with "you have {num_product} in it" and "3
            // products", start is 9 and end is 19, which covers exactly the inserted text.
            final int start = message.indexOf(NUM_PRODUCT_KEY);
            final int end = start+numProducts.length();
            message = message.replace(NUM_PRODUCT_KEY,numProducts);
            final SpannableStringBuilder ssb = new SpannableStringBuilder(message);
            ssb.setSpan(new TypefaceSpan(numProductsView.getContext(), Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numProductsView.setText(ssb);
            numProductsView.setVisibility(View.VISIBLE);
        }

    }

    public static PromotionInvitationHeaderViewHolder newInstance(Context context,ViewGroup parent) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_promotion_invitation_header,parent,false);
        return new PromotionInvitationHeaderViewHolder(view);
    }
}
