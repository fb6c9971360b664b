/*
 * Shows a screen for sharing a user's profile, launched by openWith with the user passed as an
 * intent extra and read back in onCreate. onInit starts a request for the user's sample store
 * products and builds a ShareManager and a ProfileImageManager. When that request succeeds or
 * fails, ProfileImageManager is populated, with or without products, and reports back through
 * onImageLoaded. onImageLoaded gives the bitmap to ShareManager and shows it. Each share button
 * maps its view id to a ShareManager type before sharing and tracking.
 */
package br.com.caltavex.app.fragments.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.managers.ProfileImageManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.managers.ShareManager;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import retrofit2.Response;

public class ShareProfileFragment extends BaseFragment implements ProfileImageManager.Callback {
    /**
     * Tracking is sent before the activity starts, so it is recorded even if the launch itself
     * fails.
     */
    public static void openWith(Context context, User user) {
        TrackingManager.sendShareProfileClick();
        context.startActivity(FragmentToolbarActivity.newIntent(context, ShareProfileFragment.class)
                .putExtra("user", user));
    }

    @InjectView(R.id.profile_image) ImageView imageContainer;
    @InjectView(R.id.loading_view) View loadingView;

    ShareManager shareManager;
    User user;
    ProfileImageManager profileImageManager;

    @Override protected int getLayout() {
        return R.layout.fragment_share_profile;
    }
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "user" key matches the extra put in openWith; onInit dereferences user, so it must
        // be present.
        user = getArgs().getParcelable("user");
    }
    @Override protected void onInit(View view) {
        super.onInit(view);
        setTitle(R.string.profile_share_title);
        // The request is started before profileImageManager is assigned below, which is why both
        // callbacks check it for null; with a null manager the result is dropped and no image
        // callback follows.
        apiRequestsManager.startRequest(ApiClient.getListingApi().getStoreSampleProducts(user.id),
                new CallbackApi<ProductPagedList>(false) {
                    @Override public void success(ProductPagedList productPagedList, Response response) {
                        if (profileImageManager != null) {
                            profileImageManager.populate(user, productPagedList.getItems(), ShareProfileFragment.this);
                        }
                    }
                    // On failure the manager is still populated, with a null product list, so the
                    // screen can get an image without products.
                    @Override public void failure(RetrofitError error) {
                        if (profileImageManager != null) {
                            profileImageManager.populate(user, null, ShareProfileFragment.this);
                        }
                    }
                });

        // The share link path is "/" plus the session user's nickname, for example nickname "shop"
        // gives WebPage.getUrl("/shop").
        String locationUrl = WebPage.getUrl("/" + SessionManager.getCurrentUser().nickname);

        shareManager = new ShareManager(getContext(), user.getTitle(), locationUrl, user.description);
        profileImageManager = new ProfileImageManager(view);

        // Only the Instagram container is hidden when unavailable; the Facebook and Twitter
        // buttons stay visible regardless.
        if (!shareManager.isAvailable(ShareManager.Type.Intagram)) {
            ButterKnife.findById(view, R.id.share_instagram_container).setVisibility(View.GONE);
        }
    }

    @Optional @OnClick({ R.id.share_instagram, R.id.share_facebook, R.id.share_twitter})
    public void share(View view) {
        // An id outside the three cases leaves type null, and the check below then skips both
        // sharing and tracking.
        ShareManager.Type type = null;
        switch (view.getId()) {
            case R.id.share_instagram:
                type = ShareManager.Type.Intagram;
                break;
            case R.id.share_facebook:
                type = ShareManager.Type.Facebook;
                break;
            case R.id.share_twitter:
                type = ShareManager.Type.Twitter;
                break;
        }

        if (type != null) {
            shareManager.share(type);
            TrackingManager.sendShareProfile(type);
        }
    }

    /**
     * Until this runs, shareManager.bitmap keeps its earlier value and the loading view stays
     * visible.
     */
    @Override public void onImageLoaded(Bitmap image) {
        shareManager.bitmap = image;
        imageContainer.setImageBitmap(image);
        loadingView.setVisibility(View.GONE);
    }
}
