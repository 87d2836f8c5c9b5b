/*
 * Holds one int tab id in a package-private field, so code outside this package must use the
 * getter and setter.
 */
package com.dalsalia.protostar.bean.eventbusbean;

/**
 * 说明:  通过EventBus来实现Tab切换
 */
public class SelectTabBean {
    int tabId;

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public SelectTabBean(int id) {
        this.tabId = id;
    }
}
