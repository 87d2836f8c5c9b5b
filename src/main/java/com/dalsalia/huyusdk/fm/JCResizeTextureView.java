package com.dalsalia.huyusdk.fm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The video surface of the player layouts.
 */
public class JCResizeTextureView extends TextureView {
    public JCResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
