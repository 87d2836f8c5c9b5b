/*
 * General message holder keyed by an int id, a String id or both, with an optional Object payload.
 * Each constructor sets only its own fields: new EventHomeBean("x") leaves msgIntID at 0 and obj
 * null.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class EventHomeBean {
    public Object obj;
    public int msgIntID;
    public String msgStrID;

    public EventHomeBean() {
    }

    public EventHomeBean(int id) {
        this.msgIntID = id;
    }

    public EventHomeBean(String id) {
        this.msgStrID = id;
    }

    public EventHomeBean(int id, Object obj) {
        this.msgIntID = id;
        this.obj = obj;
    }

    public EventHomeBean(String id, Object obj) {
        msgStrID = id;
        this.obj = obj;
    }

    public EventHomeBean(int id, String sid, Object obj) {
        this.msgIntID = id;
        this.msgStrID = sid;
        this.obj = obj;
    }
}
