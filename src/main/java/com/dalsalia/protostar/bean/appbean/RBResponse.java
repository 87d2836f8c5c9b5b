package com.dalsalia.protostar.bean.appbean;

/**
 * Base of the server answers: errCode 0 means success, errDesc says why not.
 */
public class RBResponse {
    public int errCode;
    public String errDesc;

    public int getErrCode() {
        return errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }
}
