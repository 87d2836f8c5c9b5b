/*
 * Carries the cloud control parameters: a version number v plus one list per setting, mostly of PV
 * entries, with interval and limit using IntervalPV and LimitPV instead.
 */
package com.dalsalia.huyusdk.bean;

import java.util.List;

/**
 * 云控参数
 */
public class CloudControllerConfig {

    public int v;

    public List<PV> mid_onoff;

    public List<IntervalPV> interval;

    public List<LimitPV> limit;

    public List<PV> wait_time;

    public List<PV> impr_request;

    public List<PV> expire_time;

    public List<PV> reload;

    public List<PV> preload_video_expire;

    public List<PV> video_wait_time;


    public List<PV> sdk_timeout;

    /**
     * reload, preload_video_expire and sdk_timeout are not printed, so those settings never show
     * up in this log string.
     */
    @Override
    public String toString() {
        return "CloudControllerConfig{" +
                "v=" + v +
                ", mid_onoff=" + mid_onoff +
                ", interval=" + interval +
                ", limit=" + limit +
                ", wait_time=" + wait_time +
                ", impr_request=" + impr_request +
                ", expire_time=" + expire_time +
                ", video_wait_time=" + video_wait_time +
                '}';
    }
}
