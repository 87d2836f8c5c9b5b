package com.dalsalia.protostar.bean;

/**
 * Who asks for an icon ad.
 */
public class IadIconChangeBean {
    public int gid;
    public int gameId;
}
