/*
 * Marker event with only an empty constructor and no fields.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class PlayingMethodsEvent {
    // 玩法介绍关闭通知
    public PlayingMethodsEvent() {
    }
}
