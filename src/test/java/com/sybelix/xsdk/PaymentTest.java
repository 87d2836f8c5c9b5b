/*
 * Opens the payment choice through InkeInterface.selectPayType with a fixed order. It follows that
 * choice to XLSelectView and then, through payWait, to XLWaitView, checking what each screen shows
 * and the JSON each button sends to the Lua handle. The handle given to selectPayType also
 * receives the P_COMPLETE message after payWait, so it stays live from the choice to the
 * completion.
 */
package com.sybelix.xsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alririo.xlxq.R;

import org.cocos2dx.lib.Cocos2dxWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** The payment choice and the wait screen Lua opens, and what Lua is told. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends LuaTestBase {
    /**
     * prodName and account are the fields the choice screen shows; event comes back to Lua as
     * callfuncType.
     */
    private static final String ORDER = "{\"title\":\"购买金币\",\"balance\":\"0.50\",\"prodName\":\"600金币\","
            + "\"prodPrice\":\"6.00\",\"account\":\"player-1\",\"event\":\"PAY_GOLD\"}";

    private XLSelectView choose(int h) {
        InkeInterface.selectPayType(ORDER, h);
        return started(game, XLSelectView.class).get();
    }

    @Test
    public void chosenWayToPayGoesToLuaThenThePageWaitsUntilDone() throws Exception {
        int h = fn();
        XLSelectView select = choose(h);
        assertEquals("600金币", ((TextView) select.findViewById(R.id.p_label_name)).getText().toString());
        assertEquals("player-1", ((TextView) select.findViewById(R.id.p_label_account)).getText().toString());
        select.findViewById(R.id.p_btn_wx).performClick();
        // The wx button sends the order's event together with the chosen way as pType.
        assertEquals("PAY_GOLD", field(lua(h).get(0), "callfuncType"));
        assertEquals("wexin", field(lua(h).get(0), "pType"));
        assertTrue(select.isFinishing());

        InkeInterface.payWait("https://pay.example/order/1");
        shadowOf(Looper.getMainLooper()).idle();
        // payWait adds one view to the game's frame layout and starts XLWaitView.
        assertEquals(1, game.getMframeLayout().getChildCount());
        XLWaitView wait = started(game, XLWaitView.class).get();
        ViewGroup content = wait.findViewById(android.R.id.content);
        // The page is the last child of the content view.
        Cocos2dxWebView page = (Cocos2dxWebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("https://pay.example/order/1", shadowOf(page).getLastLoadedUrl());
        View panel = wait.findViewById(R.id.p_wait_main);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // The panel starts hidden and is shown once two seconds of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, panel.getVisibility());

        wait.findViewById(R.id.p_wait_btn_comp).performClick();
        assertEquals("P_COMPLETE", field(lua(h).get(1), "callfuncType"));
        // Completing removes the view that payWait added to the frame layout.
        assertEquals(0, game.getMframeLayout().getChildCount());
        assertTrue(wait.isFinishing());
    }

    @Test
    public void closedChoiceTellsLuaThePaymentFailed() throws Exception {
        int closed = fn();
        // The close button and the back key both report P_FAIL, each to its own handle.
        choose(closed).findViewById(R.id.p_sel_close).performClick();
        assertEquals(Collections.singletonList("{\"callfuncType\":\"P_FAIL\"}"), lua(closed));
        int backed = fn();
        XLSelectView select = choose(backed);
        select.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Collections.singletonList("{\"callfuncType\":\"P_FAIL\"}"), lua(backed));
        assertTrue(select.isFinishing());
    }
}
