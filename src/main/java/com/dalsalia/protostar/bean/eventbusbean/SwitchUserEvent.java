/*
 * Fieldless event whose empty constructor leaves nothing to read.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class SwitchUserEvent {
    public SwitchUserEvent() {
    }
}
