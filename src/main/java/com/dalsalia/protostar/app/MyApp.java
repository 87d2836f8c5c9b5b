/*
 * onCreate records the start time, keeps the application context, starts Shumei and registers
 * lifecycle callbacks. Each created activity is appended and removed when destroyed, so the list
 * keeps them in creation order.
 */
package com.dalsalia.protostar.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.sdk.AbstractShumei;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application: app context, start time, the open activities (last = top) and ad state.
 */
public class MyApp extends Application {
    public static Context mContext;
    /**
     * Milliseconds since the epoch at the moment onCreate ran.
     */
    public static long time;
    public static boolean showAD;
    public static boolean videoPlayState;
    public static ADSlot preAdSlot;
    /**
     * A plain ArrayList; it is only touched from lifecycle callbacks, which run on the main
     * thread.
     */
    public static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        time = System.currentTimeMillis();
        mContext = getApplicationContext();
        AbstractShumei.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes that instance wherever it sits, so finishing an activity below the top
                // leaves the order of the others intact.
                activities.remove(activity);
            }

            // Only creation and destruction matter to the list; the other callbacks do nothing.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
