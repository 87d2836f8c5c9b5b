package com.dalsalia.protostar.home.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alririo.xlxq.stub.GameServer;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.TestSupport;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.PrefUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as its launcher starts it (MyApp, the manifest's launcher SplashActivity, then the
 * HomeActivity it opens) against the game server stand-in; one started app a test class, which
 * its tests share.
 */
abstract class HomeApp {
    static ActivityController<HomeActivity> controller;
    static HomeActivity home;
    static Activity splash;
    private static Class<?> startedFor;
    private static Object windows;
    /** The dialogs shown since the start (Robolectric lists each test's own only). */
    private static final List<Dialog> seen = new ArrayList<>();

    /** Starts the app, by launch(...). */
    abstract void start() throws Exception;

    @Before
    public void startOnce() throws Exception {
        if (startedFor != getClass()) {
            start();
            startedFor = getClass();
        }
        // The app runs on: its context, windows and what it stored stay (Robolectric gives each test new ones).
        MyApp.mContext = home.getApplicationContext();
        ReflectionHelpers.setStaticField(Class.forName("android.view.WindowManagerGlobal"), "sDefaultWindowManager", windows);
        DataMgr.getInstance().writeConfig(home);
    }

    @After
    public void keepDialogs() {
        idle(1100); // the timed notices close
        seen.addAll(ShadowDialog.getShownDialogs());
    }

    @AfterClass
    public static void quietDown() {
        quiet(home);
    }

    /** The activity and its tabs hear no more events: another test's app may still be around. */
    static void quiet(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return;
        List<Object> subscribers = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        subscribers.add(activity);
        for (Object subscriber : subscribers) {
            if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
        }
    }

    /** phone (its first 3 digits): a registered user signed in before, set up on the server first; null: none, the app signs in a guest. */
    static void launch(String phone, Consumer<GameServer.User> setUp) throws Exception {
        for (Activity activity : new ArrayList<>(MyApp.activities)) quiet(activity);
        if (controller != null) controller.pause().stop().destroy();
        seen.clear();
        Context app = RuntimeEnvironment.getApplication();
        GameServer.shared();
        DataMgr.getInstance().clear(app);
        GlobalData.sNewbieIsShowed = false;
        EventBus.getDefault().removeAllStickyEvents();
        if (phone != null) {
            TestSupport.phoneLogin(phone + String.format("%08d", System.nanoTime() % 100000000));
            setUp.accept(GameServer.shared().user(DataMgr.getInstance().getUserInfoData().accessToken));
            DataMgr.getInstance().writeConfig(app);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null); // after the splash ad
        controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        home = controller.get();
        windows = ReflectionHelpers.getStaticField(Class.forName("android.view.WindowManagerGlobal"), "sDefaultWindowManager");
        await(() -> DataMgr.getInstance().getLoginData() != null);
    }

    /** Waits for done, running the main looper with its clock (delayed posts too) and the server's answers. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper for ms of its clock. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A new day: the day's marks of the preferences are gone, the signed-in user stays. */
    static void newDay() {
        PrefUtils.clearSP(home);
        DataMgr.getInstance().writeConfig(home);
    }

    static void closeDialogs() {
        for (Dialog d : seen) d.dismiss();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        idle(0);
    }

    /** The showing dialog with this title (home_dialog layout), or null. */
    static Dialog dialog(String title) {
        List<Dialog> shown = new ArrayList<>(seen);
        shown.addAll(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        for (Dialog d : shown) {
            TextView t = d.isShowing() ? d.findViewById(R.id.home_dialog_title) : null;
            if (t != null && title.contentEquals(t.getText())) return d;
        }
        return null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickTab(int tab) {
        click(((ViewGroup) home.navigitionBar.getChildAt(1)).getChildAt(tab));
    }

    static int tab() {
        return home.navigitionBar.getmViewPager().getCurrentItem();
    }

    /** The next activity the home screen started (its own instrumentation keeps them). */
    static Intent nextStarted() {
        Instrumentation instrumentation = ReflectionHelpers.getField(home, "mInstrumentation");
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(instrumentation), "getNextStartedActivity");
    }
}
