// Stand-in for the Tencent GDT ad SDK: the data behind an express ad view.
package com.qq.e.comm.pi;

public class AdData {

    /**
     * 1: an image ad (2 would be a video).
     */
    public int getAdPatternType() {
        return 1;
    }
}
