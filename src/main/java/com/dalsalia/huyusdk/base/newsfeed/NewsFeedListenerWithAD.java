package com.dalsalia.huyusdk.base.newsfeed;

import android.view.View;

import com.dalsalia.huyusdk.base.IADListener;

/**
 * What news-feed loaders and ads report to NewsFeedAD, each event with the ad it is about.
 */
public interface NewsFeedListenerWithAD extends IADListener {
    void onFeedADLoaded(INewsFeedAD newsFeedAD);

    void onADCreativeClick(View view, INewsFeedAD newsFeedAD);

    void onADShow(INewsFeedAD newsFeedAD);
}
