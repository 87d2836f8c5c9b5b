/*
 * Marker event with no fields; only its type means anything to receivers.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class FolderPageCloseEvent {
    /**
     * 关闭文件夹通知
     */
    public FolderPageCloseEvent() {
    }

}
