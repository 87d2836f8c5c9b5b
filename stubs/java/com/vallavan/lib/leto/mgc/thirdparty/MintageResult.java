// Stand-in for the Leto SDK's mintage result: errCode 0 means the host issued the coins.
package com.vallavan.lib.leto.mgc.thirdparty;

public class MintageResult {

    private int errCode;
    private int coin;

    public int getErrCode() {
        return errCode;
    }

    public int getCoin() {
        return coin;
    }
}
