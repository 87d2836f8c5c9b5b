/*
 * Builds the reminders URL from the app id, the login user id and the last version seen, parses
 * the raw body through Answer, and hands the result to dispatch. dispatch skips an answer whose
 * version matches the stored one. Otherwise it stores the new version, posts one
 * DispatchReddotEvent per reminder, and then posts one MsgRedDotCountEvent. The static
 * remindersVersion carries over between calls, so each poll sends the version of the previous
 * answer.
 */
package com.dalsalia.protostar.helper.longpolling.task;

import com.dalsalia.protostar.bean.ReminderDataItemBean;
import com.dalsalia.protostar.bean.eventbusbean.DispatchReddotEvent;
import com.dalsalia.protostar.bean.eventbusbean.MsgRedDotCountEvent;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.bean.Result;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Fetches the red-dot reminders newer than the version already had and dispatches each one; the
 * reminders under the Me tab (all but task, hall and me) add up to its badge count.
 */
public class GlobalRedDotTask {
    /** The reminders' version last received; 0 asks for all. */
    public static int remindersVersion = 0;

    public static class Reminders {
        public int version;
        public List<ReminderDataItemBean> reminders;
    }

    /**
     * A concrete subclass lets the JSON parser get the full Result<Reminders> type from a class
     * literal, which a generic type argument alone would lose to erasure.
     */
    private static class Answer extends Result<Reminders> {
    }

    public static void run() {
        if (DataMgr.getInstance().getUserInfoData() == null) return;
        String url = "/psnotice/v1/redbadge/reminders?appId=" + GameConfig.appId + "&userId="
                + DataMgr.getInstance().getLoginUserId() + "&version=" + remindersVersion;
        RetrofitManager.getInstance().getDefautService().getRequest(url)
                .map(body -> (Result<Reminders>) GjsonUtil.fromJson(body, Answer.class))
                .compose(TransformUtils.dataSchedulers())
                .subscribe(GlobalRedDotTask::dispatch, Throwable::printStackTrace);
    }

    private static void dispatch(Reminders answer) {
        // An unchanged version posts no events at all, so the previous badge count stays as it
        // was.
        if (answer.version == remindersVersion || answer.reminders == null) return;
        remindersVersion = answer.version;
        int meCount = 0;
        for (ReminderDataItemBean bean : answer.reminders) {
            EventBus.getDefault().post(new DispatchReddotEvent(bean));
            boolean tab = "task".equals(bean.key) || "hall".equals(bean.key) || "me".equals(bean.key);
            if (bean.display && !tab) {
                // A type 2 reminder adds its label read as a number; any other type adds one. For
                // example, labels "3" and "2" plus one other reminder give 6.
                meCount += bean.type == 2 ? Integer.parseInt(bean.label) : 1;
            }
        }
        // Posted after every reminder is dispatched, even when the total is 0.
        EventBus.getDefault().post(new MsgRedDotCountEvent(meCount));
    }
}
