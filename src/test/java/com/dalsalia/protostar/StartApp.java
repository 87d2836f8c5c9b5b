/*
 * Drives the app from its manifest launch intent, through the splash activity and its ad, into the
 * activity the splash starts, and prints what each screen shows. Between steps, settle lets both
 * the main looper clock and real time run, so answers from GameServer and AdServer can arrive and
 * post back. start chains these steps: it builds the launcher activity, settles, prints it, then
 * builds the next started activity from that one's intent the same way, and then selects and
 * prints each of the first three tabs.
 */
package com.dalsalia.protostar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.xlxq.stub.AdServer;
import com.alririo.xlxq.stub.GameServer;
import com.next.easynavigition.view.EasyNavigitionBar;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * README "Start": not part of the test run (mvn test -Pstart). MyApp, then the manifest's launcher
 * activity, through SplashActivity and its splash ad to HomeActivity against GameServer and
 * AdServer; prints what each screen shows: the views on screen with their ids and texts, each
 * tab, and the dialogs that are up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.shared();
        System.out.println("Game server stand-in at " + server.url());
        System.out.println("Ad server stand-in at " + AdServer.shared().url());
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The launcher class is read from the package manager rather than named, so start follows
        // whatever activity the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        settle(1000);
        print(splash, "launcher, splash ad");
        // The splash gets 5.5 s more before its next started activity is read; if none was started
        // by then, next is null and activityClass cannot resolve it.
        settle(5500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(activityClass(next), next).setup().get();
        settle(5000);
        EasyNavigitionBar tabs = home.findViewById(R.id.navigitionBar);
        print(home, "tab " + tabs.getmViewPager().getCurrentItem());
        // Tabs 0 to 2 are selected in turn, and each gets 1.5 s to load before it is printed.
        for (int tab = 0; tab < 3; tab++) {
            tabs.selectTab(tab);
            settle(1500);
            print(home, "tab " + tab);
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the intent's component is not an Activity class.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** Runs the main looper's work, and what the server's answers post to it, for ms of clock. */
    private static void settle(long ms) throws InterruptedException {
        // Works in 50 ms steps: each step advances the looper clock 50 ms and then sleeps 50 ms,
        // so worker threads can answer. A count that is not a multiple of 50 rounds up; 1000 gives
        // 20 steps, 1010 gives 21.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity, String state) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + state + ")");
        print(activity.getWindow().getDecorView(), 1);
        // getShownDialogs also keeps dialogs that were shown and later dismissed, so isShowing
        // filters down to those still up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  -- dialog " + dialog.getClass().getSimpleName());
                print(dialog.getWindow().getDecorView(), 2);
            }
        }
    }

    private static void print(View view, int depth) {
        // A hidden view, or one with no visible part on screen, is skipped together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // Only ids above 0xFFFFFF get a resource-name lookup; smaller ids, including View.NO_ID,
        // print no id.
        String id = view.getId() > 0xFFFFFF ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        String shows = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " " + ((WebView) view).getUrl()
                : view instanceof ImageView ? " (image)" : "";
        // A line is printed only for a view with a named id or shown content, but its children are
        // walked either way, each level indented two more spaces.
        if (!id.isEmpty() || !shows.isEmpty()) {
            System.out.println(new String(new char[depth * 2]).replace('\0', ' ') + view.getClass().getSimpleName() + id + shows);
        }
        // A WebView prints its URL, and its children are never walked.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
