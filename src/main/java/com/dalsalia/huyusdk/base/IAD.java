package com.dalsalia.huyusdk.base;

import java.util.Map;

/**
 * The *_KEY constants are plain string keys. Renaming a constant is harmless, but changing its
 * value changes the key itself. Expiry is set in milliseconds, the unit CloudController gives.
 */
public interface IAD {
    /**
     * 源
     **/
    String SOURCE_KEY = "sck";
    /**
     * 流量主ID
     **/
    String FLOW_ID_KEY = "flow_id";
    /**
     * 广告单元ID
     **/
    String AD_ID_KEY = "adid";
    /**
     * 广告位ID
     **/
    String GROUP_ID_KEY = "group_id";
    /**
     * 广告主ID
     **/
    String AGENT_ID_KEY = "agent_id";
    /**
     * 应用ID
     **/
    String PID_KEY = "pid";
    /**
     * 渠道包ID
     **/
    String SID_KEY = "sk";
    /**
     * 比例
     **/
    String P1_KEY = "p1";
    /**
     * 顺序
     **/
    String P2_KEY = "p2";
    String C1_KEY = "c1";
    String C2_KEY = "c2";
    /**
     * 设备MID
     **/
    String MID_KEY = "mk";

    /**
     * 是否过期
     */
    public boolean isExpired();

    /**
     * 是否已经渲染完，可以展示给用户
     */
    public boolean isCached();

    /**
     * 优先级
     */
    public int getPriority();

    /**
     * 优先级
     */
    public void setPriority(int priority);

    /**
     * 设置过期时间
     */
    void setExpireTime(long expireTime);

    /**
     * 设置时间戳，用于做缓存有效性判定
     */
    void setFetchTime(long loadTime);

    /**
     * 获取拓展信息--SDK（穿山甲、优量汇）的标识
     */
    public Map<String, Object> getExtra();

    /**
     * 设置拓展信息--SDK（穿山甲、优量汇）的标识
     */
    public void setExtra(Map<String, Object> extra);
}
