// Stand-in for the Leto SDK's host-app coin issuer interface.
package com.vallavan.lib.leto.mgc.thirdparty;

import android.content.Context;

public interface IMintage {
    void requestMintage(Context context, MintageRequest request);
}
