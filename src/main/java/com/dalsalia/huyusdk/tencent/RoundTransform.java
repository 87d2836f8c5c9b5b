/*
 * A Picasso Transformation that draws the source through a clamped bitmap shader into a new
 * ARGB_8888 bitmap of the same size, so only the rounded rectangle is painted and the corners stay
 * transparent.
 */
package com.dalsalia.huyusdk.tencent;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.dalsalia.huyusdk.picasso.Transformation;

/**
 * Rounds the corners of an icon, by a radius of a fifth of its shorter side.
 */
public class RoundTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A 100×60 icon gets a radius of 12 pixels.
        float radius = Math.min(source.getWidth(), source.getHeight()) / 5f;
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // The input is recycled because a different bitmap is returned, as Picasso requires of its
        // transformations.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso adds this key to the cache key, so rounded and plain copies of an image are
        // cached apart.
        return "round";
    }
}
