// Stand-in for the Leto SDK's mintage request: the host's issuer answers through notifyMintageResult.
package com.vallavan.lib.leto.mgc.thirdparty;

import android.content.Context;

public class MintageRequest {

    public MintageRequest(Context context, String appId, int coin) {
    }

    public void notifyMintageResult(MintageResult result) {
    }
}
