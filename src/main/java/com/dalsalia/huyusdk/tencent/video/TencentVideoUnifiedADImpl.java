/*
 * Wraps one NativeUnifiedADData as an IVideoAD together with the time it was loaded. isExpired
 * recomputes mIsExpired from that load time and stores it. showVideoAD starts an activity only
 * while the stored flag is false. The remaining interface methods do nothing.
 */
package com.dalsalia.huyusdk.tencent.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

import java.util.ArrayList;

/**
 * 加载并展示激励视频广告
 */
public class TencentVideoUnifiedADImpl extends BaseAD implements IVideoAD {

	private boolean mIsExpired = false;//广告是否过期
	private long mLoadTime;//adload的时间
	/**
	 * Holds only the single item added by the constructor.
	 */
	private ArrayList<NativeUnifiedADData> mUnifiedADDataArrayList = new ArrayList<>();//广告数据集合
	private NativeUnifiedADData mNativeUnifiedADData;

   public TencentVideoUnifiedADImpl(NativeUnifiedADData nativeUnifiedADData, long adLoadTime) {
	   this.mNativeUnifiedADData=nativeUnifiedADData;
	   mUnifiedADDataArrayList.add(mNativeUnifiedADData);
	   mLoadTime = adLoadTime;
   }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD listener) {
    }

    @Override
    public void showVideoAD(Activity activity) {

	   // Reads the flag left by the last isExpired call rather than recomputing it, so it stays
	   // false until isExpired has been called.
	   if (!mIsExpired) {
		   //非过期才打开新的页面
		   Context appContext = activity.getApplicationContext();
		   // The intent is built with the application context but started from the activity that
		   // was passed in.
		   Intent intent = new Intent(appContext, TencentVideoUnifiedADLoader.class);
		   activity.startActivity(intent);
	   }
    }
    
    @Override
    public void setShowDownLoadBar(boolean show) {
      
    }

    @Override
    public boolean onBackPressed() {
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

	//广告是否过期，加载后超过45000000毫秒视为过期
    @Override
    public boolean isExpired() {
		long now = System.currentTimeMillis();
		// 45000000 ms is 12.5 hours; an ad loaded at time 0 is still valid at 45000000 and counts
		// as expired from 45000001.
		if ((now - mLoadTime) > 45000000L) {
			mIsExpired = true;
		} else {
			mIsExpired = false;
		}
		// The result is also kept in mIsExpired, which showVideoAD reads.
		return mIsExpired;
    }
}
