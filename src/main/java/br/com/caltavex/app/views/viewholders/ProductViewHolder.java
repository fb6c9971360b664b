/*
 * Product card for a RecyclerView. newInstance inflates item_product and the constructor binds the
 * views through ButterKnife. After that, populateWith fills the title, photo, price info, optional
 * seller avatar, optional like button and discount from one Product. The fields are public, so
 * subclasses such as the bundle holder can reach them.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.TypefaceSpan;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.LikeButtonView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.product_card) public CardView cardView;
    @InjectView(R.id.product_photo) public ImageView photoView;
    @InjectView(R.id.product_title) public TextView titleView;
    @InjectView(R.id.product_info) public TextView infoView;
    @Optional @InjectView(R.id.product_user_photo) public ImageView userPhotoView;
    @Optional @InjectView(R.id.product_user_photo_container) public View userPhotoContainer;
    @Optional @InjectView(R.id.product_like) public LikeButtonView likeView;
    @InjectView(R.id.product_discount) public TextView discountView;

    public ProductViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this,itemView);
        // Turning off corner-overlap prevention keeps the CardView from adding extra inner padding
        // for its rounded corners on older platforms.
        cardView.setPreventCornerOverlap(false);
    }

    public void populateWith(Product product) {

        // A null product leaves the views as they were.
        if(product == null) return;

        // A null title clears the text instead of throwing.
        titleView.setText(product.title == null ? null : product.title.toLowerCase());
        // The photo is cleared when missing, so a recycled card does not keep the previous
        // product's image.
        if(product.defaultPhoto != null) {
            photoView.setImagePhoto(product.defaultPhoto);
        } else {
            photoView.setImageDrawable(null);
        }

        String priceText = ViewUtils.getFormattedCurrency(product.price);
        String info = priceText;
        // With a size, the price goes into the product_price_text_with_size format. The spans
        // below assume the price comes first in that format.
        if(!TextUtils.isEmpty(product.size)) {

            info = ViewUtils.getString(R.string.product_price_text_with_size,priceText,product.size);
        }

        // only the price part is highlighted
        SpannableStringBuilder ssb = new SpannableStringBuilder(info.toLowerCase());
        // Both spans cover characters 0 to priceText.length(). For example, a 9-character price
        // makes the first 9 characters bold and pink.
        ssb.setSpan(new TypefaceSpan(ViewUtils.getContext(), Typeface.BOLD), 0, priceText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ViewUtils.getResources().getColor(R.color.pink)), 0, priceText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        infoView.setText(ssb);

        // Only layouts that have the avatar view get one, and a missing avatar shows the listing
        // placeholder.
        if ( userPhotoView != null ) {

            if (product.user != null && product.user.avatar != null) {
                userPhotoView.setImagePhoto(product.user.avatar);
            } else {
                userPhotoView.setImageResource(R.drawable.avatar_placeholder_listing);
            }
        }

        if ( likeView != null ){
            likeView.setProduct(product);
        }

        // The product fills in the discount label itself.
        product.populateDiscountView(discountView);
    }

    public static ProductViewHolder newInstance(Context context, ViewGroup parent) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_product,parent,false);
        return new ProductViewHolder(view);
    }
}
