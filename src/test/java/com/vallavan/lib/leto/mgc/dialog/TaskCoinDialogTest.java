/*
 * Opens TaskCoinDialog with a NewerTaskBean reward and a completion callback that counts into
 * done, as the game centre does. setUp creates an activity, initialises Leto and resets
 * MGCSharedModel's static balance to 100 with third-party coins off, so every test starts from the
 * same state. A confirmed reward raises the balance, shows the success toast, runs the callback
 * and closes the dialog. Third-party coins with no issuer, and a zero reward, both close the
 * dialog with the failure toast and leave the balance unchanged.
 */
package com.vallavan.lib.leto.mgc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.alririo.xlxq.R;
import com.vallavan.lib.leto.Leto;
import com.vallavan.lib.leto.mgc.NewerTaskBean;
import com.vallavan.lib.leto.mgc.model.MGCSharedModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The newer-task reward dialog, opened as the game centre would. */
@RunWith(RobolectricTestRunner.class)
public class TaskCoinDialogTest {

    private Activity activity;
    /**
     * Raised by each opened dialog's callback; JUnit makes a new instance for every test, so it
     * starts at 0.
     */
    private int done;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Leto.init(activity);
        MGCSharedModel.myCoin = 100;
        MGCSharedModel.thirdpartyCoin = false;
    }

    private TaskCoinDialog open(int reward) {
        NewerTaskBean task = new NewerTaskBean();
        task.setReward(reward);
        task.setRewardDesc("play 3 games");
        TaskCoinDialog dialog = new TaskCoinDialog(activity, "Newer task", task, () -> done++);
        dialog.show();
        return dialog;
    }

    @Test
    public void okAddsTheRewardToTheBalanceAndCloses() {
        TaskCoinDialog dialog = open(50);
        // The coin label shows the reward with a leading plus sign.
        assertEquals("+50", ((TextView) dialog.findViewById(R.id.coin)).getText().toString());
        dialog.findViewById(R.id.task_ok).performClick();
        // 100 + 50.
        assertEquals(150, MGCSharedModel.myCoin);
        assertEquals(activity.getString(R.string.leto_mgc_video_coin_got_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(1, done);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedMintageAndFailedAddCoinCloseWithoutCoins() {
        String failed = activity.getString(R.string.leto_mgc_video_add_coin_failed);
        // third-party coins, but this app hands Leto no issuer
        MGCSharedModel.thirdpartyCoin = true;
        TaskCoinDialog dialog = open(50);
        dialog.findViewById(R.id.task_ok).performClick();
        // The dialog shown last is already closed by the time the click returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        MGCSharedModel.thirdpartyCoin = false;
        // Cleared so the next assertion can only see the toast from the zero-reward dialog.
        ShadowToast.reset();
        open(0).findViewById(R.id.task_ok).performClick();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // A zero reward leaves the balance at 100.
        assertEquals(100, MGCSharedModel.myCoin);
        // Both dialogs ran the callback, including the one that failed.
        assertEquals(2, done);
    }
}
