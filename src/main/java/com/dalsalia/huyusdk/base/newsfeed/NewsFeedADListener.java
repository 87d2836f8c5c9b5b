/*
 * Unlike NewsFeedListenerWithAD, click and show events here carry no ad; only onFeedADLoaded hands
 * the ad over.
 */
package com.dalsalia.huyusdk.base.newsfeed;

import android.view.View;

import com.dalsalia.huyusdk.base.IADListener;

/**
 * The caller's news-feed listener.
 */
public interface NewsFeedADListener extends IADListener {
    void onFeedADLoaded(INewsFeedAD newsFeedAD);

    void onADCreativeClick(View view);

    void onADShow();
}
