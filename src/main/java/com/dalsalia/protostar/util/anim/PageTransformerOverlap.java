package com.dalsalia.protostar.util.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The page being left stays in place and fades while the next one slides over it.
 */
public class PageTransformerOverlap implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setTranslationX(0);
            page.setAlpha(1);
        } else if (position <= 0) {
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(1 + position);
        } else {
            page.setTranslationX(0);
            page.setAlpha(1);
        }
    }
}
