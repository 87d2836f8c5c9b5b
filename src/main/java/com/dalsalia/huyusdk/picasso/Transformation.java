package com.dalsalia.huyusdk.picasso;

/**
 * transform(Bitmap) / key() of a Picasso image transformation.
 */
public interface Transformation extends com.squareup.picasso.Transformation {
}
