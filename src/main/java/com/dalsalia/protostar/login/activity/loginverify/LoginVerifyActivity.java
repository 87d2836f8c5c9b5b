package com.dalsalia.protostar.login.activity.loginverify;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.net.service.VerifyService;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.Util;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.ConstString;

/**
 * The sign-in screen: a phone number, the image code the server shows (checked before the SMS
 * code is sent to the number; a tap on it fetches another), then the phone login with the SMS
 * code. The user is stored as a guest login stores it and signed in to the hall; the screen then
 * finishes, and HomeActivity takes the login up on resume.
 */
public class LoginVerifyActivity extends Activity {
    /** True while HomeActivity, on resume, has still to take up a login finished here. */
    public static boolean isFromLoginVerify;

    private final CompositeDisposable requests = new CompositeDisposable();
    private EditText phone, imageCode, smsCode;
    private ImageView image;
    private String imageKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify);
        phone = findViewById(R.id.login_phone);
        imageCode = findViewById(R.id.login_image_code);
        smsCode = findViewById(R.id.login_sms_code);
        image = findViewById(R.id.login_image);
        image.setOnClickListener(v -> loadImageCode());
        findViewById(R.id.login_send).setOnClickListener(v -> sendSmsCode());
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
        loadImageCode();
    }

    private static VerifyService verify() {
        return RetrofitManager.getInstance().getVerifyService();
    }

    private void loadImageCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", GameConfig.appId);
        send(verify().getVerifyImageCode(map).compose(TransformUtils.defaultSchedulers()), result -> {
            if (result.errCode != 0) {
                ToastUtils.showToast(this, result.errDesc);
                return;
            }
            imageKey = result.data.key;
            byte[] png = Base64.decode(result.data.image, Base64.DEFAULT);
            image.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
        }, null);
    }

    /** The number and the typed image code; a code the server refuses is replaced by a new one. */
    private void sendSmsCode() {
        String number = number();
        String code = imageCode.getText().toString().trim();
        if (number == null) return;
        if (code.isEmpty() || imageKey == null) {
            ToastUtils.showToast(this, R.string.login_code_empty);
            return;
        }
        Map<String, String> check = new HashMap<>();
        check.put("key", imageKey);
        check.put("code", code);
        Map<String, String> sms = new HashMap<>();
        sms.put("key", imageKey);
        sms.put("phone", number);
        send(verify().checkImgcode(check).compose(TransformUtils.jsonSchedulers())
                        .flatMap(checked -> verify().sendVerificationCode(sms).compose(TransformUtils.jsonSchedulers())),
                sent -> ToastUtils.showToast(this, R.string.login_sms_sent), this::loadImageCode);
    }

    private void login() {
        String number = number();
        String code = smsCode.getText().toString().trim();
        if (number == null) return;
        if (code.isEmpty()) {
            ToastUtils.showToast(this, R.string.login_code_empty);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("appId", GameConfig.appId);
        map.put("phone", number);
        map.put("code", code);
        map.put("channel", ConstString.channelName);
        map.put("subChannel", ConstString.subChannelID);
        send(RetrofitManager.getInstance().getDefautService().phoneLogin(map).compose(TransformUtils.defaultSchedulers()), info -> {
            if (info.errCode != 0) {
                ToastUtils.showToast(this, info.errDesc);
                return;
            }
            info.data.nickName = Util.urlDecode(info.data.nickName);
            DataMgr.getInstance().setUserinfo(info);
            Map<String, String> user = new HashMap<>();
            user.put("appId", GameConfig.appId);
            user.put("userId", "" + info.data.userId);
            user.put("channel", ConstString.channelName);
            send(RetrofitManager.getInstance().getDefautService().loginForProtostar(user).compose(TransformUtils.dataSchedulers()), loginData -> {
                DataMgr.getInstance().setLoginData(loginData);
                DataMgr.getInstance().writeConfig(this);
                isFromLoginVerify = true;
                finish();
            }, () -> DataMgr.getInstance().readConfig(this));
        }, null);
    }

    /** The typed number, or null after telling that it is no mobile number. */
    private String number() {
        String number = phone.getText().toString().trim();
        if (number.matches("1\\d{10}")) return number;
        ToastUtils.showToast(this, R.string.login_phone_wrong);
        return null;
    }

    /** A failure shows its message, then fail runs. */
    private <T> void send(Observable<T> request, Consumer<T> ok, Runnable fail) {
        requests.add(request.subscribe(ok, e -> {
            ToastUtils.showToast(this, ApiException.from(e).getDisplayMessage());
            if (fail != null) fail.run();
        }));
    }

    @Override
    protected void onDestroy() {
        requests.clear();
        super.onDestroy();
    }
}
