/*
 * Holds a user's coin balance figures and has a static helper that builds a sample instance from a
 * fixed JSON literal through Gson.
 */
package com.vallavan.lib.leto.mgc.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

@Keep
public class GetUserCoinResultBean {
    private int coins; // 当前金币总数
    private int today_coins;  // 今日获得的总金币数
    private int receivable_coins;  // 可领取的金币数
    private int video_max_num;

    /**
     * Parses the fixed JSON text with Gson, so the result has the three coin fields set.
     * video_max_num is absent from that text and stays at the int default of 0.
     */
    public static GetUserCoinResultBean debugFakeData() {
        String fake = "{\n" +
                "\"coins\": 10033,\n" +
                "\"today_coins\": 5435,\n" +
                "\"receivable_coins\": 5665\n" +
                "}";
        // The anonymous TypeToken subclass gives Gson the bean type. For a non-generic class like
        // this one, that is the same as passing the class itself.
        return new Gson().fromJson(fake, new TypeToken<GetUserCoinResultBean>() {}.getType());
    }

    public int getVideo_max_num() {
        return video_max_num;
    }

    public void setVideo_max_num(int video_max_num) {
        this.video_max_num = video_max_num;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getToday_coins() {
        return today_coins;
    }

    public void setToday_coins(int today_coins) {
        this.today_coins = today_coins;
    }

    public int getReceivable_coins() {
        return receivable_coins;
    }

    public void setReceivable_coins(int receivable_coins) {
        this.receivable_coins = receivable_coins;
    }
}
