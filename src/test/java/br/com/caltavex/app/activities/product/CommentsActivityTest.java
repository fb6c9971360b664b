/*
 * Drives the product comments screen end to end under Robolectric: a signed-in user opens product
 * 1 from the home screen, reaches its comments, writes one, and the test checks both the list and
 * the server. Robolectric records started activities without launching them, so openComments and
 * write build each following screen by hand from the intent its predecessor produced, and waitFor
 * polls until server answers are rendered. write keeps the intent it used in the static written,
 * so a test can hand the new comment screen's result back to the comments screen.
 */
package br.com.caltavex.app.activities.product;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarTransparentActivity;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.models.Comment;
import br.com.caltavex.app.network.ApiClient;

import static br.com.caltavex.app.Screens.next;
import static br.com.caltavex.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

    /** Opens the product page of product 1 and, from it, its comments. */
    static CommentsActivity openComments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductDetailsByIdFragment.openWithProductId(main, 1L);
        final FragmentToolbarTransparentActivity page = Robolectric.buildActivity(FragmentToolbarTransparentActivity.class, next(main)).setup().get();
        // Clicks the comments container only once the loaded product page shows the text
        // "perguntas".
        Screens.waitFor(() -> texts(page).contains("perguntas"));
        page.findViewById(R.id.product_comments_container).performClick();
        final CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, next(page)).setup().get();
        // Returns only once a known comment of product 1 is on screen, so callers always start
        // from a loaded list.
        Screens.waitFor(() -> texts(comments).contains("está sim! veste bem do 36 ao 38."));
        return comments;
    }

    /** The intent that opened the last NewCommentActivity, to hand its result back. */
    static Intent written;

    /**
     * Opens the new comment screen, types text and presses send without waiting for the answer, so
     * callers wait on the returned screen themselves.
     */
    static NewCommentActivity write(CommentsActivity comments, String text) {
        comments.findViewById(R.id.new_comment_container).performClick();
        // Stored because receiveResult later needs this same intent to match the request it
        // answers.
        written = next(comments);
        NewCommentActivity screen = Robolectric.buildActivity(NewCommentActivity.class, written).setup().get();
        ((EditText) screen.findViewById(R.id.new_comment)).setText(text);
        screen.findViewById(R.id.send).performClick();
        return screen;
    }

    @Test
    public void aNewCommentIsKeptByTheServerAndAppearsInTheList() throws Exception {
        Screens.signIn("pedro@example.com");
        final CommentsActivity comments = openComments();

        final NewCommentActivity screen = write(comments, "Aceita troca?");
        Screens.waitFor(screen::isFinishing);
        // The finished screen's result code and data are delivered to the comments screen by hand;
        // without this the comments screen never learns about the new comment.
        shadowOf(comments).receiveResult(written, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The list is checked for the lower-case form of the typed text.
        Screens.waitFor(() -> texts(comments).contains("aceita troca?"));

        List<Comment> kept = ApiClient.getApi().getComments(1).execute().body();
        // The comment just written is expected to be the last one the API returns for product 1.
        assertEquals("Aceita troca?", kept.get(kept.size() - 1).content);
    }

    @Test
    public void aCommentTheServerRefusesShowsAnErrorAndKeepsTheScreen() {
        Screens.signIn("pedro@example.com");
        // A text of three spaces is the comment the server is expected to refuse.
        final NewCommentActivity screen = write(openComments(), "   ");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
            && Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("algo deu errado. tenta de novo?"));
        // The screen stays open after the error.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theSellerCannotCommentOnHerOwnProduct() {
        Screens.signIn("ana@example.com");
        // Signed in as the seller of product 1, the entry for a new comment is GONE.
        assertEquals(View.GONE, openComments().findViewById(R.id.new_comment_container).getVisibility());
    }
}
