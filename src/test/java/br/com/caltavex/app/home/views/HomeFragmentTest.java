/*
 * Tests of the home feed in MainActivity's RecyclerView, where each HomeItem's ordinal is taken as
 * its adapter position. row scrolls to that position and returns the bound view, or null.
 * rowShowing polls until the row exists and, if a text is given, shows it. A tap is followed by
 * reading the started intent and building it into a FragmentActivity through open. The server is
 * queried directly to confirm follows. The last test binds a PromotionViewHolder outside the feed.
 */
package br.com.caltavex.app.home.views;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.models.QueryResponse;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.views.viewholders.PromotionViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed against the stand-in server: the newest products, the signed-in sections and
 * the onboarding that follows searches.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * visibleTexts returns the texts in view order, which is why assertions compare whole lists.
     */
    static List<String> texts(View view) {
        return Screens.visibleTexts(view);
    }

    /** The row of a home section, scrolled into view; null until it is laid out. */
    static View row(MainActivity activity, HomeItem item) {
        // This relies on the adapter placing each section at its HomeItem ordinal.
        RecyclerView list = activity.findViewById(R.id.list);
        list.scrollToPosition(item.ordinal());
        // The holder is null until a layout pass follows the scroll, so callers poll.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(item.ordinal());
        return holder == null ? null : holder.itemView;
    }

    static View rowShowing(final MainActivity activity, final HomeItem item, final String text) {
        // A null text accepts any laid-out row, as the banner test needs. row is looked up again
        // for the return, because the holder can be rebound between polls.
        Screens.waitFor(() -> row(activity, item) != null && (text == null || texts(row(activity, item)).contains(text)));
        return row(activity, item);
    }

    /**
     * Started activities are only recorded, so each tap's target is built here from its intent.
     */
    static FragmentActivity open(Intent intent) {
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    static boolean follows(String query) throws Exception {
        // checkQuery asks the server whether the signed-in user follows the query, through the
        // userFollows flag.
        QueryResponse response = ApiClient.getApi().checkQuery(query).execute().body();
        return response.userFollows;
    }

    @Test
    public void newestProductsShowAndOpenTheProductAndTheFullList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The server's five newest available products, newest first.
        View news = rowShowing(activity, HomeItem.ProductsNews, "R$ 140");
        // The row's texts are its title, five prices in newest-first order, then "ver mais".
        assertEquals(Arrays.asList("novidades", "R$ 140", "R$ 55", "R$ 250", "R$ 110", "R$ 45", "ver mais"), texts(news));

        // item_1 is the first tile. The intent carries the fragment class name as its action and
        // the product id as a serializable long, 9.
        news.findViewById(R.id.item_1).performClick();
        // getNextStartedActivity removes the intent, so the next call returns the see-more intent
        // instead.
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsByIdFragment.class.getName(), product.getAction());
        assertEquals(9L, product.getSerializableExtra("product_id"));

        news.findViewById(R.id.item_see_more).performClick();
        final FragmentActivity more = open(shadowOf(activity).getNextStartedActivity());
        final RecyclerView list = more.findViewById(R.id.list);
        // The full list goes on to the oldest available product.
        Screens.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(more.getWindow().getDecorView()).contains("vestido floral midi");
        });
    }

    @Test
    public void signingInShowsTheFollowedSearchesAndSizes() {
        // The controller is kept so the activity's lifecycle can be driven after sign-in.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Signed out, the sizes section shows an "entrar" prompt in place of products.
        rowShowing(activity, HomeItem.ProductsMySizes, "entrar");

        // Back on the home screen after signing in, the feed is Maria's.
        Screens.signIn("maria@example.com");
        // Cycling the same activity through stop and restart is how the feed picks up the new
        // session here, with no new activity.
        controller.pause().stop().restart().resume();

        // Maria's sizes (P, M, 38, 36) among the women's products.
        assertEquals(Arrays.asList("nos seus tamanhos", "R$ 140", "R$ 55", "R$ 48", "R$ 76", "R$ 96", "ver mais"),
                texts(rowShowing(activity, HomeItem.ProductsMySizes, "nos seus tamanhos")));
        rowShowing(activity, HomeItem.ProductsMyBrands, "Farm");
        View searches = rowShowing(activity, HomeItem.ProductsMySearches, "vestido");
        // The followed search row has the search as its title and its two matching prices.
        assertEquals(Arrays.asList("vestido", "R$ 140", "R$ 96", "ver mais"), texts(searches));

        // Tapping the section title opens the search's full results.
        searches.findViewById(R.id.titleView).performClick();
        final FragmentActivity more = open(shadowOf(activity).getNextStartedActivity());
        Screens.waitFor(() -> texts(more.getWindow().getDecorView()).contains("vestido floral midi"));
        assertTrue(texts(more.getWindow().getDecorView()).contains("vestido longo estampado"));
    }

    @Test
    public void aBannerOpensItsLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null text means any laid-out banner row is enough.
        View banners = rowShowing(activity, HomeItem.Banners, null);
        ViewPager pager = banners.findViewById(R.id.banners_pager);
        // The pager gets its pages only after the banners arrive.
        Screens.waitFor(() -> pager.getChildCount() > 0);

        // The first banner's link is the promotion's products.
        pager.getChildAt(0).performClick();
        final FragmentActivity promotion = open(shadowOf(activity).getNextStartedActivity());
        // The promotion's title and then one of its products are awaited separately, since each
        // can arrive on its own.
        Screens.waitFor(() -> texts(promotion.getWindow().getDecorView()).contains("semana do desconto"));
        Screens.waitFor(() -> texts(promotion.getWindow().getDecorView()).contains("bolsa de couro caramelo"));
    }

    @Test
    public void searchesChosenInTheOnboardingAreFollowedOnTheServer() throws Exception {
        // Ana signs in before the activity is built, so the feed starts out as hers.
        Screens.signIn("ana@example.com");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no followed searches, the searches section shows the onboarding, which offers
        // "bolsa" as a choice.
        View onboarding = rowShowing(activity, HomeItem.ProductsMySearches, "bolsa");
        // find matches the exact text and returns null when it is absent, so this would throw.
        find(onboarding, "bolsa").performClick();
        onboarding.findViewById(R.id.save).performClick();

        // The section becomes the followed search's products (the bag, at its promotional price).
        rowShowing(activity, HomeItem.ProductsMySearches, "R$ 144");
        // The server must now list "bolsa" as followed, not just the screen.
        assertTrue(follows("bolsa"));
    }

    /**
     * Depth-first and parent-first, it returns the first TextView whose text equals the given one
     * exactly, with case counted, or null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aPromotionCardReboundToAPromotionWithoutBannersShowsNoBanner() throws Exception {
        // A bare Activity hosts the holder, with no feed around it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        final PromotionViewHolder holder = PromotionViewHolder.newInstance(activity, parent);
        // The holder's view is attached so the image loading has a live view to draw into.
        parent.addView(holder.itemView);

        holder.populate(ApiClient.getApi().getPromotion("semana-do-desconto").execute().body());
        // The first bind uses the server's promotion, and the wait lasts until its banner image is
        // set.
        Screens.waitFor(() -> holder.bannerView.getDrawable() != null);

        // A fresh Promotion is rebound in the same holder.
        holder.populate(new Promotion());
        // Because the expected state is an absence, a fixed wait replaces polling, giving any load
        // left from the first bind time to land.
        Screens.settle(500);
        assertNull(holder.bannerView.getDrawable());
    }
}
