/*
 * Shows a user's profile: a header with avatar, name and location, plus three tabbed product
 * lists. It can be opened by nickname, user id, a parcelled User or a deep link. The static open
 * methods put the nickname and an optional "user" or "deep_link" extra into an intent. onCreate
 * reads the nickname, and populate either renders a restored user or requests the profile while
 * showing the passed user's basic info. populateUser stores the user that getCount, getItem,
 * getPageTitle, the options menu and the follow buttons all read; until it runs there are no tabs,
 * no menu and the tab bar stays hidden. A not-found response falls back to the deep link's
 * external URL or a dialog, and other errors offer a retry.
 */
package br.com.caltavex.app.fragments.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.FollowFragment;
import br.com.caltavex.app.fragments.LikesFragment;
import br.com.caltavex.app.fragments.ListBadgeFragment;
import br.com.caltavex.app.fragments.SettingsFragment;
import br.com.caltavex.app.fragments.TabsFragment;
import br.com.caltavex.app.managers.FollowUserManager;
import br.com.caltavex.app.managers.MobileSchemeManager;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.deepLink.AppIndexAction;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.models.deepLink.DeepLinkRoutes;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.AnimationUtils;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.FollowUserView;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;
import br.com.caltavex.app.views.widgets.dialogs.ShareDialog;

import butterknife.InjectView;
import butterknife.OnClick;

import retrofit2.Response;

public class ProfileFragment extends TabsFragment {
    @InjectView(R.id.profile_header)
    ImageView headerView;
    @InjectView(R.id.profile_avatar)
    ImageView avatarView;
    @InjectView(R.id.profile_title)
    TextView profileTitleView;
    @InjectView(R.id.profile_location)
    TextView locationView;
    @InjectView(R.id.profile_follow_button)
    FollowUserView followView;
    @InjectView(R.id.go_to_settings)
    View goToSettingsView;

    User user;
    String nickname;
    AppIndexAction viewAction;

    public static Intent newIntent(Context context, String nickname) {
        Intent intent = FragmentActivity.newIntent(context, ProfileFragment.class);
        // Drops one leading slash, so "/ana" is stored as "ana" while "//ana" keeps one slash. The
        // nickname must be non-null, since startsWith is called on it directly.
        intent.putExtra("nickname", nickname.startsWith("/") ? nickname.substring(1) : nickname);
        return intent;
    }

    public static void openWithUser(Context context, User user) {
        if (context != null && user != null) {
            Intent intent = ProfileFragment.newIntent(context, user.nickname);
            // The parcelled user lets populate fill the header before the request returns.
            intent.putExtra("user", user);
            context.startActivity(intent);
        }
    }

    public static void openWithNickname(Context context, String nickname) {
        if (context != null && nickname != null) {
            context.startActivity(ProfileFragment.newIntent(context, nickname));
        }
    }

    public static void openWithUserId(BaseActivity activity, String userId) {
        if (activity != null && userId != null) {
            // The user id goes into the "nickname" extra, so it becomes the value sent to the
            // profile request. The activity is started for a result with request code 147.
            activity.startActivityForResult(ProfileFragment.newIntent(activity, userId), 147);
        }
    }

    public static void openWithDeepLink(BaseActivity activity, DeepLink deepLink) {
        if (activity != null && deepLink != null) {
            // The nickname comes from the deep link's parsed params. The link itself is kept so
            // onError can open its URL when the profile is missing.
            Intent profile = ProfileFragment.newIntent(activity, deepLink.params.get("nickname"));
            profile.putExtra("deep_link", deepLink);
            activity.startActivity(profile);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, nickname stays null and populate neither requests nor renders, so the
        // not-found dialog is the only outcome.
        if (getArguments() == null) {
            showNotFoundDialog();
        } else {
            nickname = getArguments().getString("nickname");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept hidden until populateUser has pages to attach it to.
        tabBar.setVisibility(View.GONE);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Any scroll away from the fully expanded position, in either direction, hides the
                // avatar; returning to offset 0 shows it again.
                if (Math.abs(verticalOffset) > 0) {
                    AnimationUtils.fadeOut(avatarView);
                } else {
                    AnimationUtils.fadeIn(avatarView);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A color value of 0 is fully transparent, which lets the header image show under the
            // status bar.
            getActivity().getWindow().setStatusBarColor(0);
        }

        // A user saved in onSaveInstanceState is restored here so populate can render it without a
        // new request.
        if (savedInstanceState != null) {
            user = savedInstanceState.getParcelable("user");
        }

        populate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null while the profile has not loaded yet, which sends the next populate back to
        // requestUser.
        outState.putParcelable("user", user);
    }

    /**
     * With a full user the profile renders at once. Otherwise, when arguments exist, the request
     * starts, and meanwhile the header is filled from the "user" extra when one was passed.
     */
    void populate() {
        if (user != null) {
            populateUser(user);
        } else if (getArguments() != null) {
            requestUser();
            // The extra may be absent, and populateBasicInfo ignores a null user.
            populateBasicInfo((User) getArguments().getParcelable("user"));
        }
    }

    private void requestUser() {
        apiRequestsManager.startRequest(ApiClient.getApi().profile(nickname), new CallbackApi<User>() {
            @Override
            public void success(User user, Response response) {
                // The response can arrive after the fragment has left its activity; both branches
                // skip UI work in that case.
                if (getActivity() != null) {
                    populateUser(user);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null) {
                    onError(error);
                }
            }
        });
    }

    protected void onError(RetrofitError error) {
        // Only a not-found error chooses between the deep link and the dialog. Any other error
        // shows an alert whose action calls requestUser again, so a retry repeats the same
        // nickname request.
        if (RetrofitError.isNotFoundError(error)) {
            DeepLink deepLink = getArguments() != null ? (DeepLink) getArguments().getParcelable("deep_link") : null;

            if (deepLink != null) {
                // When the profile came from a deep link, its URL is handed to the external opener
                // and this screen is closed instead of showing an empty profile.
                MobileSchemeManager.openExternalUrl(getContext(), deepLink.url);
                getActivity().finish();
            } else {
                showNotFoundDialog();
            }
        } else {
            DialogUtils.showAlertError(getActivity(), error, new DialogUtils.Action() {
                @Override
                public void execute() {
                    requestUser();
                }
            });
        }
    }

    private void showNotFoundDialog() {
        DialogUtils.showNotFountDialog(
                getBaseActivity(),
                getString(R.string.profile_notFound_title),
                getString(R.string.profile_notFound_msg));
    }

    protected void populateBasicInfo(User user) {
        if (user != null) {
            // Used both for the partial user from the intent and for the full user, so it touches
            // only the header views that both can fill.
            avatarView.setImagePhoto(user.avatar);
            profileTitleView.setText(user.getFirstName().toLowerCase());
            locationView.setText(user.getFormattedLocation().toLowerCase());
            locationView.setVisibility(View.VISIBLE);
        }
    }

    protected void populateUser(User user) {
        // Stored first because the page adapter callbacks, the menu callbacks and populateButtons
        // below all read this field.
        this.user = user;

        setTitle(user.getTitle());
        populateBasicInfo(user);

        headerView.setImagePhoto(user.header);

        populateButtons();

        // getCount now returns 3 instead of 0, so this makes the pager build the three tabs.
        pageAdapter.notifyDataSetChanged();
        // With the limit equal to the page count, all three tab fragments stay alive while
        // swiping.
        viewPager.setOffscreenPageLimit(pageAdapter.getCount());
        tabBar.setViewPager(viewPager);
        tabBar.setVisibility(View.VISIBLE);

        TrackingManager.sendStoreView(user, user.canSellBundle());

        // Rebuilds the menu so onCreateOptionsMenu runs again now that user is set and can inflate
        // the profile items.
        getActivity().invalidateOptionsMenu();
    }

    private void populateButtons() {
        // The viewer's own profile shows the settings entry; any other profile shows the follow
        // button bound to that user.
        if (user.isCurrentUser()) {
            followView.setVisibility(View.GONE);
            goToSettingsView.setVisibility(View.VISIBLE);
        } else {
            followView.setUser(user);
            followView.setVisibility(View.VISIBLE);
            goToSettingsView.setVisibility(View.GONE);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 lists active products, using the seller fragment when the user can sell
        // bundles; 1 lists sold products; 2 lists likes. Any other position, or no loaded user,
        // gives null.
        if (user != null) {
            switch (position) {
                case 0:
                    return user.canSellBundle()
                            ? UserSellerProductsFragment.newInstance(user)
                            : UserProductsFragment.newInstance(ListingService.ListProductType.Seller, user);
                case 1:
                    return UserProductsFragment.newInstance(ListingService.ListProductType.Sold, user);
                case 2:
                    return LikesFragment.newInstance(user);
            }
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        // Each title is a plural resource formatted with its count: for example, 5 active products
        // selects the form for 5 and inserts 5. A missing user or missing counters use 0, and
        // positions outside 0 to 2 return null.
        switch (position) {
            case 0:
                title = getQuantityText(R.plurals.profile_products_active,
                        isInvalidCount() ? 0 : user.counters.productsActive);
                break;
            case 1:
                title = getQuantityText(R.plurals.profile_products_sold,
                        isInvalidCount() ? 0 : user.counters.productsSold);
                break;
            case 2:
                title = getQuantityText(R.plurals.profile_products_like,
                        isInvalidCount() ? 0 : user.counters.likes);
                break;
        }
        return title;
    }

    private String getQuantityText(int plurals, int size) {
        return ViewUtils.getResources().getQuantityString(plurals, size, size);
    }

    @Override
    public int getCount() {
        // Zero pages until a user is loaded, which keeps the tab bar empty.
        return user == null ? 0 : 3;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Nothing is inflated before the user loads, but the parent still gets its call below
        // either way.
        if (!isDetached() && user != null) {
            inflater.inflate(R.menu.menu_profile, menu);

            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                // Titles for details, following, followers and badges come from the user; other
                // items keep their menu resource title.
                menuItem.setTitle(getMenuTitle(menuItem));

                // Sharing the store is offered only on the viewer's own profile.
                if (menuItem.getItemId() == R.id.profile_share_store) {
                    menuItem.setVisible(user.isCurrentUser());
                }
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.profile_details:
                ProfileInfoFragment.openWith(getContext(), user);
                break;
            case R.id.profile_following:
                FollowFragment.openWith(getContext(), user, "following");
                break;
            case R.id.profile_followers:
                FollowFragment.openWith(getContext(), user, "followers");
                break;
            case R.id.profile_badges:
                ListBadgeFragment.openWith(getContext(), user);
                break;
            case R.id.profile_share:
                new ShareDialog(getContext(), user.getSharedManager(getContext())).show();
                break;
            case R.id.profile_share_store:
                ShareProfileFragment.openWith(getContext(), user);
                break;
            default:
                // Unmatched items go to the parent, whose result is returned; every matched item
                // reports handled.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    void openWebPage(WebPage page) {
        // Nothing opens before the user is loaded, since the page URL is built from the user id.
        if (user != null) {
            WebPageActivity.openWithUrl(getBaseActivity(), page.getUrlById(user.id));
        }
    }

    boolean isInvalidCount() {
        // True when either the user or its counters are missing, which tells getPageTitle to show
        // zero counts.
        return user == null || user.counters == null;
    }

    CharSequence getMenuTitle(MenuItem menuItem) {
        if (user != null) {
            switch (menuItem.getItemId()) {
                case R.id.profile_details:
                    return user.getDetailTitle();
                case R.id.profile_following:
                    return user.getFollowingTitle();
                case R.id.profile_followers:
                    return user.getFollowerTitle();
                case R.id.profile_badges:
                    return user.getBadgesTitle();
            }
        }
        return menuItem.getTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // An app-index view action is built only when a nickname is known. Its title is the loaded
        // user's title or a string built from the nickname, and both URL patterns get {nickname}
        // replaced by it.
        if (!TextUtils.isEmpty(nickname)) {
            viewAction = new AppIndexAction(
                    user != null ? user.getTitle() : getString(R.string.app_index_profile, nickname),
                    getString(DeepLinkRoutes.Profile.httpPattern).replace("{nickname}", nickname),
                    DeepLinkRoutes.Profile.pattern.replace("{nickname}", nickname)
            );

            getBaseActivity().getAppIndexManager().connect();
            getBaseActivity().getAppIndexManager().startAction(viewAction);
        }
    }

    @Override
    public void onStop() {
        // Ends the action stored by onStart and disconnects, mirroring the connect and start made
        // there.
        getBaseActivity().getAppIndexManager().endAction(viewAction);
        getBaseActivity().getAppIndexManager().disconnect();
        super.onStop();
    }

    @OnClick(R.id.profile_follow_button)
    public void followUser() {
        // Routes through the activity's authentication check with id 11, the id that
        // executeAuthenticatedAction below matches to toggle following.
        getBaseActivity().tryExecuteAuthenticatedAction(11);
    }

    @OnClick(R.id.go_to_settings)
    public void goToSettings() {
        FragmentActivity.openWith(getContext(), SettingsFragment.class);
    }

    @Override
    public void executeAuthenticatedAction(int id) {
        super.executeAuthenticatedAction(id);

        // Buttons are refreshed before acting, so their visibility reflects user.isCurrentUser()
        // at this moment. This call and both cases below need user to be loaded.
        populateButtons();

        switch (id) {
            // Id 3 on the viewer's own profile only shows an informational error dialog.
            case 3:
                if (user.isCurrentUser()) {
                    DialogUtils.showInfoDialog(getContext(),
                            getString(R.string.ops),
                            getString(R.string.profile_bundle_create_error));
                }
                break;
            case 11:
                // Following oneself is skipped. On success the follow view is rebound to the same
                // user so it shows the changed follow state.
                if (!user.isCurrentUser()) {
                    FollowUserManager.toggleFollow(user, followView, new CallbackApi<Void>() {
                        @Override
                        public void success(Void o, Response response) {
                            super.success(o, response);
                            followView.setUser(user);
                        }
                    });
                }
                break;
        }
    }
}
