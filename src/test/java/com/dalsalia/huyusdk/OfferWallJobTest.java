/*
 * Initialises AndroidUtils with a user id, game user id and game app id, then starts
 * XiangWanWebActivity and waits for its WebView to load a page. The page must be the test server's
 * offerWall/page, with those three values passed as userId, gameUserId and gameAppId.
 */
package com.dalsalia.huyusdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dalsalia.huyusdk.activity.XiangWanWebActivity;
import com.dalsalia.huyusdk.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The offer wall opens the page the ad server gives for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallJobTest extends AdTestBase {

    @Test
    public void offerWallLoadsTheUsersPage() throws Exception {
        AndroidUtils.init(APP_ID, APP_SECRET, "ad-user-1", "42", "game-7", 0, activity);
        XiangWanWebActivity wall = Robolectric.buildActivity(XiangWanWebActivity.class).setup().get();
        // The cast holds only while the activity puts its WebView as the first child of
        // android.R.id.content.
        WebView webView = (WebView) ((FrameLayout) wall.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(server.url() + "offerWall/page?userId=ad-user-1&gameUserId=42&gameAppId=game-7", shadowOf(webView).getLastLoadedUrl());
    }
}
