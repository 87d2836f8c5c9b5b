package com.dalsalia.protostar.bean;

/**
 * The newbie red packet that was claimed.
 */
public class GetRedPacketDataBean {
}
