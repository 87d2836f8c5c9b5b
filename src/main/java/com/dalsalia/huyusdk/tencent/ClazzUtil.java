package com.dalsalia.huyusdk.tencent;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import java.lang.reflect.Field;

/**
 * Reads what an SDK object keeps in its private fields.
 */
public class ClazzUtil {

    /**
     * The listener the reward video reports to, or null when none is found.
     */
    public static RewardVideoADListener getListener(RewardVideoAD rewardVideoAD) {
        for (Field field : rewardVideoAD.getClass().getDeclaredFields()) {
            if (RewardVideoADListener.class.isAssignableFrom(field.getType())) {
                try {
                    field.setAccessible(true);
                    return (RewardVideoADListener) field.get(rewardVideoAD);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
