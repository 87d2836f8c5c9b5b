/*
 * Opens CustomCoinDialog with a title, a 50-coin award and a listener that stores its two
 * arguments, after setting the balance to 1200 and the coin-to-money ratio to 100. It then checks
 * every label and confirms that the confirm button reports no video and closes the dialog.
 */
package com.vallavan.lib.minigame.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alririo.xlxq.R;
import com.vallavan.lib.leto.mgc.model.MGCSharedModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coin dialog opens confirmed with its title and the new balance; confirm closes it. */
@RunWith(RobolectricTestRunner.class)
public class CustomCoinDialogTest {

    /**
     * Reads the text of the dialog's TextView with the given id.
     */
    private static String text(CustomCoinDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleCoinAndBalanceAndConfirmReportsNoVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MGCSharedModel.myCoin = 1200;
        MGCSharedModel.coinRmbRatio = 100;
        // Holds the listener's two arguments; an array lets the lambda write them.
        Object[] done = new Object[2];
        CustomCoinDialog dialog = new CustomCoinDialog(activity, "Coins", 50, (viewVideo, coin) -> {
            done[0] = viewVideo;
            done[1] = coin;
        });
        dialog.show();
        assertEquals("Coins", text(dialog, R.id.title));
        assertEquals("+50", text(dialog, R.id.coin));
        // 1200 + 50 = 1250.
        assertEquals("1250", text(dialog, R.id.my_coin));
        // 1250 / 100 shown with two decimals as 12.50, followed by the currency string.
        assertEquals("12.50" + activity.getString(R.string.leto_mgc_dollar), text(dialog, R.id.my_money));
        assertEquals(activity.getString(R.string.confirm), text(dialog, R.id.video_label));
        // INVISIBLE, not GONE, so the hidden auxiliary button still takes its space.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.auxiliary_button).getVisibility());

        dialog.findViewById(R.id.video).performClick();
        // Confirm reports no video and a coin value of 0.
        assertEquals(false, done[0]);
        assertEquals(0, done[1]);
        assertFalse(dialog.isShowing());
    }
}
