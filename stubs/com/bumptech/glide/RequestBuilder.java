package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for Glide's RequestBuilder. into() decodes the model on the calling thread: a File or
 * a path is decoded from disk, a resource id is set as the view's image, and 0 (or an unreadable
 * file) clears the view.
 */
public class RequestBuilder {
    public final Glide glide;
    public final RequestManager requestManager;
    public final Class<?> resourceClass;
    public final Context context;
    public Object model;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<?> resourceClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.resourceClass = resourceClass;
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    /**
     * Decodes here on the calling thread and returns the view, whereas real Glide loads in the
     * background and returns a ViewTarget.
     */
    public ImageView into(ImageView view) {
        if (model instanceof Integer && (Integer) model != 0) {
            view.setImageResource((Integer) model);
        } else if (model instanceof File || model instanceof String) {
            view.setImageBitmap(BitmapFactory.decodeFile(model.toString()));
        } else {
            view.setImageDrawable(null);
        }
        return view;
    }
}
