/*
 * Holds the ImageView that PreviewAdapter finds in each preview row and loads images into.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;

import recycler.ItemHolder;

public final class PreviewImageHolder extends ItemHolder {
    public ImageView imageView;

    public PreviewImageHolder(View view) {
        super(view);
    }
}
