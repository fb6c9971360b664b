/*
 * Tests invitations to promotions for a signed-in account: joining an opened invitation from its
 * details screen must be kept on the server, and an invitation card reused for an invitation
 * without a promotion must drop its banner. The list is a FragmentActivity hosting
 * AdminPromotionsFragment, and the details screen is built from the intent it started for a
 * result. Row clicks and taps go through helpers of EditProductActivityTest.
 */
package br.com.caltavex.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.admin.EditProductActivityTest;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.models.PromotionInvitation;
import br.com.caltavex.app.models.pagination.PromotionInvitationPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.views.viewholders.PromotionInvitationViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdminPromotionDetailsFragmentTest {

    @Test
    public void joiningAnOpenedInvitationIsKept() throws Exception {
        Screens.signIn("maria@example.com");
        Intent intent = FragmentActivity.newIntent(RuntimeEnvironment.getApplication(), AdminPromotionsFragment.class).putExtra("page", 0);
        Activity promotions = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // The row with "participar" is clicked; the details screen it asks for is built from the
        // recorded intent for result.
        EditProductActivityTest.clickRow(promotions, "participar");
        ShadowActivity.IntentForResult details = shadowOf(promotions).getNextStartedActivityForResult();
        Activity activity = Robolectric.buildActivity(FragmentToolbarActivity.class, details.intent).setup().get();

        EditProductActivityTest.tap(activity.findViewById(R.id.button));
        // Joining counts as done once the details screen sets result code 227.
        Screens.waitFor(() -> shadowOf(activity).getResultCode() == 227);

        PromotionInvitationPagedList joined = ApiClient.getApi().getPromotionsInvitations("joined", 1).execute().body();
        // The first joined invitation returned by the server must be the one just joined.
        assertEquals("semana-do-desconto", joined.items.get(0).promotion.slug);
    }

    @Test
    public void anInvitationCardReboundToAnInvitationWithoutAPromotionShowsNoBanner() throws Exception {
        Screens.signIn("maria@example.com");
        // A bare activity with a FrameLayout hosts the holder's view, so it is attached the way a
        // list row would be.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        PromotionInvitationViewHolder holder = PromotionInvitationViewHolder.newInstance(activity, parent);
        parent.addView(holder.itemView);
        final ImageView banner = holder.itemView.findViewById(R.id.banner);

        // First bound to a real opened invitation, whose banner must load an image.
        holder.populate(ApiClient.getApi().getPromotionsInvitations("opened", 1).execute().body().items.get(0), null);
        Screens.waitFor(() -> banner.getDrawable() != null);

        // Then bound to an empty invitation; after a pause the banner must hold no drawable, so
        // the earlier image is not left on the card.
        holder.populate(new PromotionInvitation(), null);
        Screens.settle(500);
        assertNull(banner.getDrawable());
    }
}
