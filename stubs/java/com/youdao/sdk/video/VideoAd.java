// Stand-in for the YouDao ad SDK: a loaded video.
package com.youdao.sdk.video;

public class VideoAd {
}
