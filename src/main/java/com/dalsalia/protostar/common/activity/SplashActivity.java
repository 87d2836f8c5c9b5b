package com.dalsalia.protostar.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.sdk.AdverSDK;

/**
 * The launcher: shows the app name and over it the splash ad (AdverSDK, mid
 * ConstString.splashAdMid), then opens HomeActivity once the ad is dismissed or skipped, or when
 * none comes. A start from a push notification leaves what it carries for HomeActivity: a page to
 * open (extras openVal, openExt) and a reward to show (extras itemCount, title, itemType).
 */
public class SplashActivity extends Activity {

    public static class JumpMsg {
        public int openVal;
        public String openExt;
    }

    public static class PushReward {
        public long itemCount;
        public String title;
        public int itemType;
    }

    public static JumpMsg jumpMsg;
    public static PushReward sPushReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(32);
        name.setGravity(Gravity.CENTER);
        FrameLayout splashLayout = new FrameLayout(this);
        splashLayout.addView(name);
        setContentView(splashLayout);
        Intent intent = getIntent();
        if (intent.hasExtra("openVal")) {
            jumpMsg = new JumpMsg();
            jumpMsg.openVal = intent.getIntExtra("openVal", 0);
            jumpMsg.openExt = intent.getStringExtra("openExt");
        }
        if (intent.hasExtra("itemCount")) {
            sPushReward = new PushReward();
            sPushReward.itemCount = intent.getLongExtra("itemCount", 0);
            sPushReward.title = intent.getStringExtra("title");
            sPushReward.itemType = intent.getIntExtra("itemType", 0);
        }
        new AdverSDK(this).getPortSplashAd(splashLayout, new SplashADListener() {
            @Override
            public void onADDismissed() {
                openHome();
            }

            @Override
            public void onNoAD(ADError error) {
                openHome();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }
        });
    }

    /**
     * Once: an ad that comes after the wait time ran out is still shown and dismissed.
     */
    private void openHome() {
        if (!isFinishing()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
}
