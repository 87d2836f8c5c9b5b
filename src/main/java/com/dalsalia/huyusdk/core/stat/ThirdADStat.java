/*
 * Holds one third-party ad event and turns it into a flat Gson JsonObject that StatController
 * uploads. The event type is fixed at construction and defaults to REQUEST_THIRD_AD; the other
 * fields are filled through setters before getStatJsonObject is called.
 */
package com.dalsalia.huyusdk.core.stat;

import com.google.gson.JsonObject;

public class ThirdADStat implements IStat {
    /**
     * Changed only by the int constructor, since there is no setter, so the type must be chosen
     * when the object is created.
     */
    private int mType = IStat.REQUEST_THIRD_AD;
    private int sid;
    private int mid;
    private int pid;
    private String p1;
    private String p2;
    private String key;
    private String net;
    private String cache_config;
    private String cache_ad;
    private String ad_result;
    private String ad_result_info;
    private String time;
    private int spot_id;
    /**
     * Starts as the empty string, so a missing flow id is sent as "". Other unset String fields
     * serialize as JSON null and unset ints as 0.
     */
    private String flow_id = "";
    private int group_id;

    public ThirdADStat() {
    }

    public ThirdADStat(int type) {
        mType = type;
    }

    @Override
    public JsonObject getStatJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", mType);
        jsonObject.addProperty("sid", this.sid);
        jsonObject.addProperty("mid", this.mid);
        jsonObject.addProperty("pid", this.pid);
        jsonObject.addProperty("p1", this.p1);
        jsonObject.addProperty("p2", this.p2);
        jsonObject.addProperty("key", this.key);
        jsonObject.addProperty("net", this.net);
        jsonObject.addProperty("cache_config", this.cache_config);
        jsonObject.addProperty("cache_ad", this.cache_ad);
        jsonObject.addProperty("ad_result", this.ad_result);
        jsonObject.addProperty("ad_result_info", this.ad_result_info);
        jsonObject.addProperty("time", this.time);
        jsonObject.addProperty("spot_id", this.spot_id);
        jsonObject.addProperty("flow_id", this.flow_id);
        jsonObject.addProperty("group_id", this.group_id);
        return jsonObject;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setCache_config(String cache_config) {
        this.cache_config = cache_config;
    }

    public void setCache_ad(String cache_ad) {
        this.cache_ad = cache_ad;
    }

    public void setAd_result(String ad_result) {
        this.ad_result = ad_result;
    }

    public void setAd_result_info(String ad_result_info) {
        this.ad_result_info = ad_result_info;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSpot_id(int spot_id) {
        this.spot_id = spot_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }
}
