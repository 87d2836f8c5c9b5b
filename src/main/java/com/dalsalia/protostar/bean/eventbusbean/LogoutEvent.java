/*
 * Marker class with only an empty constructor, so its type alone is the message.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class LogoutEvent {
    //用户登出
    public LogoutEvent() {
    }
}
