/*
 * Checks the JSON that stat records produce for upload. An ADStat built with setters puts its
 * type, ad id and agent id under the keys type, adid and agent_id. ThirdADStat takes its type from
 * its constructor, defaults to IStat.REQUEST_THIRD_AD, and has no adid key.
 */
package com.dalsalia.huyusdk.core.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The records the stat upload sends: wire keys, defaults and the type each kind carries. */
@RunWith(RobolectricTestRunner.class)
public class StatRecordTest {

    @Test
    public void adStatUsesWireKeysAndSendsEmptyFlowId() {
        ADStat stat = new ADStat();
        stat.setType(IStat.CLICK_AD);
        stat.setAdId(7);
        stat.setAgentId(3);
        JsonObject json = stat.getStatJsonObject();
        assertEquals(IStat.CLICK_AD, json.get("type").getAsInt());
        assertEquals(7, json.get("adid").getAsInt());
        assertEquals(3, json.get("agent_id").getAsInt());
        // flow_id comes out as an empty string even though nothing set it, while p1 comes out as
        // JSON null.
        assertEquals("", json.get("flow_id").getAsString());
        assertTrue(json.get("p1").isJsonNull());
    }

    @Test
    public void thirdAdStatDefaultsToThirdRequestAndHasNoClickKeys() {
        JsonObject json = new ThirdADStat().getStatJsonObject();
        assertEquals(IStat.REQUEST_THIRD_AD, json.get("type").getAsInt());
        assertFalse(json.has("adid"));
        // Passing 12 to the int constructor replaces the default, so that argument becomes the
        // type field.
        assertEquals(12, new ThirdADStat(12).getStatJsonObject().get("type").getAsInt());
    }
}
