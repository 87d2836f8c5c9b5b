/*
 * The caller's banner listener; failures arrive through the inherited onNoAD.
 */
package com.dalsalia.huyusdk.base.banner;

import com.dalsalia.huyusdk.base.IADListener;

public interface BannerListener extends IADListener {
    void onADDismissed();

    void onADPresent();

    void onADClicked();
}
