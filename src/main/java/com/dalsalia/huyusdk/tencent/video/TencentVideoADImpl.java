/*
 * Wraps a loaded Tencent RewardVideoAD so the SDK's IVideoAD interface can show it and check
 * whether it is still usable. showVideoAD delegates to the SDK's showAD. isExpired combines the
 * SDK's expiry timestamp with whether the ad has already been shown. The listener, download-bar
 * and lifecycle hooks do nothing.
 */
package com.dalsalia.huyusdk.tencent.video;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

/**
 * 加载并展示激励视频广告
 */

public class TencentVideoADImpl extends BaseAD implements IVideoAD {
    /**
     * Set by the constructor and dereferenced by showVideoAD and isExpired, so it must be
     * non-null.
     */
    public RewardVideoAD rewardVideoAD;
   public TencentVideoADImpl(RewardVideoAD rewardVideoAD) {
       LogUtil.e("gdt_tester init "+rewardVideoAD);
	   this.rewardVideoAD=rewardVideoAD;
   }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD listener) {
    }

    @Override
    public void showVideoAD(Activity activity) {
       LogUtil.e("gdt_tester show "+this.rewardVideoAD);
       this.rewardVideoAD.showAD();
    }
    
    @Override
    public void setShowDownLoadBar(boolean show) {
      
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press.
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

	//广告是否过期
    @Override
    public boolean isExpired() {
	    long expireTimestamp=rewardVideoAD.getExpireTimestamp();
	    // Compared with SystemClock.elapsedRealtime(), milliseconds since boot, so the expiry
	    // timestamp is treated as being on that same clock.
	    long currentTimestamp=SystemClock.elapsedRealtime();
	    long rest=expireTimestamp-currentTimestamp;
	    // Logs the remaining time in whole minutes; 150000 ms left prints 2.
	    LogUtil.e("加载到了广告 剩余时间 "+(rest/1000/60)+" hasShown "+rewardVideoAD.hasShown());
	    // An ad counts as expired once its time has passed or once it has been shown; with 1000 ms
	    // left but already shown, this still returns true.
	    return rest<0||rewardVideoAD.hasShown();
    }
}
