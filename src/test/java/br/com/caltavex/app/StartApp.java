package br.com.caltavex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import br.com.caltavex.app.activities.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, on Robolectric: the Application (with the stand-in API
 * server, see TestCaltavexApplication), then the launcher activity, or, given -Dlink=URL, an
 * ACTION_VIEW intent for that link delivered to the activity whose filter takes it, followed to
 * the screen it opens. Writes the screen's visible texts and a PNG of its window to target/.
 * Run by the README's start command (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String link = System.getProperty("link", "");
        Intent intent;
        if (link.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        Class<? extends Activity> target = activityFor(intent);
        Activity activity = Robolectric.buildActivity(target, intent).setup().get();
        Screens.settle(3000);

        // A link activity hands on to the screen it opens; follow each started activity.
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(activityFor(next), next).setup().get();
            Screens.settle(3000);
        }

        View root = activity.getWindow().getDecorView();
        List<String> texts = Screens.visibleTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Dialogs that show over the screen (such as a one-time hint) are windows of their own.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(Screens.visibleTexts(dialog.getWindow().getDecorView()));
                dialog.getWindow().getDecorView().draw(canvas);
            }
        }
        File dir = new File(System.getProperty("user.dir"), "target");
        File textFile = new File(dir, "screen.txt");
        try (PrintWriter out = new PrintWriter(textFile, "UTF-8")) {
            out.println(activity.getClass().getName());
            for (String text : texts) {
                out.println(text);
            }
        }
        File png = new File(dir, "screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Texts: " + textFile.getAbsolutePath());
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityFor(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
