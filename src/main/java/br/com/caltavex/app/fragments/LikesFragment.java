/*
 * Lists the products a user has liked, reusing the UserProductsFragment listing with the Liked
 * product type. isPartOfProfile picks both a lighter layout and a ProductLikedAdapter when the
 * list sits inside a profile, or the base adapter otherwise. An optional switch filters by active
 * products and asks the base class for a new request. Static helpers build the fragment from a
 * user or from ready arguments, or launch it in its own activity.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.profile.UserProductsFragment;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.adapters.ProductAdapter;
import br.com.caltavex.app.views.adapters.ProductLikedAdapter;

import butterknife.OnCheckedChanged;
import butterknife.Optional;

public class LikesFragment extends UserProductsFragment implements CompoundButton.OnCheckedChangeListener {


    @Override
    protected int getLayout() {
        // The profile layout and the standalone layout differ, so the products_active switch may
        // be present in only one of them.
        return isPartOfProfile() ? R.layout.fragment_likes_content : R.layout.fragment_likes;
    }

    @Override
    protected int getTitle() {
        return R.string.menu_likes;
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);
        // TRACKING
        TrackingManager.sendEvent(TrackingAction.ProductListLikes);
    }

    @Override
    public ProductAdapter onCreateAdapter() {
        return isPartOfProfile() ? new ProductLikedAdapter(getContext(), paginationCallback, this, this) :
                super.onCreateAdapter();
    }

    @Optional
    @OnCheckedChanged(R.id.products_active)
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes that happen while the fragment is not resumed, such as during view setup or
        // state restore, update nothing, so only user toggles trigger a reload.
        if (isResumed()) {
            // PROFILE
            params.filters.active = isChecked;
            onChangeRequest();
        }
    }

    public static LikesFragment newInstance(User user) {
        // Returns null for a null user, so callers must check the result.
        LikesFragment fragment = null;
        if (user != null) {
            fragment = new LikesFragment();
            addParams(fragment.getArgs(), ListingService.ListProductType.Liked, user, true);
        }
        return fragment;
    }

    public static LikesFragment newInstance(Bundle args) {
        LikesFragment fragment = new LikesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void openWith(Context context, User user) {
        // A null context makes this a no-op; the user is passed to addParams unchecked.
        if (context != null) {
            Intent intent = FragmentActivity.newIntent(context, LikesFragment.class);
            Bundle args = new Bundle();
            addParams(args, ListingService.ListProductType.Liked, user, true);
            intent.putExtras(args);
            context.startActivity(intent);
        }
    }

}
