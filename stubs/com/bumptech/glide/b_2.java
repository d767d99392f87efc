package com.bumptech.glide;

import android.content.Context;

/** Stand-in: Glide.with(context) under its obfuscated name. */
public final class b_2 {
    public static RequestManager d(Context context) {
        return Glide.with(context);
    }
}
