package com.dalsalia.protostar.bean;

/**
 * A red-dot reminder: type 1 dot, 2 number (label), 3 text (label).
 */
public class ReminderDataItemBean {
    public String key;
    public String label;
    public int type;
    public boolean display;
    public boolean notifyOnClicked;
    public boolean disappearedOnClick;

    public ReminderDataItemBean(String key, boolean display) {
        this.key = key;
        this.display = display;
    }
}
