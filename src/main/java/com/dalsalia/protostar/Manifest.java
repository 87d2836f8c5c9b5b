/*
 * Names the custom permissions as string constants in a nested permission class; each name begins
 * with the application id, and MESSAGE sits under an extra push segment.
 */
package com.dalsalia.protostar;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.alririo.xlxq.permission.C2D_MESSAGE";
    public static final String KW_SDK_BROADCAST = "com.alririo.xlxq.permission.KW_SDK_BROADCAST";
    public static final String MESSAGE = "com.alririo.xlxq.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.alririo.xlxq.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.alririo.xlxq.permission.PROCESS_PUSH_MSG";
  }
}
