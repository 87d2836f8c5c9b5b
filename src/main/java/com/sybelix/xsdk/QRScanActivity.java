/*
 * Runs a portrait, full-screen camera scanner for QR codes and sends each decoded text to one of
 * three outcomes. The view calls back into this activity as its delegate. A null result shows a
 * retry dialog. A result that QRCodeInterface.isFuncOfGame accepts is posted as JSON through
 * QRCodeInterface.postMsgToLua, and the screen closes. Any other result opens
 * QRScanSuccessActivity. The camera is opened in onStart and stopped in onStop, and pictures
 * picked from the gallery are decoded from their file path.
 */
package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.alririo.xlxq.R;
import com.dalsalia.protostar.util.Logger;

import java.util.HashMap;

/**
 * 原生二维码扫描界面
 */
public class QRScanActivity extends Activity implements QRCodeView.Delegate {
    private static final String TAG = QRScanActivity.class.getSimpleName();
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    /**
     * Static, so it outlives any one instance; onStop sets it back to false and restores the open
     * icon, keeping flag, icon and torch in step for the next start.
     */
    private static boolean isFlashOpen = false;
    private Button flashBtn;
    private CustomZXingView mZXingView;
    private Activity mActivity;
    private Context mContext;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //强制竖屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_qr_scan);

        // These must be set before hideNavigationBar, which reads mActivity; calling it earlier
        // would throw a NullPointerException.
        mActivity = this;
        mContext = this;
        hideNavigationBar();
        mZXingView = findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
        mZXingView.setBackgroundColor(Color.BLACK);
        // Only the double-click callback acts; a single click is ignored.
        mZXingView.setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void doubleClick() {
                // Toggles between no zoom and full zoom: with maxZoom 30, a zoom of 0 becomes 30
                // and any other value, say 12, becomes 0. Nothing happens while no camera is open
                // or when zoom is unsupported.
                Camera mCamera = mZXingView.getmCamera();
                if (mCamera != null) {
                    Camera.Parameters p = mCamera.getParameters();
                    int maxZoom = p.getMaxZoom();
                    int nowZoom = p.getZoom();
                    if (p.isZoomSupported()) {
                        if (nowZoom == 0) {
                            p.setZoom(maxZoom);
                        } else {
                            p.setZoom(0);
                        }
                        // getParameters returns a copy, so the new zoom takes effect only once it
                        // is written back here.
                        mCamera.setParameters(p);
                    }
                }
            }

            @Override
            public void oneClick() {
            }
        }));
        flashBtn = findViewById(R.id.flash_btn);
        // The icon shows what a press will do: the open icon while the torch is off, the close
        // icon while it is on.
        flashBtn.setBackgroundResource(R.drawable.qrcode_flashlight_open);
        flashBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isFlashOpen) {
                    isFlashOpen = false;
                    flashBtn.setBackgroundResource(R.drawable.qrcode_flashlight_open);
                    mZXingView.closeFlashlight();
                } else {
                    isFlashOpen = true;
                    flashBtn.setBackgroundResource(R.drawable.qrcode_flashlight_close);
                    mZXingView.openFlashlight();
                }
            }
        });

        Button backBtn = findViewById(R.id.toolbar_left_tv);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        TextView galleryBtn = findViewById(R.id.toolbar_right_tv);
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back to onActivityResult under request code 666.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
            }
        });
    }

    public void hideNavigationBar() {
        View decorView = mActivity.getWindow().getDecorView();
        // With sticky immersive mode, a swipe shows the bars briefly and they hide again without
        // these flags being reset.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opened here and stopped in onStop, so the camera is held only while the screen is
        // visible; spotting starts only after the camera.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is released before the framework stop runs, and with it the torch.
        mZXingView.stopCamera();
        isFlashOpen = false;
        flashBtn.setBackgroundResource(R.drawable.qrcode_flashlight_open);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.i(TAG, "result:" + result);
        if (result == null) {
            // The dialog is skipped once the activity is destroyed, because a dialog cannot be
            // shown on a destroyed window; pressing OK restarts spotting.
            if (!this.isDestroyed()) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("未识别出二维码")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mZXingView.startSpot();
                            }
                        }).create();
                alertDialog.show();
            }
        } else {
            // Results rejected by isFuncOfGame open the result screen with the text under the key
            // scanResult, and startSpot resumes spotting on this view.
            if (!QRCodeInterface.isFuncOfGame(result)) {
                Intent intent = new Intent();
                intent.putExtra("scanResult", result);
                intent.setClass(mContext, QRScanSuccessActivity.class);
                mContext.startActivity(intent);
                mZXingView.startSpot();
            } else {
                // Game results go back as JSON with QR_funcType set to GAME_FUNC, and this screen
                // then finishes, so spotting is not restarted.
                HashMap<String, String> tmpMap = new HashMap<String, String>() {{
                    put("QR_funcType", "GAME_FUNC");
                    put("QR_result", result);
                }};
                QRCodeInterface.postMsgToLua(QRCodeInterface.createJsonMessage(tmpMap));
                mActivity.finish();
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // The error is only logged; the user sees no message.
        Logger.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code does nothing here.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            Cursor cursor = null;
            try {
                mZXingView.startSpotAndShowRect();
                Uri selectedImage = data.getData();
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column, then decodes the file at that path.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                mZXingView.decodeQRCode(picturePath);
            } catch (Exception e) {
                // Any exception in the steps above lands here, including one from a null data
                // intent or an empty cursor.
                Logger.e(TAG, e);
                e.printStackTrace();
                // A picture whose path cannot be read is told to the user as one with no code.
                onScanQRCodeSuccess(null);
            } finally {
                // The cursor is closed whether or not the query or the decoding threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
