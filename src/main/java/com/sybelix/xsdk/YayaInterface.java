/*
 * Stores the activity and, only when XsdkConfig.isUseYaYa is true, loads the YvImSdk native
 * library and initializes the YaYa login SDK with the application.
 */
package com.sybelix.xsdk;

import android.app.Activity;
import android.content.Context;

import com.yunva.im.sdk.lib.YvLoginInit;

import org.cocos2dx.lua.XsdkConfig;

public class YayaInterface {

	private static Activity mActivity = null;
	private static Context  mContext = null;

	public static void init(Activity activity) {
		mActivity = activity;
		mContext  = activity;
		if (XsdkConfig.isUseYaYa()) {
			System.loadLibrary("YvImSdk");
			YvLoginInit.initApplicationOnCreate(mActivity.getApplication(), "YOUR_YAYA_APP_ID");
		}

	}

}
