/*
 * Carries a NoticeBean reference in a public field; the constructor stores it as given, null
 * included.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import com.dalsalia.protostar.bean.objectboxbean.NoticeBean;

public class NoticeRedDotCountChangedEvent {


    public NoticeBean viewNotice;  //公告信息

    /**
     * objectbox公告信息
     *
     * @param viewNotice
     */
    public NoticeRedDotCountChangedEvent(NoticeBean viewNotice) {
        this.viewNotice = viewNotice;
    }
}
