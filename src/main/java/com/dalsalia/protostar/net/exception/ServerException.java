package com.dalsalia.protostar.net.exception;

/**
 * A non-zero errCode in a server answer.
 */
public class ServerException extends RuntimeException {
    public final int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
