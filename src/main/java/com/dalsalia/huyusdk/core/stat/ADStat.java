/*
 * Holds one ad event (show, click, play end or reward) and converts it into a flat Gson JsonObject
 * that StatController uploads. Fields are set one at a time through setters and are read only in
 * getStatJsonObject, so they can be filled in any order before serializing.
 */
package com.dalsalia.huyusdk.core.stat;

import com.google.gson.JsonObject;

public class ADStat implements IStat {
    /**
     * Has no default of its own; every StatController path that builds an ADStat sets it from an
     * IStat constant, and without that it would be sent as 0.
     */
    private int type;
    private int sid;
    private int mid;
    private int pid;
    private String p1;
    private String p2;
    private String key;
    private String net;
    private String cache_config;
    private String cache_ad;
    private int adId;
    private int agentId;
    private String c1;
    private String c2;
    private int spot_id;
    private int isSkipClick;
    /**
     * Starts as the empty string, so an event whose extra map has no flow_id sends "" for it
     * rather than null.
     */
    private String flow_id = "";
    private int group_id;

    @Override
    public JsonObject getStatJsonObject() {
        // Writes each field under a fixed key; adId and agentId go out as "adid" and "agent_id".
        // addProperty stores a null String as JSON null, so an unset string field still appears as
        // a key with null, while an unset int field appears as 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", this.type);
        jsonObject.addProperty("sid", this.sid);
        jsonObject.addProperty("mid", this.mid);
        jsonObject.addProperty("pid", this.pid);
        jsonObject.addProperty("p1", this.p1);
        jsonObject.addProperty("p2", this.p2);
        jsonObject.addProperty("key", this.key);
        jsonObject.addProperty("net", this.net);
        jsonObject.addProperty("cache_config", this.cache_config);
        jsonObject.addProperty("cache_ad", this.cache_ad);
        jsonObject.addProperty("adid", this.adId);
        jsonObject.addProperty("agent_id", this.agentId);
        jsonObject.addProperty("c1", this.c1);
        jsonObject.addProperty("c2", this.c2);
        jsonObject.addProperty("spot_id", this.spot_id);
        jsonObject.addProperty("isSkipClick", this.isSkipClick);
        jsonObject.addProperty("flow_id", this.flow_id);
        jsonObject.addProperty("group_id", this.group_id);
        return jsonObject;
    }

    public void setType(int type) {
        this.type = type;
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

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public void setSpot_id(int spot_id) {
        this.spot_id = spot_id;
    }

    public void setIsSkipClick(int isSkipClick) {
        this.isSkipClick = isSkipClick;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }
}
