package com.dalsalia.protostar.helper.longpolling;

import com.dalsalia.protostar.helper.longpolling.task.GlobalAchievementTask;
import com.dalsalia.protostar.helper.longpolling.task.GlobalRedDotTask;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * The requests the app repeats while it runs: the red-dot reminders, at once and every minute;
 * the hall ticker at the first login.
 */
public class LongPollingManager {
    private static final LongPollingManager INSTANCE = new LongPollingManager();
    private Disposable polling;

    public static LongPollingManager getInstance() {
        return INSTANCE;
    }

    /** Starts polling after a login; a later call restarts it. */
    public synchronized void appStartTask() {
        GlobalAchievementTask.run();
        if (polling != null) polling.dispose();
        polling = Observable.interval(0, 60, TimeUnit.SECONDS).subscribe(tick -> GlobalRedDotTask.run(), Throwable::printStackTrace);
    }
}
