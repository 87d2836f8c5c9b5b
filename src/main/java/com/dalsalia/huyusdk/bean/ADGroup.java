/*
 * Describes the group for one ad position as public fields, and Gson fills sdkSourceList from the
 * JSON key "source"; toString prints every field for logging.
 */
package com.dalsalia.huyusdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 每个广告位的组
 */
public class ADGroup {

    public int pid;
    public int state;
    public String p1;
    public String p2;

    /**
     * The JSON key differs from the field name, so renaming the field is harmless but changing the
     * annotation value changes which key is read.
     */
    @Expose
    @SerializedName("source")
    public List<SdkSource> sdkSourceList;
    public String flow_id;
    public int group_id;

    @Override
    public String toString() {
        return "ADGroup{" +
                "pid=" + pid +
                ", state=" + state +
                ", p1='" + p1 + '\'' +
                ", p2='" + p2 + '\'' +
                ", sdkSourceList=" + sdkSourceList +
                ", flow_id='" + flow_id + '\'' +
                ", group_id=" + group_id +
                '}';
    }
}
