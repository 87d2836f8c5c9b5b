/*
 * Lazy singleton holding no state: the holder class is initialized on the first getInstance call,
 * which creates the one instance.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class HallModuleEvent {

    public static final String TAG = "HallModuleEvent";

    private HallModuleEvent() {
    }

    private static class HallModuleEventHolder {
        private static HallModuleEvent INSTANCE = new HallModuleEvent();
    }

    public static HallModuleEvent getInstance() {
        return HallModuleEventHolder.INSTANCE;
    }

}
