package com.dalsalia.protostar.util.imageutil;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Loads the picture of a hall module (icon, banner, sidebar): its gif when enabled, one of its
 * alternating images, or its own value (an image or, with an SVGA view, an .svga animation).
 */
public class ImageUtil {

    public interface CallBack {
        void onFailed(ImageView imageView, int code);

        void onSuccess(ImageView imageView);
    }

    public static void onLoadDrawable(Context context, ModuleCfgItem item, boolean gif, ImageView iv, GlideLoader loader, CallBack callBack) {
        onLoadDrawable(context, item, gif, iv, null, loader, callBack);
    }

    /**
     * @param gif whether the item's gif (isgif 1 with a gifurl) may replace its still picture
     */
    public static void onLoadDrawable(Context context, ModuleCfgItem item, boolean gif, ImageView iv, SVGAImageView sv, GlideLoader loader, CallBack callBack) {
        String url = imageUrl(item, gif);
        if (TextUtils.isEmpty(url)) {
            if (callBack != null) callBack.onFailed(iv, 0);
            return;
        }
        iv.setVisibility(View.VISIBLE);
        if (sv != null && url.endsWith(".svga")) {
            sv.setVisibility(View.VISIBLE);
            loader.loadRemoteSvga(context, url, iv, sv, callBack);
        } else {
            if (sv != null) sv.setVisibility(View.GONE);
            loader.loadRemote(url, iv, callBack);
        }
    }

    /** Alternating images change once a day, in list order. */
    static String imageUrl(ModuleCfgItem item, boolean gif) {
        if (gif && item.getIsgif() == 1 && !TextUtils.isEmpty(item.getGifurl())) {
            return item.getGifurl();
        }
        if (item.isMuilIcon()) {
            long day = System.currentTimeMillis() / 86400000L;
            return item.icoimglist.get((int) (day % item.icoimglist.size())).imgurl;
        }
        return item.getSval() instanceof String ? (String) item.getSval() : null;
    }
}
