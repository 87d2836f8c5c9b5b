package com.dalsalia.protostar.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.home.activity.HomeActivity;

/**
 * The launcher: shows the app name for a second, then opens HomeActivity. A start from a push
 * notification leaves what it carries for HomeActivity: a page to open (extras openVal, openExt)
 * and a reward to show (extras itemCount, title, itemType).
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
        setContentView(name);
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
        new Handler().postDelayed(() -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }, 1000);
    }
}
