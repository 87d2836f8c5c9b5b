/*
 * Drives ShareInterface's static entry points the way Lua calls them, each with a handle from fn.
 * Each test then waits until lua for that handle is non-empty and compares the whole list. signIn
 * runs a guest login and empties WeChatApi.sent before each test, so every assertion on sent sees
 * only that test's sends. The cases are a system share, a QR code followed by a poster posted to
 * the Moments, and a share with an empty image path that fails.
 */
package com.sybelix.xsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.dalsalia.protostar.TestSupport;
import com.dalsalia.protostar.util.DataMgr;
import com.tencent.mm.opensdk.WeChatApi;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The shares Lua asks for, through the game server and WeChat stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareInterfaceTest extends LuaTestBase {

    @Before
    public void signIn() throws Exception {
        // Each test starts signed in as a guest on a fixed device name; the QR test reads the user
        // local id that DataMgr holds afterwards.
        TestSupport.guestLogin("share-device");
        // Emptied so that index 0 in the system-share test and the exact list in the poster test
        // refer to this test's sends only.
        WeChatApi.sent.clear();
    }

    @Test
    public void systemShareRepliesZeroOnceAndTurnsTheGameBackToLandscape() throws Exception {
        int h = fn();
        ShareInterface.gameShareSystem("hall", "invite", "9", "{\"room\":8801}", h, false);
        // await only waits for a first reply; the next line then requires exactly one reply, the
        // string "0".
        await(() -> !lua(h).isEmpty());
        assertEquals(Collections.singletonList("0"), lua(h));
        // The handle must have been released once its single reply was given.
        assertTrue(Cocos2dxLuaJavaBridge.released.contains(h));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        // The room from the JSON extra must reach the first WeChat send as room=8801; the send
        // itself is the failure message.
        assertTrue(WeChatApi.sent.get(0), WeChatApi.sent.get(0).contains("room=8801"));
    }

    @Test
    public void h5QrCodeThenItsPosterGoesToTheMoments() throws Exception {
        int qr = fn();
        ShareInterface.getShareCircleQrcode("{\"path\":\"invite\",\"data\":{\"room\":\"8801\"}}", qr);
        await(() -> !lua(qr).isEmpty());
        // The expected URL joins the JSON "path" to /qr/, the "data" map as query, then userId;
        // here that gives .../qr/invite?room=8801&userId=<id>.
        String url = "https://h5.game-one.example/qr/invite?room=8801&userId=" + DataMgr.getInstance().getUserLocalId();
        assertEquals(Collections.singletonList("{\"status\":0,\"qrCode\":\"" + url + "\"}"), lua(qr));

        int poster = fn();
        ShareInterface.shareCircle("/sdcard/poster.png", true, poster);
        await(() -> !lua(poster).isEmpty());
        assertEquals(Collections.singletonList("{\"status\":0,\"msg\":\"分享成功\"}"), lua(poster));
        // The single recorded send must hold 1, the word image and the poster path after "||".
        assertEquals(Collections.singletonList("WX_APP_ID_PLACEHOLDER 1 image ||/sdcard/poster.png"), WeChatApi.sent);
    }

    @Test
    public void failedShareTellsLuaWhy() throws Exception {
        int h = fn();
        // An empty path must give status 1 with the empty-content message as the only reply.
        ShareInterface.shareCircle("", false, h);
        await(() -> !lua(h).isEmpty());
        assertEquals(Collections.singletonList("{\"status\":1,\"msg\":\"分享内容为空\"}"), lua(h));
    }
}
