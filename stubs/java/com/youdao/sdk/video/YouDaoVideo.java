// Stand-in for the YouDao ad SDK: a reward video; it loads on the main looper (onFail for a slot with no fill) and plays a plain ad.
package com.youdao.sdk.video;

import android.content.Context;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.youdao.sdk.natives.NativeErrorCode;
import com.youdao.sdk.natives.RequestParameters;

/**
 * Loads a reward video on the main looper: a no-fill code gives onFail, and any other code gives
 * onSuccess and then onReady. Because onReady goes to the event listener, that listener must be
 * set before loadAd. Play reports start and impression, then click, end and close.
 */
public class YouDaoVideo {
    private final String codeId;
    private final Context context;
    private final YouDaoVideoListener listener;
    private YouDaoVideoEventListener eventListener;
    private final VideoAd videoAd = new VideoAd();

    public YouDaoVideo(String codeId, String userId, Context context, YouDaoVideoListener listener) {
        this.codeId = codeId;
        this.context = context;
        this.listener = listener;
    }

    public void setmYouDaoVideoEventListener(YouDaoVideoEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void loadAd(RequestParameters parameters) {
        StandInAd.MAIN.post(() -> {
            if (StandInAd.noFill(codeId)) {
                listener.onFail(NativeErrorCode.NETWORK_NO_FILL);
                return;
            }
            listener.onSuccess(videoAd);
            eventListener.onReady(videoAd);
        });
    }

    public void play() {
        YouDaoVideoEventListener l = eventListener;
        new StandInAd(context, "有道", codeId).play(context, () -> {
            l.onPlayStart(videoAd);
            l.onImpression(videoAd);
        }, () -> l.onClick(videoAd), () -> l.onPlayEnd(videoAd, ""), () -> l.onClosed(videoAd));
    }

    public void destroy() {
    }

    public interface YouDaoVideoListener {
        void onFail(NativeErrorCode errorCode);

        void onSuccess(VideoAd videoAd);
    }

    public interface YouDaoVideoEventListener {
        void onReady(VideoAd videoAd);

        void onError(VideoAd videoAd, NativeErrorCode errorCode);

        void onPlayStart(VideoAd videoAd);

        void onPlayStop(VideoAd videoAd);

        void onPlayEnd(VideoAd videoAd, String info);

        void onImpression(VideoAd videoAd);

        void onClick(VideoAd videoAd);

        void onClosed(VideoAd videoAd);
    }
}
