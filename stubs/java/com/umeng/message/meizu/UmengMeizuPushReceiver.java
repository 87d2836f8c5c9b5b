// Stand-in for Umeng's Meizu push receiver (push service, not rebuilt): a pushed message is shown as a notification.
package com.umeng.message.meizu;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Shows a Meizu push message as a notification titled with the app's label. Because the text's
 * hash is the notification id, the same text replaces its earlier notification.
 */
public class UmengMeizuPushReceiver extends BroadcastReceiver {
    public static final String MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String text = intent.getStringExtra("message");
        if (!MESSAGE.equals(intent.getAction()) || text == null) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "push");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text).setAutoCancel(true);
        nm.notify(text.hashCode(), builder.build());
    }
}
