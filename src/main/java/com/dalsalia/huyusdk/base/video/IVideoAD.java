package com.dalsalia.huyusdk.base.video;

import android.app.Activity;

import com.dalsalia.huyusdk.base.IAD;

/**
 * A loaded reward video. The lifecycle calls are forwarded by a host that plays it in its own
 * activity.
 */
public interface IVideoAD extends IAD {
    void showVideoAD(Activity activity);

    void setVideoADListener(IVideoADListenerWithAD videoADListener);

    void setShowDownLoadBar(boolean showDownLoadBar);

    boolean onBackPressed();

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();
}
