/*
 * Pairs an asset name with an int count; both are public fields that the constructor sets.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class RequestRewardLastBean {
    public String name;     //资产名称
    public  int count;       //资产数量

    public RequestRewardLastBean(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
