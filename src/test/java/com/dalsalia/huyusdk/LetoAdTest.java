/*
 * Checks that LetoAd.startGameCenter, given the Robolectric application, leaves Leto's singleton
 * reporting a started game centre.
 */
package com.dalsalia.huyusdk;

import static org.junit.Assert.assertTrue;

import com.vallavan.lib.leto.Leto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LetoAd initialises Leto and opens its game centre. */
@RunWith(RobolectricTestRunner.class)
public class LetoAdTest {

    @Test
    public void startGameCenterReachesLeto() {
        LetoAd.startGameCenter(RuntimeEnvironment.getApplication());
        assertTrue(Leto.getInstance().isGameCenterStarted());
    }
}
