/*
 * Runs ShareUtil and ShareManager with a guest login and a live Activity, then reads back what
 * WeChatApi.sent recorded and what the callbacks reported. Before each test the static sent list
 * is cleared and the static ShareManager.sSecDialogCount is set to 0. The logged-in user's local
 * id is also read, since the expected invite and QR links end with it.
 */
package com.dalsalia.protostar.util.share;

import static org.junit.Assert.assertEquals;
import static com.dalsalia.protostar.TestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalsalia.protostar.TestSupport;
import com.dalsalia.protostar.util.DataMgr;
import com.tencent.mm.opensdk.WeChatApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The shares of the hall and the game: the button's config from the game server, the share through WeChat, the answer to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private int userId;

    @Before
    public void setUp() throws Exception {
        // The guest login gives DataMgr the user whose local id is read below.
        TestSupport.guestLogin("share-device");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeChatApi.sent.clear();
        // The second test sets this static counter to 1, and resetting it here keeps that value
        // from carrying into other tests.
        ShareManager.sSecDialogCount = 0;
        userId = DataMgr.getInstance().getUserLocalId();
    }

    @Test
    public void shareSignButtonSharesItsImageToTheMoments() throws Exception {
        ShareUtil share = new ShareUtil("JlldVkEC", "ovzGdc84", "8", activity);
        share.hiddenInviteNoticeDialog();
        share.setCallback((success, error, tip) -> heard.add(success + " " + error)).share();
        await(() -> !heard.isEmpty());
        // The callback gets success true and a null error.
        assertEquals(Collections.singletonList("true null"), heard);
        // The recorded send is an image whose URL comes from the button's config; both text fields
        // are null.
        assertEquals(Collections.singletonList("WX_APP_ID_PLACEHOLDER 1 image null|null|https://h5.game-one.example/share/sign.png"), WeChatApi.sent);
    }

    @Test
    public void rewardShareSendsTheUsersLinkToAFriendThenTheNoticeShowsOnce() throws Exception {
        // With the count at 1, the first share brings up the notice dialog.
        ShareManager.sSecDialogCount = 1;
        share();
        await(() -> ShadowDialog.getShownDialogs().size() == 1);
        // The second share adds no dialog, so the number of shown dialogs stays at 1.
        share();
        await(() -> heard.size() == 2);
        assertEquals(Arrays.asList("true", "true"), heard);
        // The link carries the logged-in user's local id as userId.
        assertEquals("WX_APP_ID_PLACEHOLDER 0 url 一起来玩|好友送你红包|https://h5.game-one.example/share/invite?userId=" + userId,
                WeChatApi.sent.get(0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("已通知你的好友来领奖励", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
    }

    private void share() {
        new ShareUtil("dJIMiine", "AVDGJDcP", "9", activity).setCallback((success, error, tip) -> heard.add(String.valueOf(success))).share();
    }

    @Test
    public void h5QrCodeIsMadeForThePlayersPage() throws Exception {
        List<BaseShareData> got = new ArrayList<>();
        // onError feeds heard so that the wait below also ends on failure; in that case got is
        // empty and got.get(0) fails the test.
        ShareManager.getInstance().getNewShareDataH5("invite", Collections.singletonMap("room", "8801"), new ShareManager.NewShareCallback() {
            @Override
            public void onSuccess(BaseShareData data) {
                got.add(data);
            }

            @Override
            public void onError(String info) {
                heard.add(info);
            }
        });
        await(() -> !got.isEmpty() || !heard.isEmpty());
        // The room parameter from the map comes first, then userId.
        assertEquals("https://h5.game-one.example/qr/invite?room=8801&userId=" + userId, got.get(0).qrCode);
    }
}
