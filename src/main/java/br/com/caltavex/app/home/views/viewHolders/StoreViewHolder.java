/*
 * Shows one store user in a pager: the avatar, the lowercased title and location, two sample
 * product thumbnails and a follow toggle. The constructor finds the two product images by id,
 * because they are not injected fields, and gives each a background colour through
 * ColorsUtils.ImageBgHelper. bind fills the views and installs click listeners. The follow
 * listener either toggles through FollowUserManager and redraws the button on success, or sends a
 * signed-out user to sign-in.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.base.presenters.RecyclerPagerAdapter;
import br.com.caltavex.app.base.views.BindViewHolder;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.managers.FollowUserManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.utils.ColorsUtils;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Response;

public class StoreViewHolder extends RecyclerPagerAdapter.ViewHolder implements BindViewHolder<User> {

    @InjectView(R.id.user_photo) ImageView photoView;
    @InjectView(R.id.user_name) TextView nameView;
    @InjectView(R.id.user_location) TextView infoView;
    @InjectView(R.id.follow_button) android.widget.ImageView followButton;

    /**
     * Fixed at two slots, matching product_1 and product_2 in the layout and the loop bound in
     * bind.
     */
    ImageView[] productsView = new ImageView[2];

    public StoreViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_feed_store);

        productsView[0] = (ImageView) ButterKnife.findById(itemView, R.id.product_1);
        productsView[1] = (ImageView) ButterKnife.findById(itemView, R.id.product_2);

        ColorsUtils.ImageBgHelper imageBgHelper = new ColorsUtils.ImageBgHelper();
        for(ImageView item : productsView) imageBgHelper.setColor(item);
    }

    @Override public void bind(final User item) {
        // A null user leaves the previous binding in place, including its click listeners.
        if(item == null) return;

        photoView.setImagePhoto(item.avatar);
        nameView.setText(item.getTitle().toLowerCase());
        infoView.setText(item.getFormattedLocation().toLowerCase());

        updateFollowButton(item);

        for (int i = 0; i < 2; i++) {
            // Slots past the end of the sample list get a null photo and a listener that does
            // nothing. With one sample product, for example, slot 0 shows and opens it while slot
            // 1 stays blank.
            int count = item.sampleProducts == null ? 0 : item.sampleProducts.size();
            final Product product = i < count ? item.sampleProducts.get(i) : null;
            productsView[i].setImagePhoto(product == null ? null : product.defaultPhoto);
            productsView[i].setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // product is captured per slot, so each listener opens the product that was
                    // bound when bind ran.
                    if(product != null) ProductDetailsByIdFragment.openWithProductId(v.getContext(), product.id);
                }
            });
        }

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(SessionManager.isAuthenticated()) {
                    FollowUserManager.toggleFollow(item, followButton, new CallbackApi<Void>() {
                        @Override public void success(Void aVoid, Response response) {
                            super.success(aVoid, response);
                            // Redraws from item after the call succeeds. Because isFollower() is
                            // read from item, the toggle must have updated item for the icon to
                            // change.
                            updateFollowButton(item);
                        }
                    });
                } else {
                    SignInActivity.openWith(v.getContext());
                }
            }
        });
    }

    /**
     * A followed user gets ic_following on a pink background; otherwise the button shows ic_follow
     * on a white one.
     */
    public void updateFollowButton(User item) {
        followButton.setImageResource( item.isFollower() ? R.drawable.ic_following : R.drawable.ic_follow );
        followButton.setBackgroundResource(item.isFollower() ? R.drawable.btn_pink_selector : R.drawable.btn_white_selector );
    }

}
