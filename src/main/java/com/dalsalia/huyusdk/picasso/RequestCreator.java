/*
 * Lets SDK code build Picasso requests through its own types: each setting is passed straight to
 * Picasso's creator, and into or fetch ends the chain.
 */
package com.dalsalia.huyusdk.picasso;

import android.widget.ImageView;

/**
 * Hands each call on to Picasso's RequestCreator.
 */
public class RequestCreator {
    private final com.squareup.picasso.RequestCreator creator;

    /**
     * Package-private, so only Picasso.load creates these.
     */
    RequestCreator(com.squareup.picasso.RequestCreator creator) {
        this.creator = creator;
    }

    public RequestCreator fit() {
        creator.fit();
        // Returning this keeps chains like load(url).fit().centerCrop().into(view) working.
        return this;
    }

    public RequestCreator centerCrop() {
        creator.centerCrop();
        return this;
    }

    public RequestCreator error(int errorResId) {
        creator.error(errorResId);
        return this;
    }

    /**
     * Accepted directly because the SDK's Transformation and Callback extend Picasso's own
     * interfaces.
     */
    public RequestCreator transform(Transformation transformation) {
        creator.transform(transformation);
        return this;
    }

    public void into(ImageView target) {
        creator.into(target);
    }

    public void into(ImageView target, Callback callback) {
        creator.into(target, callback);
    }

    public void fetch() {
        creator.fetch();
    }

    public void fetch(Callback callback) {
        creator.fetch(callback);
    }
}
