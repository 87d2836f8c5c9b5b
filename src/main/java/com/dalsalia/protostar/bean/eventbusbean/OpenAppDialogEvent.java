/*
 * Carries one int dialog id, stored as given with no range check.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class OpenAppDialogEvent {

    public int dialogId;

    /**
     * @param dialogId 对话框的ID
     */
    public OpenAppDialogEvent(int dialogId) {
        this.dialogId = dialogId;
    }
}
