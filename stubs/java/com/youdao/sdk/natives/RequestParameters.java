// Stand-in for the YouDao ad SDK: request options (the stand-in reads none).
package com.youdao.sdk.natives;

import android.location.Location;

public class RequestParameters {

    public static class Builder {
        public Builder location(Location location) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
