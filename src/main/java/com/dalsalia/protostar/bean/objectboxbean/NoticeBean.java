package com.dalsalia.protostar.bean.objectboxbean;

/**
 * A notice message.
 */
public class NoticeBean {
}
