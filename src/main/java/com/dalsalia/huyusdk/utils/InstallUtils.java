package com.dalsalia.huyusdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dalsalia.huyusdk.fm.PendingService;

import java.io.File;

public class InstallUtils
{
    public static void installAPK(Context context, File file)
    {
        if (file.exists())
        {
            PendingService.collapsingNotification(context);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24)
            {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                // FLAG_ACTIVITY_NEW_TASK is required because context may not be an Activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            else
            {
                uri = Uri.parse("file://" + file.toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
