package com.dalsalia.protostar.net.bean;

/**
 * The server's envelope: errCode 0 means data holds the answer.
 */
public class Result<T> {
    public int errCode;
    public String errDesc;
    public T data;
}
