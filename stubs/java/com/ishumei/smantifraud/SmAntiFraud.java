// Stand-in for the Shumei anti-fraud SDK (device service, not rebuilt): the device id is made on the device from its own properties.
package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SmAntiFraud {

    public static class SmOption {
        String organization, channel, appId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String smid);

        void onError(int code);
    }

    private static String deviceId = "";

    /** The id: a digest of the device's build, its Android id and the options. */
    public static void create(Context context, SmOption option) {
        String device = Build.FINGERPRINT + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + context.getPackageName() + option.organization + option.appId;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(device.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            deviceId = sb.substring(0, 40);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers on the main thread: the id once create() has run, else error -1. */
    public static void registerServerIdCallback(IServerSmidCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (deviceId.isEmpty()) {
                callback.onError(-1);
            } else {
                callback.onSuccess(deviceId);
            }
        });
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
