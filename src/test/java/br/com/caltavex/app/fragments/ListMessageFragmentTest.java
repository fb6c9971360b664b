/*
 * Exercises the message inbox of a signed-in user: the listing itself, archiving from a long-press
 * selection, archiving from the message's own page, and the unread indicator clearing once both
 * unread messages have been opened. Before each test, the @Before method signs in, builds the
 * inbox screen and waits until the offer row is drawn. Rows are then found by their visible text
 * through row. Results are checked both on screen and against the server's message list.
 */
package br.com.caltavex.app.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.MessageDetailActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.models.Message;
import br.com.caltavex.app.network.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maria's inbox: an unread offer and an unread comment from pedro, and a read promotion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ListMessageFragmentTest {

    /**
     * These are row texts exactly as the inbox renders them, since row matches a whole visible
     * text and not a fragment of one.
     */
    static final String OFFER = "Pedro fez uma oferta por Vestido longo estampado";
    static final String COMMENT = "novo comentário em Vestido longo estampado, de Pedro";

    FragmentActivity inbox;

    @Before
    public void openMariasInbox() {
        Screens.signIn("maria@example.com");
        inbox = Robolectric.buildActivity(FragmentActivity.class,
            FragmentActivity.newIntent(RuntimeEnvironment.getApplication(), ListMessageFragment.class)).setup().get();
        // Waiting for the offer row means the messages have arrived before any test reads rows.
        Screens.waitFor(() -> row(OFFER) != null);
    }

    @Test
    public void inboxShowsTheUsersMessagesAndArchivingRemovesOne() throws Exception {
        // The comment and the read promotion are listed alongside the offer before anything is
        // archived.
        assertTrue(row(COMMENT) != null && row("Semana do desconto") != null);

        // A long click selects the row and shows the selection actions; settle lets the delete
        // item appear before it is clicked.
        row(OFFER).findViewById(R.id.message_linear_item).performLongClick();
        Screens.settle(50);
        // Delete asks for confirmation in a MaterialDialog, and only its positive button archives
        // the message.
        inbox.findViewById(R.id.delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Screens.waitFor(() -> row(OFFER) == null);
        assertTrue(row(COMMENT) != null);
        // Page 1 of the server's messages, ordered by date, confirms that the archive reached the
        // server and not just the list.
        List<Message> onServer = ApiClient.getApi().listMessages(1, "date").execute().body();
        assertEquals(2, onServer.size());
        // Message.getIds turns the list into an array of ids; with two messages left, neither
        // entry may be id 2.
        assertFalse(onServer.toString(), Message.getIds(onServer)[0] == 2 || Message.getIds(onServer)[1] == 2);
    }

    @Test
    public void readingTheUnreadMessagesClearsTheInboxIndicator() {
        // The indicator is visible at first, while there are unread messages.
        View indicator = inbox.findViewById(R.id.item_inbox_news_indicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());

        // One from the list, the other by its id as a push opens it.
        row(OFFER).findViewById(R.id.message_linear_item).performClick();
        // Only the offer has been opened at this point, so the indicator must stay visible while
        // the comment is still unread.
        Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(inbox).getNextStartedActivity()).setup();
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // openWithMessageId opens a message by its id alone; id 1 must be the comment for the
        // indicator to clear after this.
        MessageDetailActivity.openWithMessageId(inbox, 1);
        Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(inbox).getNextStartedActivity()).setup();
        Screens.settle(50);

        // The indicator becomes GONE and takes no space, while each row's unread circle turns
        // INVISIBLE and keeps its place.
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals(View.INVISIBLE, row(OFFER).findViewById(R.id.message_unread_circle).getVisibility());
        assertEquals(View.INVISIBLE, row(COMMENT).findViewById(R.id.message_unread_circle).getVisibility());
    }

    @Test
    public void messageArchivedFromItsPageLeavesTheList() throws Exception {
        row(COMMENT).findViewById(R.id.message_linear_item).performClick();
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
        detail.findViewById(R.id.message_archive).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.waitFor(detail::isFinishing);

        // Robolectric does not deliver activity results by itself, so the detail screen's result
        // code and intent are handed back to the inbox, which then drops the archived row.
        shadowOf(inbox).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Screens.settle(50);
        assertTrue(row(COMMENT) == null && row(OFFER) != null);
        // Two messages remain on the server after this archive.
        assertEquals(2, ApiClient.getApi().listMessages(1, "date").execute().body().size());
    }

    View row(String text) {
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }
}
