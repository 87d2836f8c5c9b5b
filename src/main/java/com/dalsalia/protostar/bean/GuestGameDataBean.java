package com.dalsalia.protostar.bean;

/**
 * The answer to a guest's game entry.
 */
public class GuestGameDataBean {
}
