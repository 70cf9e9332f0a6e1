package one.furaffnoc.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.api.MakerApiStandIn;
import stubs.site.SiteStandIn;

/**
 * Not a test: starts the app for a person. mvn test -Dtest=AppRunner [-Dshot=target/screen.png]
 * starts the site and maker-API stand-ins, launches the manifest's launcher activity with the
 * real Application, follows the screens it opens, prints what the last one shows and saves a
 * screenshot where the graphics library loads (-Drobolectric.graphicsMode=NATIVE, x86_64).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppRunner {
    @Test
    public void run() throws Exception {
        try (SiteStandIn site = new SiteStandIn().start(); MakerApiStandIn api = new MakerApiStandIn().start()) {
            System.setProperty("site.base.url", site.url());
            System.setProperty("api.base.url", api.url() + "/");
            Application app = ApplicationProvider.getApplicationContext();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity shown = null;
            // At most four screens are followed, so activities that keep starting one another
            // cannot loop forever. shown keeps the last activity built.
            for (int screens = 0; next != null && screens < 4; screens++) {
                System.out.println("screen: " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                shown = Robolectric.buildActivity(cls, next).setup().get();
                next = null;
                // This polls for up to about three seconds (120 tries with 25 ms sleeps), since
                // the app's work finishes on other threads. Idling the main looper lets their
                // posted results run before the next started activity is checked.
                for (int i = 0; i < 120 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(app).getNextStartedActivity();
                    if (next == null) {
                        Thread.sleep(25);
                    }
                }
            }
            View root = shown.getWindow().getDecorView();
            System.out.println("visible texts: " + texts(root, new ArrayList<>()));
            // Drawing can fail where the native graphics library is missing, so any Throwable only
            // prints a note and the run still passes.
            try {
                Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                File out = new File(System.getProperty("shot", "target/screen.png"));
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                System.out.println("screenshot: " + out.getAbsolutePath());
            } catch (Throwable e) {
                System.out.println("no screenshot here: " + e);
            }
        }
    }

    /**
     * A depth-first walk collects, in child order, each visible TextView's text, or its hint when
     * the text is empty. A group that isn't visible skips its whole subtree.
     */
    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
