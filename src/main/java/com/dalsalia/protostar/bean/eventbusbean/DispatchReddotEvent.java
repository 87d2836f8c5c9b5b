/*
 * Wraps one ReminderDataItemBean in a public field; the constructor sets it, and it can be
 * reassigned afterwards.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import com.dalsalia.protostar.bean.ReminderDataItemBean;

public class DispatchReddotEvent {

    public ReminderDataItemBean reddotBean;

    public DispatchReddotEvent(ReminderDataItemBean bean) {
        reddotBean = bean;
    }

}
