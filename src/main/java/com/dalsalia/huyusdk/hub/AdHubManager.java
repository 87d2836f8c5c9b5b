/*
 * Initializes the AdHub library once per process, using a public static flag that every later call
 * checks first.
 */
package com.dalsalia.huyusdk.hub;

import android.app.Activity;

import com.hubcloud.adhubsdk.AdHub;
import com.dalsalia.huyusdk.base.util.LogUtil;

public class AdHubManager {

  public static boolean isAdHubInit = false;

  public static boolean isAdHubInit(Activity activity,String appId) {
    // The flag is not synchronized, and the method returns true on every call because the flag is
    // set before returning.
    if (!isAdHubInit) {
      AdHub.init(activity.getApplicationContext(),appId);
      LogUtil.e("KEVIN:AdHub初始化");
      isAdHubInit = true;
    }
    return isAdHubInit;
  }
}
