/*
 * Copies an ADSlot's settings onto a ttshell TTObSlot builder for the loaders that call it. Every
 * value is passed through unchanged, without validation or defaults, except the ad count, which is
 * fixed at one.
 */
package com.dalsalia.huyusdk.bytedance.util;

import com.ttshell.sdk.api.model.TTObSlot;
import com.dalsalia.huyusdk.base.ADSlot;

public class AdSlotConvert {

    public static TTObSlot convert(ADSlot adSlot) {

        TTObSlot.Builder ttAdSlotBuilder = new TTObSlot.Builder();

        String codeId = adSlot.getCodeId();
        int imgHeight = adSlot.getImgAcceptedHeight();
        int imgWidth = adSlot.getImgAcceptedWidth();
        float expressWidth = adSlot.getExpressWidth();
        float expressHeight = adSlot.getExpressHeight();
        String mediaExtra = adSlot.getMediaExtra();
        int orientation = adSlot.getOrientation();
        int rewardAmount = adSlot.getRewardAmount();
        String rewardName = adSlot.getRewardName();
        String userID = adSlot.getUserID();

        // Set to one whatever the ADSlot holds, so a feed request asks the SDK for a single ad.
        ttAdSlotBuilder.setObCount(1);
        ttAdSlotBuilder.setCodeId(codeId);

        // The builder takes width first, then height, which is the reverse of the order in which
        // they were read above.
        ttAdSlotBuilder.setImageAcceptedSize(imgWidth, imgHeight);
        ttAdSlotBuilder.setExpressViewAcceptedSize(expressWidth, expressHeight);

        // Media extra, reward name and user ID are passed through even when they are null.
        ttAdSlotBuilder.setMediaExtra(mediaExtra);

        ttAdSlotBuilder.setOrientation(orientation);
        ttAdSlotBuilder.setRewardAmount(rewardAmount);
        ttAdSlotBuilder.setRewardName(rewardName);
        ttAdSlotBuilder.setUserID(userID);
        return ttAdSlotBuilder.build();
    }
}
