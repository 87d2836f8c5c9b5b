package com.dalsalia.huyusdk.base.newsfeed;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;

/**
 * A network's news-feed loader, made by class name; it needs a public no-arg constructor.
 */
public interface INewsFeedADLoader {
    void loadNewsFeedAD(Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback callback, NewsFeedListenerWithAD listener);
}
