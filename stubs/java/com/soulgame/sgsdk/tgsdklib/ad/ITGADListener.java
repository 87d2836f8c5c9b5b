// Stand-in for the Yomob (TGSDK) ad SDK: show events.
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGADListener {
    void onShowSuccess(String scene, String result);

    void onShowFailed(String scene, String result, String error);

    void onADClick(String scene, String result);

    void onADClose(String scene, String result, boolean couldReward);
}
