// Stand-in for SVGAPlayer's SVGAVideoEntity (not served): an animation file that was fetched.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
