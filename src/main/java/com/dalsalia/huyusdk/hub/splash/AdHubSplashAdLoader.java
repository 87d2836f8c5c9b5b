/*
 * Loads an AdHub splash ad into the given container and races it against a countdown of the slot's
 * timeout. The AdHub library is initialized first, then the timer is started, and then the
 * SplashAd is created with a listener that forwards load, show, click and close events to the
 * caller's listener. The flag isGetAhInTime is shared by the timer and the listener and is set by
 * whichever of load, load failure or timer end comes first. Events that arrive after it is set
 * either cancel the ad or report nothing. This means the caller hears at most one of onADLoaded or
 * onNoAD.
 */
package com.dalsalia.huyusdk.hub.splash;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hubcloud.adhubsdk.AdListener;
import com.hubcloud.adhubsdk.SplashAd;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.IPortraitSplashADLoader;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.hub.AdHubManager;

public class AdHubSplashAdLoader implements IPortraitSplashADLoader {

  private SplashAd mSplashAd;

  /**
   * Becomes true once a result has been decided, and is never reset. Each loader instance
   * therefore serves a single load.
   */
  private boolean isGetAhInTime = false;

  private FrameLayout mSplashLayout;

  public AdHubSplashAdLoader() {
  }

  @Override
  public void loadSplashAD(Activity activity, ViewGroup container, View skipContainer,
      ADSlot adSlot, final SplashADListenerWithAD splashADListenerWithAD, final IAD iad) {
    String posId = adSlot.getCodeId();
    String appid = adSlot.getAppId();
    AdHubManager.isAdHubInit(activity, appid);

    final long timeOut = adSlot.getTimeout();
    final long startTime = System.currentTimeMillis();

    // The cast requires the container to be a FrameLayout, and any other ViewGroup throws
    // ClassCastException here.
    mSplashLayout = (FrameLayout) container;
    // The tick interval is 1000 ms, but onTick is empty, so only onFinish after timeOut ms
    // matters. For example, a 3000 ms timeout fires onFinish at about 3000 ms.
    CountDownTimer countDownTimer = new CountDownTimer(timeOut, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        if (isGetAhInTime) {
          if (mSplashAd != null) {
            mSplashAd.cancel();
          }
        } else {
          isGetAhInTime = true;
          if (splashADListenerWithAD != null) {
            splashADListenerWithAD.onNoAD(new ADError("没有AdHub的开屏广告"));
          }
        }
      }
    };
    countDownTimer.start();
    AdListener adListener = new AdListener() {
      /**
       * Called when an ad is loaded.
       */
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        if (isGetAhInTime) {
          mSplashAd.cancel();
          return;
        }
        if (splashADListenerWithAD != null) {
          // The load time is passed as a millisecond string. For example, a start at 1000 and a
          // load at 1850 gives "850".
          splashADListenerWithAD.onADLoaded(iad, "" + (System.currentTimeMillis() - startTime));
        }
        if (!isGetAhInTime) {
          isGetAhInTime = true;
        }
      }

      /**
       * Called when an ad is displayed.
       */
      @Override
      public void onAdShown() {
        super.onAdShown();
        if (splashADListenerWithAD != null) {
          splashADListenerWithAD.onADPresent(iad);
        }
      }

      /**
       * Called when an ad request failed.
       */
      @Override
      public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // A failure after a load or a timeout is ignored, so onNoAD is never reported twice.
        if (!isGetAhInTime) {
          isGetAhInTime = true;
          if (splashADListenerWithAD != null) {
            splashADListenerWithAD.onNoAD(new ADError("没有AdHub的开屏广告" + errorCode));
          }
        }
      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
      }

      @Override
      public void onAdClosed() {
        super.onAdClosed();
        if (splashADListenerWithAD != null) {
          splashADListenerWithAD.onADDismissed();
        }
        if (mSplashAd != null) {
          mSplashAd.cancel();
        }
      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
      }

      /**
       * Called when the ad is clicked.
       */
      @Override
      public void onAdClicked() {
        super.onAdClicked();
        if (splashADListenerWithAD != null) {
          splashADListenerWithAD.onADClicked(iad);
        }
      }
    };
    // The ad is requested only after the timer has started, so the timeout also covers the request
    // itself.
    mSplashAd =
        new SplashAd(activity, mSplashLayout, adListener, posId);
    mSplashAd.setCloseButtonPadding(10,20,10,10);
  }
}
