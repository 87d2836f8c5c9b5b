// Shared part of the ad SDK stand-ins (com.ttshell.sdk, com.qq.e, com.kwad.sdk, ...): the plain ad they make and its showing.
package com.alririo.xlxq.stub.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * One plain ad: a title, a description, an image URL (an icon of the system, so nothing is
 * fetched) and a TextView. An empty code id or "0" names a slot with no fill, which each SDK
 * answers with its no-ad error. Events reach the adapters on the main looper.
 */
public class StandInAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * How long a stand-in video plays, in ms.
     */
    public static final int PLAY_MILLIS = 3000;
    public final String title;
    public final String description;
    public final String imageUrl;

    public StandInAd(Context context, String network, String codeId) {
        title = network + " 广告 " + codeId;
        description = title + " 说明";
        imageUrl = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + android.R.drawable.sym_def_app_icon;
    }

    public static boolean noFill(String codeId) {
        return codeId == null || codeId.isEmpty() || "0".equals(codeId);
    }

    /**
     * The ad's view; a tap on it runs clicked, if given.
     */
    public TextView view(Context context, Runnable clicked) {
        TextView view = new TextView(context);
        view.setText(title);
        if (clicked != null) {
            view.setOnClickListener(v -> clicked.run());
        }
        return view;
    }

    /**
     * Runs shown once view is on screen.
     */
    public static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            MAIN.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows the ad full screen: shown at once, completed after PLAY_MILLIS, closed when the user
     * closes it (a close before completion skips the rest). Without an activity to show it in,
     * the ad closes when it completes.
     */
    public void play(Context context, Runnable shown, Runnable clicked, Runnable completed, Runnable closed) {
        MAIN.post(shown);
        MAIN.postDelayed(completed, PLAY_MILLIS);
        if (!(context instanceof Activity)) {
            MAIN.postDelayed(closed, PLAY_MILLIS);
            return;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(context, clicked));
        dialog.setOnDismissListener(d -> {
            MAIN.removeCallbacks(completed);
            closed.run();
        });
        dialog.show();
    }
}
