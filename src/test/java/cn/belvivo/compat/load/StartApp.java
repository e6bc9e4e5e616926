/*
 * A runnable walkthrough rather than an assertion test. It sets a preference flag, launches
 * LoadActivity, taps the consent button if present, idles the looper and waits for the next
 * started activity. It prints the visible text of each screen, the backend calls recorded and the
 * next screen's component. When an intent was started, it builds HomeActivity from that intent,
 * idles three seconds and prints that too. The backend is stopped at the end of the method rather
 * than in an @AfterClass.
 */
package cn.belvivo.compat.load;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.belvivo.R;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Starts the app under Robolectric from its launcher, with the backend stand-in up on loopback, and
 * prints what the screen shows: the consent screen, then (after agreeing) the splash, the screen
 * it opens next and, when that is the home, what the home shows. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @Test
    public void start() {
        // commit() writes synchronously, so the flag is stored before the activity is built on the
        // next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("APPCONFIG_SP_v3", 0).edit()
                .putBoolean("sp_close_cap_secret", true).commit();
        Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        print("launcher", load);
        View agree = load.findViewById(R.id.compat_privacy_agree);
        // findViewById returns null when no agree view is in the layout; the tap is then skipped
        // and the walkthrough goes straight on.
        if (agree != null) {
            System.out.println(">> tap: " + (agree instanceof TextView ? ((TextView) agree).getText() : "agree"));
            tap(agree);
        }
        shadowOf(Looper.getMainLooper()).idle();
        print("splash", load);
        Intent[] started = {null};
        // The lambda stores the intent while polling. Once it holds one, the left side
        // short-circuits, so getNextStartedActivity, which removes the intent from the queue, is
        // not called again and cannot overwrite it with null.
        waitUntil(() -> started[0] != null || (started[0] = shadowOf(load).getNextStartedActivity()) != null);
        Intent next = started[0];
        // The wait can end without an intent; next is then null, printed as "none", and the home
        // step is skipped.
        System.out.println("== backend calls: " + BackendStandIn.received());
        System.out.println("== next screen: " + (next == null ? "none" : next.getComponent()));
        if (next != null) {
            Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            // Thirty steps of 100 ms advance the main looper three seconds in total before the
            // home is printed.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            print("home", home);
        }
        BackendStandIn.stop();
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Depth-first walk of the view tree. An invisible view cuts off its whole subtree, and only
     * TextViews with non-empty text print. The indent is passed on unchanged, so every line shares
     * it.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
