/*
 * Shows the income reminders one dialog at a time: each dialog's dismissal starts the next one,
 * and its button posts the reminder's type and last time back to the server before dismissing. An
 * empty or null list only reports to the page that no dialog was shown.
 */
package com.dalsalia.protostar.util;

import android.app.Activity;
import android.app.Dialog;

import com.dalsalia.protostar.bean.RemindIncomeBean;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The income reminders, one dialog after another. Its button confirms the reminder to the server
 * (/psstat/v1/remind/ensure) so it is not shown again.
 */
public class GrowDialogManager {
    private static final GrowDialogManager INSTANCE = new GrowDialogManager();

    public static GrowDialogManager getInstance() {
        return INSTANCE;
    }

    public void showGrowDialog(List<RemindIncomeBean.DataBean> list, Activity activity) {
        if (list == null || list.isEmpty()) {
            DialogUtils.closeDialogToH5Status(false, 0);
            return;
        }
        // Works on a copy, since showNext removes items as it goes and the caller's list is left
        // whole.
        showNext(new ArrayList<>(list), activity);
    }

    private void showNext(List<RemindIncomeBean.DataBean> left, Activity activity) {
        // Stops the chain when nothing is left or the activity is finishing, so no dialog is built
        // on a closing screen.
        if (left.isEmpty() || activity.isFinishing()) return;
        RemindIncomeBean.DataBean item = left.remove(0);
        Dialog dialog = new Dialog(activity);
        DialogUtils.fill(dialog, item.title, item.content + "\n" + item.count + " 次，共 " + item.money,
                item.button == null ? "知道了" : item.button, () -> {
                    ensure(item);
                    dialog.dismiss();
                }, null);
        // Any dismissal moves on to the next item, but only the button confirms the reminder to
        // the server.
        dialog.setOnDismissListener(d -> showNext(left, activity));
        dialog.show();
    }

    private void ensure(RemindIncomeBean.DataBean item) {
        JsonObject body = new JsonObject();
        body.addProperty("appId", GameConfig.appId);
        body.addProperty("userId", DataMgr.getInstance().getLoginUserId());
        body.addProperty("type", item.type);
        body.addProperty("lastTime", item.lastTime);
        RetrofitManager.getInstance().getDefautService()
                .remindEnsure(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .compose(TransformUtils.jsonSchedulers())
                .subscribe(json -> L.d("GrowDialogManager", "ensured ", item.type), Throwable::printStackTrace);
    }
}
