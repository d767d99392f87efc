package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for the Glide image loader: with(context) gives a RequestManager whose requests decode
 * a file, path or resource straight into an ImageView.
 */
public final class Glide {
    public final Context context;

    public Glide(Context context) {
        this.context = context;
    }

    public static RequestManager with(Context context) {
        // Builds a new Glide on every call, whereas real Glide.with shares one Glide instance.
        return new RequestManager(new Glide(context.getApplicationContext()), context);
    }
}
