/*
 * Lists the products of one user, extending ListProductFragment. The static factories store the
 * list type, the user and a ProductListParams holding the user id and an active filter in the
 * fragment's arguments. onCreate reads the user back and copies its id into params. onViewCreated
 * fills the empty view from UserManager using the type and user. That view gets extra top padding
 * when the fragment sits inside a ProfileFragment. On the viewer's own profile, every list type
 * except Liked offers an empty-state action that opens NewProductActivity.
 */
package br.com.caltavex.app.fragments.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.newproduct.NewProductActivity;
import br.com.caltavex.app.fragments.ListProductFragment;
import br.com.caltavex.app.managers.UserManager;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.EmptyView;

public class UserProductsFragment extends ListProductFragment {

    protected User user;

    /**
     * The active filter defaults to false.
     */
    public static UserProductsFragment newInstance(ListingService.ListProductType type, User user) {
        return newInstance(type, user, false);
    }

    /**
     * Nothing is written when user or args is null; otherwise a new ProductListParams carries the
     * user id and the active flag under "filters".
     */
    public static void addParams(Bundle args, ListingService.ListProductType type, User user, boolean active) {
        if (user != null && args != null) {
            args.putSerializable("list_type", type);
            args.putParcelable("user", user);
            ProductListParams params = new ProductListParams();
            params.userId = user.id;
            params.filters.active = active;
            args.putParcelable("filters", params);
        }
    }

    /**
     * Returns null when user is null, so callers must handle a missing fragment.
     */
    public static UserProductsFragment newInstance(ListingService.ListProductType type, User user, boolean active) {
        UserProductsFragment fragment = null;
        if (user != null) {
            fragment = new UserProductsFragment();
            Bundle args = fragment.getArgs();
            addParams(args, type, user, active);
        }

        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id is copied into params again here, so the list query uses the id of the user
        // read from the arguments.
        user = getArgs().getParcelable("user");
        if (user != null) {
            params.userId = user.id;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureEmptyView(UserManager.getEmptyMessage(type, user), UserManager.getEmptyTitle(type, user),
                UserManager.getEmptyTextAction(type, user), UserManager.getEmptyIcon(type, isPartOfProfile()));
    }

    @Override
    protected void configureEmptyView(String message, String title, String textAction, DialogUtils.Action action, int icon) {
        super.configureEmptyView(message, title, textAction, action, icon);
        // The padding is applied only when the fragment is nested in a profile, the empty view
        // exists and has a message, and there is a title or an action text. The value is 60dp,
        // converted to pixels for the current screen density.
        if (isPartOfProfile() && emptyView != null && message != null && (title != null || textAction != null)) {
            ((EmptyView) emptyView).setPaddingTop(ViewUtils.dpToPx(60));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_products;
    }

    @Override protected DialogUtils.Action getEmptyAction() {
        // For example, a Liked list on the viewer's own profile gets null, and any other type on
        // their own profile gets the new-product action. A list on another user's profile always
        // gets null.
        return type != ListingService.ListProductType.Liked && UserManager.isMyProfile(user)?
                new DialogUtils.Action() {
                    @Override public void execute() {
                        NewProductActivity.openWith(getBaseActivity());
                    }
                } : null;
    }
    /**
     * Only the direct parent is checked; a ProfileFragment further up the fragment hierarchy does
     * not count.
     */
    protected boolean isPartOfProfile() {
        return getParentFragment() instanceof ProfileFragment;
    }
}
