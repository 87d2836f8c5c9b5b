/*
 * Carries the dialog and the coin amount from construction into the mintage request. The request's
 * result callback then closes the dialog with its success message or reports the add failure.
 */
package com.vallavan.lib.leto.mgc.dialog;

import android.content.Context;

import com.vallavan.lib.leto.mgc.thirdparty.MintageRequest;
import com.vallavan.lib.leto.mgc.thirdparty.MintageResult;

/**
 * Only errCode 0 counts as issued; the dialog then closes with the success message.
 */
class ThirdpartyMintageRequest extends MintageRequest {

    private final TaskCoinDialog _dialog;

    ThirdpartyMintageRequest(TaskCoinDialog dialog, Context context, String appId, int coin) {
        super(context, appId, coin);
        _dialog = dialog;
    }

    @Override
    public void notifyMintageResult(MintageResult result) {
        // Any non-zero errCode, positive or negative, takes the failure path.
        if (result.getErrCode() == 0) {
            _dialog.exitWithMsg(_dialog._leto_mgc_video_coin_got_ok);
        } else {
            _dialog.onCoinAddFailed(_dialog._leto_mgc_video_add_coin_failed);
        }
    }
}
