/*
 * Checks that GameConfig's pay and order-info URLs are built on RetrofitManager.DOMAIN_API. It
 * also checks that reInit rebuilds the H5 page URLs from whatever H5domain holds at that moment,
 * while shareH5Domain keeps the value H5domain had before the change.
 */
package com.dalsalia.protostar.util;

import static org.junit.Assert.assertEquals;

import com.dalsalia.protostar.BuildConfig;
import com.dalsalia.protostar.net.RetrofitManager;

import org.junit.Test;

/** GameConfig's URLs come from the API domain setting and from H5domain through reInit. */
public class GameConfigTest {

    @Test
    public void urlsFollowDomainSettingAndReInit() {
        // DOMAIN_API is the protostar.domain system property when it is set, else the build's
        // PROTOSTAR_DOMAIN.
        assertEquals(System.getProperty("protostar.domain", BuildConfig.PROTOSTAR_DOMAIN), RetrofitManager.DOMAIN_API);
        assertEquals(RetrofitManager.DOMAIN_API + "/co/v1/pay/buyProd", GameConfig.H5GameBuyUrl);
        assertEquals(RetrofitManager.DOMAIN_API + "/co/v1/orders/orderInfo?orderNo=%s", GameConfig.H5GameGetOrderInfoUrl);
        String h5 = GameConfig.H5domain;
        try {
            GameConfig.H5domain = "http://127.0.0.1:9";
            GameConfig.reInit();
            assertEquals("http://127.0.0.1:9/swebview", GameConfig.swebviewUrl);
            assertEquals("http://127.0.0.1:9/personal/withdrawHome", GameConfig.redPacketCashUrl);
            assertEquals(h5, GameConfig.shareH5Domain);
        } finally {
            GameConfig.H5domain = h5;
            GameConfig.reInit();
        }
    }
}
