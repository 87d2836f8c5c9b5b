package com.dalsalia.protostar.util.imageutil;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.net.URL;

/**
 * Image loading through Glide: remote images and gifs into views, local gifs, a download to
 * Glide's disk cache, and SVGA animations through the SVGA player. A failure is answered with
 * code 1 (image) or 2 (SVGA) to the CallBack, when there is one.
 */
public class GlideLoader {
    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    /** Blocks until the image is in the disk cache; call it off the main thread. */
    public File onlyDownloadImg(String url, Context context) throws Exception {
        return Glide.with(context.getApplicationContext()).downloadOnly().load(url).submit().get();
    }

    public void loadLocalGif(int resId, ImageView iv, ImageUtil.CallBack callBack) {
        into(Glide.with(iv.getContext().getApplicationContext()).asGif().load(resId), iv, callBack);
    }

    public void loadRemote(String url, ImageView iv, ImageUtil.CallBack callBack) {
        into(Glide.with(iv.getContext().getApplicationContext()).load(url), iv, callBack);
    }

    /** Plays the animation in sv and hides iv; on failure iv stays and sv is hidden. */
    public void loadRemoteSvga(Context context, String url, ImageView iv, SVGAImageView sv, ImageUtil.CallBack callBack) {
        try {
            new SVGAParser(context).parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    sv.setVideoItem(videoItem);
                    sv.startAnimation();
                    iv.setVisibility(View.GONE);
                    if (callBack != null) callBack.onSuccess(iv);
                }

                @Override
                public void onError() {
                    sv.setVisibility(View.GONE);
                    if (callBack != null) callBack.onFailed(iv, 2);
                }
            });
        } catch (Exception e) {
            sv.setVisibility(View.GONE);
            if (callBack != null) callBack.onFailed(iv, 2);
        }
    }

    private <T> void into(RequestBuilder<T> request, ImageView iv, ImageUtil.CallBack callBack) {
        request.listener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                if (callBack != null) callBack.onFailed(iv, 1);
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                if (callBack != null) callBack.onSuccess(iv);
                return false;
            }
        }).into(iv);
    }
}
