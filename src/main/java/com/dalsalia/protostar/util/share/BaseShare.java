/*
 * Declares the sharing contract, one method per content kind, each taking a BtnShareData, plus
 * channel and content-type codes.
 */
package com.dalsalia.protostar.util.share;

import com.dalsalia.protostar.util.share.module.BtnShareData;

public interface BaseShare {

    int SHARE_VIA_SYSTEM = 0x01;
    int SHARE_VIA_WX = 0x02;
    int SHARE_VIA_QQ = 0x03;
    int SHARE_VIA_WEIBO = 0x04;


    int SHARE_TYPE_IMG = 0x01;
    int SHARE_TYPE_ULR = 0x02;
    int SHARE_TYPE_DYNAMIC_URL = 0x03;

    /**
     * Continues the content-type numbering after 0x03. Channel codes reuse the values 0x01 to
     * 0x04, so a code's meaning depends on where it is used.
     */
    int SHARE_MINIPROGRAM = 0x04;
    int SHARE_TEXT = 0x05;


    void shareImage(BtnShareData btnShareData);

    void shareUrl(BtnShareData btnShareData);

    void shareDynamicUrl(BtnShareData btnShareData);

    void shareMiniProgram(BtnShareData btnShareData);

    void shareText(BtnShareData btnShareData);



}
