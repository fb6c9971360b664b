/*
 * Robolectric tests of a store's profile page, driven the way the app itself reaches it. The
 * helper open builds MainActivity and has ProfileFragment.openWithNickname start the profile from
 * it. It then builds a FragmentActivity from the intent Screens.next takes from main, and polls
 * with Screens.waitFor until a given text appears. The helper menu does the same for a screen
 * started from the profile's options menu, and tab switches the page's tabs. Tests that act as a
 * user call Screens.signIn before open, so the page is built for that user.
 */
package br.com.caltavex.app.fragments.profile;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.TestCaltavexApplication;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.network.ApiClient;

import static br.com.caltavex.app.Screens.next;
import static br.com.caltavex.app.Screens.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /** Opens a store's page by nickname, as the store lists do, and waits for text. */
    static FragmentActivity open(String nickname, final String text) {
        // MainActivity is set up only so openWithNickname has an activity to start from.
        // Robolectric records the started intent instead of launching it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProfileFragment.openWithNickname(main, nickname);
        // The recorded intent is built into a real activity here, so the profile goes through its
        // full lifecycle.
        final FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class, next(main)).setup().get();
        // The page fills in from asynchronous server responses, so the helper polls for the text
        // instead of checking once.
        Screens.waitFor(() -> texts(profile).contains(text));
        return profile;
    }

    /** Picks an item of the profile's menu and waits for the screen it opens to show text. */
    static FragmentToolbarActivity menu(FragmentActivity profile, int item, final String text) {
        // clickMenuItem dispatches the item id to the activity's options handling. The screen that
        // starts is again only recorded, so next(profile) supplies its intent.
        shadowOf(profile).clickMenuItem(item);
        final FragmentToolbarActivity list = Robolectric.buildActivity(FragmentToolbarActivity.class, next(profile)).setup().get();
        Screens.waitFor(() -> texts(list).contains(text));
        return list;
    }

    @Test
    public void aStoresPageListsItsProductsForSaleSoldAndLiked() {
        // Waiting for the first product's title means the header and the first tab have both
        // loaded before the counts are checked.
        final FragmentActivity profile = open("closet-da-ana", "vestido floral midi");
        List<String> texts = texts(profile);
        // These are the header's counts, which double as tab titles, plus a second product of the
        // for-sale tab.
        for (String text : new String[]{"closet da ana", "4 à venda", "1 vendido", "3 curtidas", "bolsa de couro caramelo"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // The sold and liked tabs load their own lists, so each switch is followed by a wait for
        // one of that tab's products.
        tab(profile, "1 vendido");
        Screens.waitFor(() -> texts(profile).contains("casaquinho de lã"));
        tab(profile, "3 curtidas");
        Screens.waitFor(() -> texts(profile).contains("vestido longo estampado"));
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT collects every view under R.id.tabs whose text
     * contains title, ignoring case. Only the first is clicked, and tabs.get(0) throws when
     * nothing matches.
     */
    static void tab(Activity profile, String title) {
        ArrayList<View> tabs = new ArrayList<>();
        profile.findViewById(R.id.tabs).findViewsWithText(tabs, title, View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
    }

    @Test
    public void followingAStoreAddsTheUserToItsFollowers() throws Exception {
        // Signing in first makes the page show the follow button for this user instead of the
        // owner's controls.
        Screens.signIn("pedro@example.com");
        final FragmentActivity profile = open("brecho-da-maria", "seguir");

        profile.findViewById(R.id.profile_follow_button).performClick();
        Screens.waitFor(() -> texts(profile).contains("seguindo"));
        // The server's profile is fetched again through ApiClient, so the follow must have reached
        // the server, not just changed the button.
        assertTrue(ApiClient.getApi().profile("brecho-da-maria").execute().body().followerIds.contains(3L));

        // The followers list opened from the menu must show the new follower's store.
        menu(profile, R.id.profile_followers, "pedro store");
    }

    @Test
    public void ownStoreListsItsBadgesAndSharesItsLink() {
        Screens.signIn("ana@example.com");
        // Ana opens her own store, and the wait is for "configurações" as the sign that the page
        // is built for its owner.
        final FragmentActivity profile = open("closet-da-ana", "configurações");
        menu(profile, R.id.profile_badges, "queridinha");
        // The link shows once the store's sample products have come back.
        List<String> share = texts(menu(profile, R.id.profile_share_store, TestCaltavexApplication.server.baseUrl().replace("http://", "") + "/closet-da-ana"));
        assertTrue(share.toString(), share.contains("divulgar minha loja"));
    }

    @Test
    public void anUnknownStoreShowsNotFound() {
        // These are the same steps as open, except no page text is awaited, because the failure
        // appears in a dialog instead.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProfileFragment.openWithNickname(main, "nao-existe");
        Robolectric.buildActivity(FragmentActivity.class, next(main)).setup();
        // getLatestDialog is null until some dialog has been shown, so the null check must come
        // before the text lookup inside the same poll.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
            && Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("loja não encontrada"));
    }
}
