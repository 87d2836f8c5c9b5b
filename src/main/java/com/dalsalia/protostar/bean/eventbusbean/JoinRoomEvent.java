/*
 * Carries a room id string and a NumberPanel view reference, both public fields that the
 * constructor sets.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import com.dalsalia.protostar.common.view.NumberPanel;

public class JoinRoomEvent {
    public String roomId;
    public NumberPanel numberPanel;

    public JoinRoomEvent(String roomId, NumberPanel numberPanel) {

        this.roomId = roomId;
        this.numberPanel = numberPanel;

    }
}
