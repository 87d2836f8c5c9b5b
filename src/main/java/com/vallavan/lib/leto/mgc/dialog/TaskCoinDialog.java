/*
 * Shows a centred dialog that announces a task reward, filled from a task bean's reward text and
 * amount. Pressing back, or any exit through exitWithMsg, notifies an optional done listener and
 * then dismisses. Coins are credited by one of two routes: addThirdpartyCoin hands a request to
 * the registered third-party mintage provider, and addCoin calls the coin API with a token and
 * scene 1. A failure shows a toast and closes the dialog, hiding the shared loading dialog that
 * addThirdpartyCoin opened.
 */
package com.vallavan.lib.leto.mgc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallavan.lib.leto.Leto;
import com.vallavan.lib.leto.mgc.NewerTaskBean;
import com.vallavan.lib.leto.mgc.thirdparty.IMintage;
import com.vallavan.lib.leto.mgc.util.MGCApiUtil;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.pelnefen.game.base.util.DialogUtil;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.ToastUtil;

@Keep
public class TaskCoinDialog extends Dialog {

    private TextView _titleLabel;
    private TextView _coinLabel;
    private TextView _taskLabel;
    private View _okView;
    private String _loading;
    /**
     * Gates onBackPressed. It is set true at the end of the constructor and not changed
     * afterwards, so back always closes a built dialog.
     */
    private boolean _coinAdded;
    private DoneListener _doneListener;
    /**
     * These messages are looked up once in the constructor, so the failure and success paths can
     * reuse them later.
     */
    String _leto_mgc_video_add_coin_failed;
    String _leto_mgc_video_coin_got_ok;

    NewerTaskBean _taskBean;

    public interface DoneListener {
        void onDone();
    }


    public TaskCoinDialog(@NonNull Context context, String title, NewerTaskBean taskBean, DoneListener doneListener) {
        // Every resource here is looked up by a name string through MResource. The style, layout,
        // view ids and strings must therefore exist under exactly these names.
        super(context, MResource.getIdByName(context, "R.style.LetoCustomDialog"));
        _doneListener = doneListener;
        _taskBean = taskBean;
        View root = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "R.layout.leto_mgc_dialog_game_task_coin"), null);
        _titleLabel = root.findViewById(MResource.getIdByName(context, "R.id.title"));
        _taskLabel = root.findViewById(MResource.getIdByName(context, "R.id.task_desc"));
        _okView = root.findViewById(MResource.getIdByName(context, "R.id.task_ok"));
        _coinLabel = root.findViewById(MResource.getIdByName(context, "R.id.coin"));
        _titleLabel.setText(title);
        _taskLabel.setText(taskBean.getRewardDesc());
        // The reward is shown with a leading plus sign, so a reward of 50 reads "+50".
        _coinLabel.setText("+" + taskBean.getReward());
        _loading = context.getString(MResource.getIdByName(context, "R.string.loading"));
        _leto_mgc_video_add_coin_failed = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_video_add_coin_failed"));
        _leto_mgc_video_coin_got_ok = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_video_coin_got_ok"));
        _okView.setOnClickListener(new OkClickListener(this));
        setContentView(root);
        // Touching outside does not close the dialog; it closes through back or the exit methods.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wl.width = DeviceInfo.getWidth(context);
        _coinAdded = true;
    }

    public void onBackPressed() {
        if (_coinAdded) {
            exit();
        }
    }

    public void setTitle(String title) {
        _titleLabel.setText(title);
    }

    /**
     * The listener runs before dismiss, while the dialog is still showing. A null listener just
     * skips straight to dismiss.
     */
    private void exit() {
        if (_doneListener != null) {
            _doneListener.onDone();
        }
        this.dismiss();
    }

    final void exitWithMsg(String msg) {
        DialogUtil.dismissDialog();
        ToastUtil.s(getContext(), msg);
        exit();
    }

    /**
     * Shows the loading dialog first. With no provider registered, or a coin count of zero or
     * less, it fails at once through onCoinAddFailed, which hides that dialog again. Otherwise the
     * request carries this dialog, the context, an empty id string and the coin count.
     */
    final void addThirdpartyCoin(int coin) {
        Context context = getContext();
        DialogUtil.showDialog(context, _loading);
        IMintage thirdpartyMintage = Leto.getInstance().getThirdpartyMintage();
        if (thirdpartyMintage == null || coin <= 0) {
            onCoinAddFailed(_leto_mgc_video_add_coin_failed);
        } else {
            thirdpartyMintage.requestMintage(context, new ThirdpartyMintageRequest(this, context, "", coin));

        }
    }

    final void onCoinAddFailed(String msg) {
        exitWithMsg(msg);
    }

    /**
     * Fixed at 1, the scene number sent to the add-coin API by addCoin.
     */
    private int getScene() {
        return 1;
    }

    /**
     * Sends the coin amount and token with an empty app id and scene 1. AddCoinCallback gets this
     * dialog for the result, and no loading dialog is shown here.
     */
    final void addCoin(String token, int coin) {
        Context context = getContext();
        MGCApiUtil.addCoin(context, "", coin, token, getScene(), new AddCoinCallback(this, context));
    }
}
