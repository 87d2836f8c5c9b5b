/*
 * Holds static state that hall screens share: server configs, module locks, the web dialog showing
 * and session flags. It has no setup or lifetime rules of its own; fields stay null, false or zero
 * until some code sets them.
 */
package com.dalsalia.protostar.helper.global;

import android.app.Dialog;

import com.dalsalia.protostar.bean.CalendarRemind;
import com.dalsalia.protostar.bean.GetAnnunciateApiBean;
import com.dalsalia.protostar.bean.IadIconChangeResultBean;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.NativeBtnMap;
import com.dalsalia.protostar.bean.NoShowShareBtnId;
import com.dalsalia.protostar.bean.RewardDialogConfigBean;
import com.dalsalia.protostar.bean.RewardInfoV2Bean;

import java.util.List;

/**
 * Process-wide state shared by the hall screens: server configs, locks and session flags.
 */
public class GlobalData {
    /**
     * Module keyIds whose unlock the server has recorded; null counts as none, and LockUtil
     * replaces it with the list each sync returns.
     */
    public static List<LocksBean.DataBean> sLocks;
    public static List<GetAnnunciateApiBean.ScrollListBean> sAnnunciateList;
    public static RewardInfoV2Bean.DataBean sRewardInfoV2DataBean;
    public static IadIconChangeResultBean sIadIconInfoBean;
    public static RewardDialogConfigBean sRewardDialogConfigBean;
    /**
     * While null, no native button is reported to the page.
     */
    public static NativeBtnMap sNativeBtnMap;
    public static CalendarRemind sCalendarRemind;
    public static List<String> sMasterSubChannelCfg;
    public static List<NoShowShareBtnId> sNoShowShareBtnIds;
    /**
     * Set by WebViewDialog when it starts and cleared when it stops, but only while it still
     * points at that dialog.
     */
    public static Dialog sWebViewDialog;

    public static boolean isEndGame;
    public static boolean sNewbieIsShowed;
    public static boolean sSendToH5GameEarnDialog;
    public static boolean sFriendsHelpSignin;
    public static boolean onActivityStarted;
    public static long sLoginTimeStamp;
    public static int sCurShareCount;
}
