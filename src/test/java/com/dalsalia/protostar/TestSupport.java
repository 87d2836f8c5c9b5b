package com.dalsalia.protostar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alririo.xlxq.stub.GameServer;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.service.VerifyService;
import com.dalsalia.protostar.util.DataMgr;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The hall tests' setting: a guest signed in at the game server stand-in, and a wait on the main looper. */
public class TestSupport {

    public static void guestLogin(String openId) throws Exception {
        GameServer.shared();
        DataMgr.getInstance().setUserinfo(RetrofitManager.getInstance().getDefautService()
                .guestLogin(Collections.singletonMap("openId", openId)).blockingFirst());
    }

    /**
     * A registered (not guest) user signed in by phone (11 digits) with the image and SMS codes the
     * server gave, saved where the app reads it at start; no one's login or base info yet.
     */
    public static void phoneLogin(String phone) throws Exception {
        GameServer server = GameServer.shared();
        VerifyService verify = RetrofitManager.getInstance().getVerifyService();
        Map<String, String> form = new HashMap<>();
        form.put("key", verify.getVerifyImageCode(Collections.emptyMap()).blockingFirst().data.key);
        form.put("code", server.imageCode(form.get("key")));
        form.put("phone", phone);
        verify.checkImgcode(form).blockingFirst();
        verify.sendVerificationCode(form).blockingFirst();
        Map<String, Object> login = new HashMap<>();
        login.put("phone", phone);
        login.put("code", server.smsCode(phone));
        DataMgr.getInstance().setLoginData(null);
        DataMgr.getInstance().setBaseInfoData(null);
        DataMgr.getInstance().setUserinfo(RetrofitManager.getInstance().getDefautService().phoneLogin(login).blockingFirst());
        DataMgr.getInstance().writeConfig(RuntimeEnvironment.getApplication());
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
