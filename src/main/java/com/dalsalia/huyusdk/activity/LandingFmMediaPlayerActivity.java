package com.dalsalia.huyusdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.dalsalia.huyusdk.bean.YouDaoResult;

/**
 * The player screen for landscape videos; the manifest holds it in landscape.
 */
public class LandingFmMediaPlayerActivity extends FmMediaPlayerActivity {
    public static void showActivity(Activity activity, YouDaoResult result) {
        Intent intent = new Intent(activity, LandingFmMediaPlayerActivity.class);
        intent.putExtra(EXTRA_YOUDAO, result);
        activity.startActivity(intent);
    }
}
