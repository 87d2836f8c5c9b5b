/*
 * Holds the priority, fetch time, expiry, cached flag and extra map that each network's ad
 * subclass inherits, and decides expiry from the stored times.
 */
package com.dalsalia.huyusdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Common state of every loaded ad. Expiry is kept in milliseconds, the unit CloudController
 * gives; with no expiry set the ad never expires.
 */
public abstract class BaseAD implements IAD {
    private int priority;
    /**
     * Long.MAX_VALUE as the default means the difference in isExpired can never exceed it.
     */
    private long expireTime = Long.MAX_VALUE;
    private long fetchTime;
    private boolean cached;
    private Map<String, Object> extra = new HashMap<>();

    @Override
    public boolean isExpired() {
        // Example: fetched at 1000 with expiry 30000 means expired once the clock passes 31000;
        // equal to the limit still counts as fresh.
        return System.currentTimeMillis() - fetchTime > expireTime;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public void setFetchTime(long loadTime) {
        this.fetchTime = loadTime;
    }

    @Override
    public Map<String, Object> getExtra() {
        // Returns the live map, not a copy, so callers' changes show up in this ad.
        return extra;
    }

    @Override
    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public String getAdSource() {
        // Gives null unless a subclass overrides it.
        return null;
    }
}
