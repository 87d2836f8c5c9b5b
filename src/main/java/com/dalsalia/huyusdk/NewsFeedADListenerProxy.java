/*
 * Wraps a caller's NewsFeedADListener for one slot id. Load results are forwarded unchanged, while
 * shows and clicks also upload stats and update the per-day counters kept by DayPreferenceHelper.
 */
package com.dalsalia.huyusdk;

import android.view.View;

import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;

//实现了只回调一次点击的方法，和实现了点击和展示的统计，和频控
class NewsFeedADListenerProxy implements NewsFeedListenerWithAD {
    private NewsFeedADListener newsFeedADListener;
    boolean isClicked = false;
    private String mid;

    public NewsFeedADListenerProxy(NewsFeedADListener newsFeedADListener, String mid) {
        this.newsFeedADListener = newsFeedADListener;
        this.mid = mid;
    }

    @Override
    public void onNoAD(ADError error) {
        newsFeedADListener.onNoAD(error);
    }

    @Override
    public void onFeedADLoaded(INewsFeedAD iNewsFeedAD) {
        newsFeedADListener.onFeedADLoaded(iNewsFeedAD);
    }

    @Override
    public void onADCreativeClick(View view, INewsFeedAD iNewsFeedAD) {
        // Only the first click through this proxy instance is counted and forwarded, and later
        // clicks are dropped.
        if (!isClicked) {
            isClicked = true;
            StatController.uploadClickStat(iNewsFeedAD);
            DayPreferenceHelper.setClickCount(mid);
            newsFeedADListener.onADCreativeClick(view);
        }
    }

    @Override
    public void onADShow(INewsFeedAD iNewsFeedAD) {
        // Unlike clicks, every show is forwarded and counted, and the last show time is set to the
        // current time.
        newsFeedADListener.onADShow();
        StatController.uploadShowStat(iNewsFeedAD);
        DayPreferenceHelper.setShowCount(mid);
        DayPreferenceHelper.setLastShowTime(mid, System.currentTimeMillis());
    }
}
