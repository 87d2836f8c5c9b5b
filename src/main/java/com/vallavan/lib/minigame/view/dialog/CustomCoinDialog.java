/*
 * Shows a centred coin dialog with the user's balance and its money value, already in the granted
 * state. The constructor ends by showing "+coin" and the balance plus that coin behind a confirm
 * button. Closing by the video button or back passes the video flag and last added amount to the
 * done listener. A separate flow pre-adds coins on the server, then credits them through a
 * third-party provider or the add-coin API. That flow updates the labels in onCoinAdded and logs a
 * statistic; any failure shows a toast and closes.
 */
package com.vallavan.lib.minigame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavan.lib.leto.Leto;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.mgc.bean.AddCoinResultBean;
import com.vallavan.lib.leto.mgc.bean.PreAddCoinResultBean;
import com.vallavan.lib.leto.mgc.model.MGCSharedModel;
import com.vallavan.lib.leto.mgc.thirdparty.IMintage;
import com.vallavan.lib.leto.mgc.thirdparty.MintageRequest;
import com.vallavan.lib.leto.mgc.thirdparty.MintageResult;
import com.vallavan.lib.leto.mgc.util.MGCApiUtil;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.vallavan.lib.leto.widget.ClickGuard;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.statistic.GameStatisticManager;
import com.pelnefen.game.base.statistic.StatisticEvent;
import com.pelnefen.game.base.util.DialogUtil;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.ToastUtil;

@Keep
public class CustomCoinDialog extends Dialog {

    private TextView _titleLabel;
    private View _videoButton;
    private ImageView _videoIconView;
    private TextView _videoLabel;
    private TextView _auxButton;
    private TextView _coinLabel;
    private TextView _myCoinLabel;
    private TextView _myMoneyLabel;
    private AppConfig _appConfig;
    /**
     * Selects the scene number and statistic event, and is passed to the done listener as
     * viewVideo.
     */
    private boolean _videoViewed;
    private boolean _coinAdded;
    /**
     * Switches the high-coin branches: a close button and view-video title in the constructor, no
     * multiplier suffix, no pre-add on the aux button, and scene 3 with its own statistic event.
     */
    private boolean _highCoin;
    /**
     * Amount from the latest pre-add or add-coin reply, handed to the done listener on exit. It is
     * 0 if no reply has set it.
     */
    private int _addCoin;
    /**
     * Coin multiple from the pre-add reply, logged with high-coin and video grants.
     */
    private int _addCoinRatio;
    /**
     * Today's time and game time are held in milliseconds and sent as whole seconds by dividing by
     * 1000. For example, 90500 ms is sent as 90.
     */
    private long _todayTime;
    private long _gameTime;
    private String _loading;
    private DoneListener _doneListener;
    private String _confirm;
    private String _close;
    private String _leto_mgc_dollar;
    private String _leto_mgc_video_coin_failed;
    private String _leto_mgc_video_add_coin_failed;
    private String _leto_mgc_view_video;
    private String _leto_mgc_get_now;

    public interface DoneListener {
        void onDone(boolean viewVideo, int coin);
    }

    private boolean _shouldResumeContainer = true;

    public CustomCoinDialog(@NonNull Context context, String title, int coin, DoneListener doneListener) {
        super(context, MResource.getIdByName(context, "R.style.LetoCustomDialog"));
        _doneListener = doneListener;
        View root = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "R.layout.leto_mgc_dialog_game_coin"), null);
        _titleLabel = root.findViewById(MResource.getIdByName(context, "R.id.title"));
        _videoButton = root.findViewById(MResource.getIdByName(context, "R.id.video"));
        _videoLabel = root.findViewById(MResource.getIdByName(context, "R.id.video_label"));
        _videoIconView = root.findViewById(MResource.getIdByName(context, "R.id.video_icon"));
        _auxButton = root.findViewById(MResource.getIdByName(context, "R.id.auxiliary_button"));
        _coinLabel = root.findViewById(MResource.getIdByName(context, "R.id.coin"));
        _myCoinLabel = root.findViewById(MResource.getIdByName(context, "R.id.my_coin"));
        _myMoneyLabel = root.findViewById(MResource.getIdByName(context, "R.id.my_money"));
        _loading = context.getString(MResource.getIdByName(context, "R.string.loading"));
        _confirm = context.getString(MResource.getIdByName(context, "R.string.confirm"));
        _close = context.getString(MResource.getIdByName(context, "R.string.close"));
        _leto_mgc_dollar = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_dollar"));
        _leto_mgc_video_coin_failed = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_video_coin_failed"));
        _leto_mgc_video_add_coin_failed = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_video_add_coin_failed"));
        _leto_mgc_view_video = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_view_video"));
        _leto_mgc_get_now = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_get_now"));

        _coinLabel.setText("");
        setTitle(title);
        // In high-coin mode the aux button becomes a close button and the title becomes the
        // view-video text.
        if (_highCoin) {
            setAuxButtonText(_close);
            setTitle(_leto_mgc_view_video);
        }
        _myCoinLabel.setText(String.valueOf(MGCSharedModel.myCoin));
        // The money value is coins divided by the coin-to-money ratio as a float, shown with two
        // decimals and then the currency text. For example, 10033 coins at a ratio of 10000 shows
        // "1.00".
        _myMoneyLabel.setText(String.format("%.02f%s", MGCSharedModel.myCoin / (float) MGCSharedModel.coinRmbRatio, _leto_mgc_dollar));
        // The video button closes through exit, passing the current flag and amount to the
        // listener.
        _videoButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            public boolean onClicked() {
                exit();
                return true;
            }
        });
        if (!_highCoin) {
            // Appends the multiplier to the label's current text, so "Watch" with a ratio of 3
            // becomes "WatchX3". The end of the constructor replaces it with the confirm text.
            _videoLabel.setText(String.format("%sX%d", _videoLabel.getText(), MGCSharedModel.coinVideoRatio));
        }
        _auxButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            public boolean onClicked() {
                // Starts the pre-add flow only outside high-coin mode; in high-coin mode a click
                // does nothing.
                if (!_highCoin) {
                    preAddCoin();
                }
                return true;
            }
        });
        // Runs before the granted state set below, which hides the aux button and sets the confirm
        // text whatever this decided.
        updateButtons();
        setContentView(root);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wl.width = DeviceInfo.getWidth(context);
        // Set here so back presses close the dialog from the start.
        _coinAdded = true;

        // From here the dialog shows the grant directly: the aux button is hidden, the video
        // button reads confirm, and the labels include the coin passed in. For example, a balance
        // of 100 plus 20 shows "+20" and 120. This mirrors onCoinAdded's labels without its
        // statistic or mintage report.
        _auxButton.setVisibility(View.INVISIBLE);
        _videoLabel.setText(_confirm);
        _videoIconView.setVisibility(View.GONE);
        _coinLabel.setText(String.format("+%d", coin));

        _myCoinLabel.setText(String.valueOf(MGCSharedModel.myCoin + coin));
        _myMoneyLabel.setText(String.format("%.02f%s", (MGCSharedModel.myCoin + coin) / (float) MGCSharedModel.coinRmbRatio, _leto_mgc_dollar));
    }

    public void onBackPressed() {
        if (_coinAdded) {
            exit();
        }
    }

    /**
     * Falls back to a plain get-now button when ads are off. Outside high-coin mode it also does
     * so when the video multiplier is 1 or less or no video views remain. For example, a ratio of
     * 2 with 0 views left hides the aux button.
     */
    private void updateButtons() {
        if (!MGCSharedModel.adEnabled || (!_highCoin && (MGCSharedModel.coinVideoRatio <= 1 || MGCSharedModel.leftVideoTimes <= 0))) {
            _auxButton.setVisibility(View.INVISIBLE);
            _videoLabel.setText(_leto_mgc_get_now);
            _videoIconView.setVisibility(View.GONE);
        }

    }

    public void setTitle(String title) {
        _titleLabel.setText(title);
    }

    /**
     * The listener runs before dismiss and gets _videoViewed and _addCoin as they stand at that
     * moment.
     */
    private void exit() {
        if (_doneListener != null) {
            _doneListener.onDone(_videoViewed, _addCoin);
        }
        this.dismiss();
    }

    public void setAuxButtonText(String text) {
        _auxButton.setText(text);
    }

    /**
     * Hides the shared loading dialog opened by preAddCoin or addThirdpartyCoin, shows msg as a
     * toast, then closes through exit.
     */
    private void exitWithMsg(String msg) {
        DialogUtil.dismissDialog();
        ToastUtil.s(getContext(), msg);
        exit();
    }

    /**
     * Shows loading, then fails at once if no provider is registered or the amount is zero or
     * less. Otherwise an error code of 0 credits the coin count carried in the result, which may
     * differ from the amount asked; any other code fails.
     */
    private void addThirdpartyCoin(int coin) {
        Context context = getContext();
        DialogUtil.showDialog(context, _loading);
        IMintage thirdpartyMintage = Leto.getInstance().getThirdpartyMintage();
        if (thirdpartyMintage == null || coin <= 0) {
            onCoinAddFailed(_leto_mgc_video_add_coin_failed);
        } else {
            thirdpartyMintage.requestMintage(context, new MintageRequest(context, _appConfig.getAppId(), coin) {
                @Override
                public void notifyMintageResult(MintageResult result) {
                    if (result.getErrCode() == 0) {
                        onCoinAdded(result.getCoin());
                    } else {
                        onCoinAddFailed(_leto_mgc_video_add_coin_failed);
                    }
                }
            });
        }
    }

    private void onCoinAddFailed(String msg) {
        exitWithMsg(msg);
    }

    /**
     * Shared success step for both routes. It shows the granted state, logs one statistic event
     * and hides loading. For third-party coins it also reports the mintage with game time in
     * seconds.
     */
    private void onCoinAdded(int coin) {
        // Starts at 2 for a viewed video without high coin. The branch below moves it to 3 for a
        // viewed video with high coin, or to 1 when no video was viewed, matching getScene.
        int scene = 2;
        _coinAdded = true;
        _auxButton.setVisibility(View.INVISIBLE);
        _videoLabel.setText(_confirm);
        _videoIconView.setVisibility(View.GONE);
        _coinLabel.setText(String.format("+%d", coin));
        _myCoinLabel.setText(String.valueOf(MGCSharedModel.myCoin + coin));
        _myMoneyLabel.setText(String.format("%.02f%s", (MGCSharedModel.myCoin + coin) / (float) MGCSharedModel.coinRmbRatio, _leto_mgc_dollar));
        // High coin takes precedence over a viewed video. A plain grant logs a ratio of 1 instead
        // of _addCoinRatio.
        if (_highCoin) {
            report(StatisticEvent.LETO_HIGH_COIN_GOT.ordinal(), coin, _addCoinRatio);
        } else if (_videoViewed) {
            report(StatisticEvent.LETO_COIN_GAMECENTER_VIDEO_GETCOINS.ordinal(), coin, _addCoinRatio);
        } else {
            report(StatisticEvent.LETO_COIN_GAMECENTER_GETCOINS.ordinal(), coin, 1);
        }
        DialogUtil.dismissDialog();
        // On the API route the method ends here, after the statistic; only third-party grants send
        // the mintage report.
        if (!MGCSharedModel.thirdpartyCoin) {
            return;
        }
        if (_videoViewed) {
            if (_highCoin) {
                scene = 3;
            }
        } else {
            scene = 1;
        }
        MGCApiUtil.reportThirdpartyMintage(getContext(), _appConfig.getAppId(),
                (int) (_gameTime / 1000L), coin, scene);
    }

    private int getScene() {
        // Returns 1 when no video was viewed, 2 for a video without high coin, and 3 for a video
        // with high coin.
        return _videoViewed ? _highCoin ? 3 : 2 : 1;
    }

    /**
     * First server step: sends today's time and game time in seconds with the scene. On a reply it
     * stores add_coins and coins_multiple, then grants through the provider, or through addCoin
     * with the reply's token. A null reply or a failure closes with the video-coin failure text.
     */
    private void preAddCoin() {
        Context context = getContext();
        DialogUtil.showDialog(context, _loading);
        MGCApiUtil.preAddCoin(context, _appConfig.getAppId(),
                (int) (_todayTime / 1000L),
                (int) (_gameTime / 1000L),
                getScene(),
                new HttpCallbackDecode(context, null) {
                    @Override
                    public void onDataSuccess(Object data) {
                        onPreAddCoinResult((PreAddCoinResultBean) data);
                    }

                    public void onPreAddCoinResult(PreAddCoinResultBean result) {
                        if (result != null) {
                            _addCoin = result.getAdd_coins();
                            _addCoinRatio = result.getCoins_multiple();
                            if (MGCSharedModel.thirdpartyCoin) {
                                addThirdpartyCoin(_addCoin);
                            } else {
                                addCoin(result.getCoins_token(), _addCoin);
                            }
                        } else {
                            onCoinAddFailed(_leto_mgc_video_coin_failed);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The parent's failure handling runs first, then the dialog closes with a
                        // toast.
                        super.onFailure(code, msg);
                        onCoinAddFailed(_leto_mgc_video_coin_failed);
                    }
                });

    }

    /**
     * The server's add_coins replaces the pre-add amount before onCoinAdded, so the labels and the
     * listener get the amount the server reports as added.
     */
    private void addCoin(String token, int coin) {
        Context context = getContext();
        MGCApiUtil.addCoin(context, _appConfig.getAppId(), coin, token, getScene(),
                new HttpCallbackDecode(context, null) {
                    @Override
                    public void onDataSuccess(Object data) {
                        onAddCoinResult((AddCoinResultBean) data);
                    }

                    public void onAddCoinResult(AddCoinResultBean result) {
                        if (result != null) {
                            _addCoin = result.getAdd_coins();
                            onCoinAdded(_addCoin);
                        } else {
                            onCoinAddFailed(_leto_mgc_video_add_coin_failed);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        onCoinAddFailed(_leto_mgc_video_add_coin_failed);
                    }
                });

    }

    /**
     * Logs only when an AppConfig is present. It sends the config's ids, whether the coin float
     * should show, the coin and the ratio, with the other numeric slots fixed at 0.
     */
    private void report(int event, int coin, int coinRatio) {
        if (_appConfig != null) {
            GameStatisticManager.statisticCoinLog(getContext(), _appConfig.getAppId(), event, _appConfig.getClientKey(),
                    _appConfig.getPackageType(),
                    _appConfig.getMgcGameVersion(),
                    MGCSharedModel.shouldShowCoinFloat(getContext()), coin, 0,
                    coinRatio, _appConfig.getCompact(), 0);
        }
    }
}
