/*
 * Collects one request-phase event through setters and turns it into the JSON object sent with the
 * stats. The type is fixed when the object is made; every other field can be set in any order
 * before getStatJsonObject is called.
 */
package com.dalsalia.huyusdk.core.stat;

import com.google.gson.JsonObject;

/**
 * A request-phase record (types 1, 6, 7 and 9): which mid, with what error code, how long.
 */
public class RequestStat implements IStat {
    private final int mType;
    private int mid;
    private String errorCode;
    private String net;
    private String time;
    private int spot_id;

    public RequestStat(int type) {
        mType = type;
    }

    @Override
    public JsonObject getStatJsonObject() {
        // A fresh object is built on each call, so later setter calls show up in the next one;
        // unset ints give 0 and unset strings give JSON null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", mType);
        jsonObject.addProperty("mid", mid);
        jsonObject.addProperty("error_code", errorCode);
        jsonObject.addProperty("net", net);
        jsonObject.addProperty("time", time);
        // Keys use snake_case (error_code, spot_id), unlike the Java field names.
        jsonObject.addProperty("spot_id", spot_id);
        return jsonObject;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSpot_id(int spot_id) {
        this.spot_id = spot_id;
    }
}
