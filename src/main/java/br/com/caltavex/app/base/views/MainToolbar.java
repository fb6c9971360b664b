/*
 * Drives the app's main bottom toolbar. It highlights the current section, switches between the
 * login button and the inbox and avatar buttons based on the session user, and opens the section
 * for a tapped tab. A host creates it with instantiate, then calls onStart and onStop in pairs.
 * Between those calls it is registered for read-message and logout events and holds a Listener.
 * Tapping the tab already shown calls Listener.reset instead of opening a new screen.
 */
package br.com.caltavex.app.base.views;

import android.content.Context;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.MessageDetailActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.fragments.AdminMenuFragment;
import br.com.caltavex.app.fragments.DepartmentsFragment;
import br.com.caltavex.app.fragments.ListMessageFragment;
import br.com.caltavex.app.fragments.SearchFragment;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.managers.PicassoManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.utils.AppEnvironment;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;

public class MainToolbar {
    /**
     * Section this toolbar belongs to, fixed at construction. openItem compares taps against it.
     */
    MainItem mainItem;

    Listener listener;

    @InjectView(R.id.item_home) protected android.widget.ImageView itemHome;
    @InjectView(R.id.item_categories) protected android.widget.ImageView itemCategories;
    @InjectView(R.id.item_search) protected android.widget.ImageView itemSearch;
    @InjectView(R.id.item_inbox) protected View itemInbox;
    @InjectView(R.id.item_inbox_image) protected android.widget.ImageView itemInboxImage;
    @InjectView(R.id.item_inbox_news_indicator) protected View itemInboxNewsIndicator;
    @InjectView(R.id.item_login) protected View itemLogin;
    @InjectView(R.id.item_admin) protected View itemAdmin;
    @InjectView(R.id.item_admin_image) protected ImageView itemAdminImage;
    @InjectView(R.id.item_admin_without_image) protected android.widget.ImageView itemAdminWithoutImage;
    @InjectView(R.id.item_admin_news_indicator) protected View itemAdminNewsIndicator;

    public static MainToolbar instantiate(MainItem mainItem, View rootView) {
        // Returns null when the root view has no toolbar, so hosts can share the code whatever the
        // layout.
        return ButterKnife.findById(rootView, R.id.item_home) == null ? null : new MainToolbar(mainItem, rootView);
    }

    protected MainToolbar(MainItem mainItem, View rootView) {
        // Injection must come before setSelected and the avatar setup, which use the injected
        // fields.
        ButterKnife.inject(this, rootView);
        this.mainItem = mainItem;
        this.itemAdminImage.setUsePlaceholder(true);
        this.itemAdminImage.setShowAnimation(false);
        setSelected(mainItem);
    }

    public void onStart(Listener listener) {
        this.listener = listener;
        EventsManager.register(this);
        // The user may have signed in or out while stopped, so views are refreshed on every start.
        updateUserViews();
    }

    public void onStop() {
        listener = null;
        EventsManager.unregister(this);
        // Cancels a pending avatar load so its callback does not change visibility after stop.
        PicassoManager.getPicasso().cancelRequest(itemAdminImage);
    }

    /**
     * Resets every tab to its outline icon and no avatar border, then marks the given one as
     * solid. Home has no case, so selecting it leaves all tabs in outline.
     */
    public void setSelected(MainItem mainItem) {
        itemSearch.setImageResource(R.drawable.ico_tab_busca);
        itemCategories.setImageResource(R.drawable.ico_tab_hamburguer);
        itemInboxImage.setImageResource(R.drawable.ico_tab_mensagens);
        itemAdminWithoutImage.setImageResource(R.drawable.ico_tab_login);
        itemAdminImage.setBorderWidthDP(0);

        switch (mainItem) {
            case Search:
                itemSearch.setImageResource(R.drawable.ico_tab_busca_solid);
                break;
            case Categories:
                itemCategories.setImageResource(R.drawable.ico_tab_hamburguer_solid);
                break;
            case Inbox:
                itemInboxImage.setImageResource(R.drawable.ico_tab_mensagens_solid);
                break;
            case Admin:
                itemAdminWithoutImage.setImageResource(R.drawable.ico_tab_login_solid);
                itemAdminImage.setCornerRadiiDP(4, 4, 0, 0);
                itemAdminImage.setBorderWidthDP(1);
                itemAdminImage.setBackgroundResource(R.drawable.circle_avatar);
                break;
        }
    }

    void updateUserViews() {
        // A null user means logged out. Only the login button shows then, and the avatar and
        // indicator are not touched.
        User user = SessionManager.getCurrentUser();
        if (user != null) {
            updateAvatarView(user.avatar);
            updateInboxNewsIndicator();

            itemLogin.setVisibility(View.GONE);
            itemInbox.setVisibility(View.VISIBLE);
            itemAdmin.setVisibility(View.VISIBLE);
        } else {
            itemLogin.setVisibility(View.VISIBLE);
            itemInbox.setVisibility(View.GONE);
            itemAdmin.setVisibility(View.GONE);
        }
    }

    private void updateAvatarView(Photo avatar) {
        // An avatar whose public id contains "default" is treated as no photo and shows the
        // generic icon.
        if (avatar != null && !avatar.cloudinaryPublicId.contains("default")) {
            itemAdminImage.setImagePhoto(avatar, new Callback() {
                @Override
                public void onSuccess() {
                    // The photo view is shown only after a successful load, so a failed or slow
                    // load never leaves an empty slot.
                    itemAdminImage.setVisibility(View.VISIBLE);
                    itemAdminWithoutImage.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    showAvatarWithoutImage();
                }
            });
        } else {
            showAvatarWithoutImage();
        }
    }

    private void showAvatarWithoutImage() {
        itemAdminImage.setVisibility(View.GONE);
        itemAdminWithoutImage.setVisibility(View.VISIBLE);
    }

    void updateInboxNewsIndicator() {
        User user = SessionManager.getCurrentUser();
        if (user != null) {
            // Shown for any count above zero, hidden at zero.
            itemInboxNewsIndicator.setVisibility(user.getUnreadMessages() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void openItem(Context context, MainItem mainItem) {
        // A repeat tap on the current section resets it. After onStop the listener is null, so the
        // same tap opens a new instance of the section.
        if (mainItem == this.mainItem && listener != null) {
            listener.reset();
        } else {
            FragmentActivity.openWith(context, getFragment(mainItem), true);
        }
    }

    @OnClick(R.id.item_categories)
    public void goToCategories(View view) {
        openItem(view.getContext(), MainItem.Categories);
    }

    @OnClick(R.id.item_search)
    public void goToSearch(View view) {
        openItem(view.getContext(), MainItem.Search);
    }

    @OnClick(R.id.item_home)
    public void goToHome(View view) {
        openItem(view.getContext(), MainItem.Home);
    }
    
    @OnClick(R.id.item_inbox)
    public void gotToInbox(View view) {
        openItem(view.getContext(), MainItem.Inbox);
    }

    @OnClick(R.id.item_admin)
    public void goToAdmin(View view) {
        openItem(view.getContext(), MainItem.Admin);
    }

    @OnClick(R.id.item_login)
    public void goToLogin(View view) {
        // Login always opens the sign-in screen and does not go through openItem.
        SignInActivity.openWith(view.getContext());
    }

    public Class<? extends BaseFragment> getFragment(MainItem mainItem) {
        // Every MainItem has a case, so null is only returned if a new item is added without one.
        Class<? extends BaseFragment> fragmentClass = null;
        switch (mainItem) {
            case Home:
                // Home's fragment is chosen by MainActivity at run time, not fixed here.
                fragmentClass = MainActivity.getHomeFragment();
                break;
            case Categories:
                fragmentClass = DepartmentsFragment.class;
                break;
            case Search:
                fragmentClass = SearchFragment.class;
                break;
            case Inbox:
                fragmentClass = ListMessageFragment.class;
                break;
            case Admin:
                fragmentClass = AdminMenuFragment.class;
                break;
        }

        return fragmentClass;
    }

    @OnLongClick(R.id.item_home)
    public boolean selectEnvironment(View parent) {
        AppEnvironment.selectEnvironment(parent.getContext());
        return true;
    }

    @Subscribe
    public void onMessageReadEvent(MessageDetailActivity.ReadMessageEvent event) {
        // Events arrive only between onStart and onStop, while this toolbar is registered.
        updateInboxNewsIndicator();
    }

    @Subscribe
    public void onLogout(SessionManager.LogoutEvent event) {
        // On logout the current user is expected to be null, so this switches back to the login
        // button.
        updateUserViews();
    }

    //region -------------------- CLASSES ----------------------

    public static enum MainItem {
        Home,
        Categories,
        Search,
        Inbox,
        Admin
    }

    public static interface Listener {
        public void reset();
    }

    //endregion

}
