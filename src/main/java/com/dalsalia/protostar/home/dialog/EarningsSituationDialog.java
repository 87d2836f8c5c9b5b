/*
 * Fills a plain dialog through DialogUtils.fill with a title, a message and one 知道了 button that
 * has no action of its own.
 */
package com.dalsalia.protostar.home.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.util.DialogUtils;

import java.util.List;

/**
 * The tribute the user's friends paid: total reward and how many friends.
 */
public class EarningsSituationDialog extends Dialog {

    public EarningsSituationDialog(Context context, int tributeReward, int tributeFriendNum, List<PopupLastDayRewardBean.Friend> friends) {
        super(context);
        // friends is used only for its size. For example, 3 friends, a reward of 120 and a 4-entry
        // list read 3 位好友为你进贡, then 共 120（4 笔）.
        DialogUtils.fill(this, "好友进贡", tributeFriendNum + " 位好友为你进贡\n共 " + tributeReward
                + "（" + friends.size() + " 笔）", "知道了", null, null);
    }
}
