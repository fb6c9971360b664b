/*
 * Shows the confirmation screen after a bundle offer is made: it reads a BundleUnit from the
 * "bundle" extra, then fills the seller avatar, name and location, up to a fixed number of item
 * thumbnails, and a message with the offer price in bold. openWith is the entry point and does
 * nothing on null input. Every exit, including finish and the return-home button, goes to
 * returnToMain. A tap on the seller photo opens that seller's profile, which relies on bundle
 * having been set in onInit.
 */
package br.com.caltavex.app.activities.bundle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.TypefaceSpan;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.viewholders.CheckoutBundleViewHolder;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

public class NewBundleSuccessActivity extends BaseAppbarActivity {

    /**
     * Set in onInit from the intent; it is non-null whenever the screen stays open, and
     * goToSellerStore depends on that.
     */
    BundleUnit bundle;

    @InjectView(R.id.bundle_success_msg)
    TextView messageView;

    @InjectView(R.id.user_photo)
    ImageView sellerPhotoView;

    @InjectView(R.id.user_name)
    TextView sellerTitleView;

    @InjectView(R.id.user_location)
    TextView sellerLocationView;

    /**
     * The number of slots comes from CheckoutBundleViewHolder, not from how many items the bundle
     * has.
     */
    ImageView[] itemsViews;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        bundle = getIntent().getParcelableExtra("bundle");
        // With no bundle, the screen leaves before the layout is set, so none of the view fields
        // below are touched; finish here goes to returnToMain.
        if(bundle == null){
            finish();
            return;
        }

        setContentView(R.layout.activity_new_bundle_success);
        itemsViews = CheckoutBundleViewHolder.setupItemsViews(contentView);
        sellerPhotoView.setImagePhoto(bundle.seller.avatar);
        sellerTitleView.setText(bundle.seller.getTitle().toLowerCase());
        sellerLocationView.setText(bundle.seller.getFormattedLocation().toLowerCase());

        // i walks bundle.items in step with the slots: with 2 items and 4 slots, slots 0 and 1 get
        // photos and slots 2 and 3 get the placeholder; items past the last slot are not shown.
        int i = 0;
        for (ImageView imageView : itemsViews) {
            // A null items list is handled like an empty one, so every slot gets the placeholder.
            if (bundle.items != null && bundle.items.size() > i) {
                imageView.setImagePhoto(bundle.items.get(i).defaultPhoto);
            } else {
                imageView.setImageResource(R.drawable.item_placeholder_success);
            }

            i++;
        }

        String formatedBuyerOfferPrice = ViewUtils.getFormattedCurrency(bundle.buyerOfferPrice);
        String messageF = ViewUtils.getString(R.string.newBundle_success_msg_details, formatedBuyerOfferPrice);

        // Finds the first place the formatted price appears in the message so that only that text
        // is bolded; if it has length 8 and starts at index 10, the span covers 10 to 18.
        int startOfferPrice = messageF.indexOf(formatedBuyerOfferPrice);
        SpannableStringBuilder messageSpannableF = new SpannableStringBuilder(messageF);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the price from becoming
        // bold.
        messageSpannableF.setSpan(new TypefaceSpan(getContext(), Typeface.BOLD), startOfferPrice, startOfferPrice + formatedBuyerOfferPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(messageSpannableF);
    }

    /**
     * Any finish call, from the toolbar or from onInit, sends the user to the main screen instead
     * of back to the previous one.
     */
    @Override
    public void finish() {
        returnToMain();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setToolbarIcon(R.drawable.ico_close);
        tintToolBarIcon(R.color.gray);
        setTitle(getString(R.string.newBundle_success_title));
    }

    @OnClick(R.id.return_to_home)
    public void goToHome() {
        returnToMain();
    }

    @OnClick(R.id.user_photo)
    public void goToSellerStore(){
        ProfileFragment.openWithUser(this, bundle.seller);
    }

    /**
     * Null input is ignored without error; otherwise the bundle travels as a Parcelable under the
     * same "bundle" key that onInit reads.
     */
    public static void openWith(BaseActivity context, BundleUnit bundle){
        if(context == null || bundle == null){
            return;
        }

        context.startActivityAndFinish(new Intent(context, NewBundleSuccessActivity.class).putExtra("bundle", bundle));
    }
}
