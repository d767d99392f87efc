/*
 * Unlike Glide's RequestManager, this one is not tied to any lifecycle or connectivity monitor
 * when it is built.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for Glide's RequestManager: starts requests for one context. */
public class RequestManager {
    public final Glide glide;
    public final Context context;

    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public RequestBuilder asDrawable() {
        return new RequestBuilder(glide, this, Drawable.class, context);
    }

    public RequestBuilder load(Object model) {
        return asDrawable().load(model);
    }
}
