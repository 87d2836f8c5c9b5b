package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

/**
 * Income reminders; title, content and button come from the KV alertConfig.
 */
public class RemindIncomeBean extends RBResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String type, title, content, button;
        public long lastTime;
        public int count;
        public int money;
    }
}
