package com.vallavan.lib.leto.mgc.dialog;

import android.view.View;

import com.vallavan.lib.leto.mgc.model.MGCSharedModel;

/**
 * Grants the task's reward: through the host's mintage when coins are third-party, else through addCoin.
 */
class OkClickListener implements View.OnClickListener {

    private final TaskCoinDialog _dialog;

    OkClickListener(TaskCoinDialog dialog) {
        _dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int reward = _dialog._taskBean.getReward();
        if (MGCSharedModel.thirdpartyCoin) {
            _dialog.addThirdpartyCoin(reward);
        } else {
            _dialog.addCoin("", reward);
        }
    }
}
