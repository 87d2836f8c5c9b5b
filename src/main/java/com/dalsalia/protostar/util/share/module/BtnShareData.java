package com.dalsalia.protostar.util.share.module;

/**
 * What a share button shares, and whether to the moments (timeline) or to a friend.
 */
public class BtnShareData {
    public String title;
    public String desc;
    public String url;
    public String imgUrl;
    public String text;
    public String miniPath;
    public boolean timeline;
}
