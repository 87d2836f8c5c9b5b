/*
 * Fieldless notification class whose only information is its type.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class GetFirstScreenCfgFinishedEvent {
    /**
     * 首屏获取完成通知
     */
    public GetFirstScreenCfgFinishedEvent() {
    }

}
