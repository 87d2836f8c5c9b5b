// Stand-in for the Kuaishou (KS) ad SDK: an image of an ad.
package com.kwad.sdk.nativead;

import android.text.TextUtils;

public class KsImage {
    private final String imageUrl;

    public KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl);
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
