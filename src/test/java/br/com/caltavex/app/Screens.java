package br.com.caltavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import br.com.caltavex.app.managers.UserManager;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start command do with a running screen: let the main looper run while
 * the app's requests come back, and read the texts that a person sees.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper until condition holds, failing after twenty seconds by the monotonic
     * clock, which a step of the machine's wall clock does not move. The failure names the texts
     * of the windows that show.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.nanoTime() + 20000000000L;
        try {
            while (!condition.call()) {
                if (System.nanoTime() - end > 0) {
                    List<String> texts = new ArrayList<>();
                    for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
                        texts.addAll(visibleTexts(WindowManagerGlobal.getInstance().getRootView(name)));
                    }
                    throw new AssertionError("timed out waiting for the screen; it shows " + texts);
                }
                Thread.sleep(20);
                SystemClock.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the main looper run for the given time.
     */
    public static void settle(long millis) {
        final long end = System.nanoTime() + millis * 1000000L;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.nanoTime() - end >= 0;
            }
        });
    }

    /**
     * Signs in through the app's own UserManager, as the sign-in screen does, and waits until the
     * session holds the user. The seed's users have the password "senha123".
     */
    public static User signIn(String email) {
        final User[] user = new User[1];
        final RetrofitError[] error = new RetrofitError[1];
        UserManager.signIn(email, "senha123", null, new CallbackApi<User>() {
            @Override
            public void success(User result, Response response) {
                user[0] = result;
            }

            @Override
            public void failure(RetrofitError e) {
                error[0] = e;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user[0] != null || error[0] != null;
            }
        });
        if (error[0] != null) {
            throw new AssertionError("sign-in failed: " + error[0]);
        }
        return user[0];
    }

    /**
     * The next screen that activity started, or else the next that the application started.
     */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The texts that activity's window shows.
     */
    public static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * The non-empty texts of the visible text views under root, in layout order.
     */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
