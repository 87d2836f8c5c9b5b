// Stand-in for the AdHub ad SDK: request options (the stand-in takes none).
package com.hubcloud.adhubsdk;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
