// Stand-in for SVGAPlayer's SVGAVideoEntity (not served): the fetched bytes of one animation file.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public final byte[] bytes;

    SVGAVideoEntity(byte[] bytes) {
        this.bytes = bytes;
    }
}
