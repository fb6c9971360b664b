/*
 * View holder for one recommended store row, showing the user's avatar, lowercased title, follow
 * state and up to three sample product photos. Clicking a product opens its details, and clicking
 * the row opens the user's profile. The follow button toggles following when signed in, refreshing
 * itself after success, and opens sign-in otherwise.
 */
package br.com.caltavex.app.oldhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.managers.FollowUserManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.utils.ColorsUtils;
import br.com.caltavex.app.views.widgets.FollowUserView;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Response;

public class FavoriteStoreRecommendedHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.user_photo)
    ImageView photoView;
    @InjectView(R.id.user_name)
    TextView nameView;
    @InjectView(R.id.follow_button)
    FollowUserView followButton;

    /**
     * Three product image slots found by id in the constructor; the fixed loop bound of 3 in
     * populate matches this length.
     */
    ImageView[] productsView;

    public FavoriteStoreRecommendedHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        productsView = new ImageView[3];
        productsView[0] = ButterKnife.findById(itemView, R.id.product_1);
        productsView[1] = ButterKnife.findById(itemView, R.id.product_2);
        productsView[2] = ButterKnife.findById(itemView, R.id.product_3);
        ColorsUtils.ImageBgHelper imageHelper = new ColorsUtils.ImageBgHelper();
        for(ImageView productView : productsView) {
            imageHelper.setColor(productView);
        }
    }

    /**
     * A null item leaves the row's earlier content and listeners as they were.
     */
    public void populate(final User item) {
        if (item != null) {

            photoView.setImageId(item.avatarId);
            nameView.setText(item.getTitle().toLowerCase());
            followButton.setUser(item);

            // Slots past the end of the sample list, or all three when the list is null, get a
            // null photo and a click listener that does nothing. For example, with two samples,
            // slot 2 is empty. Listeners are replaced on each bind, so a reused row never opens an
            // earlier user's products.
            for (int i = 0; i < 3; i++) {
                final Product product = (i < (item.sampleProducts == null ? 0 : item.sampleProducts.size())) ?
                        item.sampleProducts.get(i) : null;
                productsView[i].setImagePhoto(product == null ? null : product.defaultPhoto);
                productsView[i].setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if(product!= null)
                            ProductDetailsByIdFragment.openWithProductId(v.getContext(), product.id);
                    }
                });
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileFragment.openWithNickname(v.getContext(), item.nickname);
                }
            });
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SessionManager.isAuthenticated()) {
                        FollowUserManager.toggleFollow(item, followButton, new CallbackApi<Void>() {
                            @Override
                            public void success(Void result, Response response) {
                                super.success(result, response);
                                // After the API call succeeds, the button reads the user's follow
                                // state again.
                                followButton.setUser(item);
                            }
                        });
                    }else{
                        SignInActivity.openWith(v.getContext());
                    }
                }
            });
        }
    }

    /**
     * Inflates the row layout without attaching it, since RecyclerView attaches the returned
     * holder's view itself.
     */
    public static FavoriteStoreRecommendedHolder newInstance(Context context, ViewGroup parent) {
        return new FavoriteStoreRecommendedHolder(LayoutInflater.from(context).inflate(R.layout.item_favorite_store_recommended, parent, false));
    }
}
