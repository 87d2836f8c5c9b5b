package com.dalsalia.huyusdk.base;

/**
 * How a network loader reports to the facade. isCached false: a plain (online) ad the loader
 * also hands to its listener; true: an ad ready to show (splash, banner, preloaded video).
 */
public interface IADLoaderCallback {
    void loadFinish(IAD iad, boolean isCached);

    void loadFailed(String msg);
}
