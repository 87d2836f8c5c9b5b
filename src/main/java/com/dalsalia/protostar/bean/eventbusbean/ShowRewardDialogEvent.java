/*
 * Pairs a String key with a long count, so counts beyond the int range still fit.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class ShowRewardDialogEvent {
    public String key;      //key 值
    public long count;      //资产数量

    public ShowRewardDialogEvent(String key, long count) {
        this.key = key;
        this.count = count;
    }
}
