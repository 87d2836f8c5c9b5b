package com.dalsalia.protostar.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsalia.protostar.R;

/**
 * The app's dialogs. One loading dialog at a time; hideLoading may be called from any thread.
 */
public class DialogUtils {
    private static volatile Dialog sLoading;

    public static void showLoading(Context context) {
        hideLoading();
        sLoading = new Dialog(context);
        sLoading.setContentView(new ProgressBar(context));
        sLoading.setCancelable(false);
        sLoading.show();
    }

    public static void hideLoading() {
        Dialog loading = sLoading;
        sLoading = null;
        if (loading != null) {
            new Handler(Looper.getMainLooper()).post(loading::dismiss);
        }
    }

    /** Rewards wait for one more game; the button opens it. */
    public static void showPlayOneMoreDialog(Activity activity, Runnable play) {
        new AlertDialog.Builder(activity).setMessage(R.string.video_play_one_more)
                .setPositiveButton(R.string.video_play_one_more_go, (d, w) -> play.run()).show();
    }

    /** The reward of a watched video: the type's picture, the content ("x20"), and "watch another" (again). */
    public static void showVideoRewardDialog(Activity activity, String type, String content, Runnable again) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_video_reward);
        int icon = "red-packet".equals(type) ? R.drawable.video_reward_red_packet
                : "chess.power".equals(type) ? R.drawable.video_reward_power : R.drawable.video_reward_gold;
        ((ImageView) dialog.findViewById(R.id.iv_video_reward)).setImageResource(icon);
        ((TextView) dialog.findViewById(R.id.tv_video_reward_content)).setText(content);
        dialog.findViewById(R.id.btn_video_reward_again).setOnClickListener(v -> {
            dialog.dismiss();
            again.run();
        });
        dialog.findViewById(R.id.btn_video_reward_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
