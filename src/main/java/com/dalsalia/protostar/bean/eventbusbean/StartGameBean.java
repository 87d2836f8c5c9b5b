/*
 * Marker class with only an empty constructor; its type is the message.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class StartGameBean {
    //用户启动游戏
    public StartGameBean() {
    }
}
