/*
 * Fieldless event class; receivers learn nothing from it beyond its type.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class QualifyingOpenedEvent {
    // 资格赛门票打开，可以进行界面关闭
    public QualifyingOpenedEvent() {
    }
}
