/*
 * Shows the text handed over in the scanResult extra, trimmed, and posts it to
 * QRCodeInterface.postMsgToLua as JSON with QR_funcType set to OTHER. A copy button passes the
 * same text to NativeInterface.copyStr and confirms with a dialog. The back button only finishes
 * the screen.
 */
package com.sybelix.xsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alririo.xlxq.R;

import java.util.HashMap;

/**
 * 原生二维码扫描结果界面
 */
public class QRScanSuccessActivity extends Activity {
    private String scanResult;
    private Activity mActivity;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //强制竖屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_qr_scan_success);

        mActivity = this;
        mContext = this;
        // hideNavigationBar reads mActivity, which is set just above.
        hideNavigationBar();
        // Trimmed once here, so the shown, posted and copied text all lack surrounding whitespace;
        // for example " abc\n" becomes "abc".
        scanResult = getIntent().getStringExtra("scanResult").trim();

        Button backBtn = findViewById(R.id.toolbar_left_tv);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        TextView galleryBtn = findViewById(R.id.toolbar_right_tv);
        galleryBtn.setVisibility(View.INVISIBLE); //隐藏但仍占用屏幕位置

        TextView resultTv = findViewById(R.id.qr_scan_result);
        resultTv.setText(scanResult);

        // Posted each time onCreate runs, before any button is pressed.
        HashMap<String, String> tmpMap = new HashMap<String, String>() {{
            put("QR_funcType", "OTHER");
            put("QR_result", scanResult);
        }};
        String paramsJson = QRCodeInterface.createJsonMessage(tmpMap);
        QRCodeInterface.postMsgToLua(paramsJson);

        Button copyBtn = findViewById(R.id.qr_btn_copy);
        copyBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NativeInterface.copyStr(scanResult);
                // The dialog is skipped once the activity is destroyed; its OK button only
                // dismisses it.
                if (!mActivity.isDestroyed()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage("内容已复制")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    alertDialog.show();
                }
            }
        });
    }

    public void hideNavigationBar() {
        View decorView = mActivity.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
