package com.dalsalia.huyusdk.base;

/**
 * Video loaders also report when the ad data arrived, before the video is cached.
 */
public interface IVideoADLoaderCallback extends IADLoaderCallback {
    void onADLoaded();
}
