/*
 * Writes a user info JSON that makes u7 the current user, saves values through the current-user
 * helpers, and reads them back both by the plain path "u7/coins" and through the current-user
 * lookup.
 */
package com.pelnefen.game.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file cache keeps per-user files under the saved user's folder. */
@RunWith(RobolectricTestRunner.class)
public class LetoFileUtilTest {

    @Test
    public void currentUserFilesFollowTheSavedUser() {
        Context context = RuntimeEnvironment.getApplication();
        LetoFileUtil.saveJson(context, "{\"user_id\":\"u7\"}", LetoFileUtil.DEFAULT_USER_INFO);
        LetoFileUtil.saveIntForCurrentUser(context, 42, "coins");
        // The second save replaces the file, so it holds "7", not "427".
        LetoFileUtil.saveIntForCurrentUser(context, 7, "coins");
        LetoFileUtil.saveJsonForCurrentUser(context, "task.json", "{\"a\":1}");
        assertEquals("7", LetoFileUtil.loadStringFromFile(context, "u7/coins"));
        assertEquals("{\"a\":1}", LetoFileUtil.loadStringForCurrentUser(context, "task.json"));

        LetoFileUtil.saveJson(context, "{\"user_id\":\"u8\"}", LetoFileUtil.DEFAULT_USER_INFO);
        // After the switch to u8, the lookup reads u8's folder, where nothing was saved.
        assertNull(LetoFileUtil.loadStringForCurrentUser(context, "coins"));
    }
}
