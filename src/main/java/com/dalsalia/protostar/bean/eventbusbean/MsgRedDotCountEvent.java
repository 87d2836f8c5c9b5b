/*
 * Carries one int count in a public field that the constructor sets.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class MsgRedDotCountEvent {
    public int count;

    public MsgRedDotCountEvent(int count) {
        this.count = count;
    }
}
