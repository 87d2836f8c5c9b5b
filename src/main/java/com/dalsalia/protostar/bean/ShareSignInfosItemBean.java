/*
 * Plain data for one day of the share-sign week in ShareSignResultBean.signInfos.
 */
package com.dalsalia.protostar.bean;

/**
 * One day of share-sign.
 */
public class ShareSignInfosItemBean {
    public int day;
    public boolean signed;
    public boolean share;
    public int num;
    public int extra;
}
