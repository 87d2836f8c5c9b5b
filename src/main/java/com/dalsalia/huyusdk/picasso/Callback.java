package com.dalsalia.huyusdk.picasso;

/**
 * onSuccess() / onError(Exception) of a Picasso request.
 */
public interface Callback extends com.squareup.picasso.Callback {
}
