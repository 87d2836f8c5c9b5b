// Stand-in for the ByteDance ad SDK: an image of an ad.
package com.ttshell.sdk.api.model;

public class TTObImage {
    private final String imageUrl;

    public TTObImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
