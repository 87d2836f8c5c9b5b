// Stand-in for SVGAPlayer's SVGAParser (not served): fetches an animation file and answers on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the file, discards its bytes and answers an empty entity; SVGAPlayer decodes the
 * animation.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void parse(URL url, ParseCompletion callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = url.openStream()) {
                byte[] buf = new byte[8192];
                while (in.read(buf) > 0) {
                }
                SVGAVideoEntity item = new SVGAVideoEntity();
                main.post(() -> callback.onComplete(item));
            } catch (Exception e) {
                main.post(callback::onError);
            }
        }).start();
    }
}
