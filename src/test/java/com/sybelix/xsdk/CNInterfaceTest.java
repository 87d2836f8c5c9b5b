/*
 * Calls CNInterface's static entry points the way Lua does, each with a fresh function handle from
 * fn(), and reads the replies with lua(h) once the main looper has run. The share tests also read
 * the last entry of SdkDirector.shared. The last test launches AppActivity with an extra to see
 * where the invite info comes from. LuaTestBase has already started the game screen and cleared
 * the bridge's received and released records before each test.
 */
package com.sybelix.xsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.sdklibrary.admin.SdkDirector;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Sign-in and shares through the ChuiNiu stand-in, and the invite the game was opened with. */
@RunWith(RobolectricTestRunner.class)
public class CNInterfaceTest extends LuaTestBase {

    @Test
    public void signInHandsLuaTheTokensOnce() throws Exception {
        int h = fn();
        CNInterface.sendAuthRequest(h);
        String reply = lua(h).get(0);
        // The reply is a JSON object holding the three tokens, each 36 characters long.
        assertEquals(36, field(reply, "openid").length());
        assertEquals(36, field(reply, "accesstoken").length());
        assertEquals(36, field(reply, "refreshtoken").length());
        // After its reply the handle is released, so Lua's function is not kept.
        assertTrue(Cocos2dxLuaJavaBridge.released.contains(h));
    }

    @Test
    public void imageAndInviteSharesReplyZero() throws Exception {
        File image = File.createTempFile("score", ".png");
        // Three bytes are not a real image, yet the image share still replies 0.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        int h = fn();
        CNInterface.shareImage("{\"imgFilePath\":\"" + image + "\",\"title\":\"战绩\"}", h);
        assertEquals(Collections.singletonList("0"), lua(h));
        h = fn();
        CNInterface.inviteCNHY("{\"title\":\"来玩\",\"url\":\"https://h5.game-one.example/invite\"}", h);
        assertEquals(Collections.singletonList("0"), lua(h));
        // The invite share is recorded as 5, then the title and the URL.
        assertEquals("5 来玩 https://h5.game-one.example/invite", SdkDirector.shared.get(SdkDirector.shared.size() - 1));
    }

    /** A share icon Lua names that is gone: the bundled icon is the thumbnail and the link is shared. */
    @Test
    public void linkSharesWithAMissingIconReplyZero() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is not there decodes to null, as on a device
        String missing = new File(game.getCacheDir(), "gone.png").getPath();
        int h = fn();
        CNInterface.inviteCNHY("{\"title\":\"来玩\",\"url\":\"https://h5.game-one.example/invite\",\"shareIcon\":\"" + missing + "\"}", h);
        assertEquals(Collections.singletonList("0"), lua(h));
        h = fn();
        CNInterface.shareWebpage("{\"title\":\"战绩\",\"url\":\"https://h5.game-one.example/score\",\"shareIcon\":\"" + missing + "\"}", h);
        assertEquals(Collections.singletonList("0"), lua(h));
        // The webpage share is recorded as 1, then the title and the URL, even though the icon
        // could not be decoded.
        assertEquals("1 战绩 https://h5.game-one.example/score", SdkDirector.shared.get(SdkDirector.shared.size() - 1));
    }

    @Test
    public void failedShareRepliesMinusOne() throws Exception {
        int h = fn();
        // The JSON has no url, so the share fails and Lua gets -1.
        CNInterface.shareWebpage("{\"title\":\"来玩\"}", h);
        assertEquals(Collections.singletonList("-1"), lua(h));
    }

    @Test
    public void inviteComesFromTheChuiNiuLaunchAndIsBlankedOnReset() {
        // The game screen from startGame was launched without backinfo, so there is no invite yet.
        assertEquals("", CNInterface.getCNInviteInfo());
        // The intent's action is the package name, and backinfo holds the invite.
        Intent invite = new Intent(game.getPackageName()).putExtra("backinfo", "room=8801");
        Robolectric.buildActivity(AppActivity.class, invite).setup();
        assertEquals("room=8801", CNInterface.getCNInviteInfo());
        CNInterface.resetInviteInfo();
        assertEquals("", CNInterface.getCNInviteInfo());
    }
}
