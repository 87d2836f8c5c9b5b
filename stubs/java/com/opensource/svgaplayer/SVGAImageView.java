// Stand-in for SVGAPlayer's SVGAImageView (not served; the SVGA renderer is not rebuilt): shows a loaded animation as one solid frame.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity item) {
        setImageDrawable(item == null ? null : new ColorDrawable(0xFFFFB300));
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
    }
}
