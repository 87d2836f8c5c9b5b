/*
 * Marker class with an empty constructor and no state to read.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class RefreshNoticeListEvent {
    public RefreshNoticeListEvent() {
    }
}
