package com.google.android.material.resources;

import android.graphics.Typeface;

/**
 * Stand-in for Material's TextAppearanceFontCallback: told the font of a text appearance once it
 * is retrieved, or why its retrieval failed. Subclasses override what they need.
 */
public class TextAppearanceFontCallback {

    /**
     * Both callbacks do nothing here, whereas Material declares them abstract.
     */
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    }

    public void onFontRetrievalFailed(int reason) {
    }
}
