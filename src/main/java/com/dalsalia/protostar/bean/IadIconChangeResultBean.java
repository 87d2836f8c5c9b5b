package com.dalsalia.protostar.bean;

/**
 * An icon ad: result 1 with png_url to show; ext goes back with the next request.
 */
public class IadIconChangeResultBean {
    public int result;
    public String png_url;
    public String ext;
}
