package com.sybelix.xsdk;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * The scanner view, with its camera for zooming and the decoding of a picture file.
 */
public class CustomZXingView extends ZXingView {

    public CustomZXingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** Null while the camera is not open. */
    public Camera getmCamera() {
        return mCamera;
    }

    /** Reads the QR code of the picture at path off the main thread; the delegate gets its text, or null. */
    public void decodeQRCode(final String path) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String result = QRCodeDecoder.syncDecodeQRCode(path);
            main.post(() -> mDelegate.onScanQRCodeSuccess(result));
        }).start();
    }
}
