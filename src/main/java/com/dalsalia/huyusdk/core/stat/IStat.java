/*
 * Declares the numeric event type codes and the one method every stat must provide: its event as a
 * single JsonObject.
 */
package com.dalsalia.huyusdk.core.stat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface IStat {
    int REQUEST_AD_CONFIG = 1;
    int SHOW_AD = 2;
    int CLICK_AD = 3;
    int REQUEST_THIRD_AD = 4;
    int REQUEST_AD_BEGIN = 6;
    int REQUEST_AD_REAL = 7;
    int AD_LOADED = 8;
    int VIDEO_USER_CLICK = 9;
    int AD_PLAY_COMPLETE = 10;
    int AD_REWARDED = 11;
    int REQUEST_THIRD_AD_ADDITIONAL = 12;
    int DOWNLOAD_CHANGE = 13;

    JsonObject getStatJsonObject();

    class Inner {
        /**
         * Wraps one stat object in a one-element JSON array, which is the payload shape
         * uploadStatNow posts.
         */
        public static JsonArray getJsonArray(JsonObject jsonObject) {
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(jsonObject);
            return jsonArray;
        }
    }
}
