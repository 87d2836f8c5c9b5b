package com.dalsalia.huyusdk.base;

/**
 * News-feed loaders also report when the ad data arrived.
 */
public interface INewsFeedADLoaderCallback extends IADLoaderCallback {
    void onADLoaded();
}
