package com.vallavan.lib.leto.mgc.dialog;

import android.content.Context;

import com.pelnefen.game.base.http.HttpCallbackDecode;

/**
 * A null result is a failure, like an error reply; both close the dialog with the failure message.
 */
class AddCoinCallback extends HttpCallbackDecode {

    private final TaskCoinDialog _dialog;

    AddCoinCallback(TaskCoinDialog dialog, Context context) {
        super(context, null);
        _dialog = dialog;
    }

    @Override
    public void onDataSuccess(Object data) {
        if (data != null) {
            _dialog.exitWithMsg(_dialog._leto_mgc_video_coin_got_ok);
        } else {
            _dialog.onCoinAddFailed(_dialog._leto_mgc_video_add_coin_failed);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        _dialog.onCoinAddFailed(_dialog._leto_mgc_video_add_coin_failed);
    }
}
