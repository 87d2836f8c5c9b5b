/*
 * Holds a fetched ad configuration as plain public fields; toString prints result, expired and
 * data but leaves out screen and ads.
 */
package com.dalsalia.huyusdk.bean;

import java.util.List;

/**
 * 配置拉取结果
 */
public class ADConfigResult {

    public long result;
    public int expired;
    public int screen;
    public List<ADGroup> data;

    public List<ZhiKe> ads;

    @Override
    public String toString() {
        return "ADConfigResult{" +
                "result=" + result +
                ", expired=" + expired +
                ", data=" + data +
                '}';
    }
}
