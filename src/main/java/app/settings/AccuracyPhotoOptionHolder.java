/*
 * Row holder that SettingsOptionAdapter uses for option type 1; the adapter assigns radioButton
 * and label after inflating.
 */
package app.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import recycler.ItemHolder;

public final class AccuracyPhotoOptionHolder extends ItemHolder {
    public RadioButton radioButton;
    public TextView label;

    public AccuracyPhotoOptionHolder(View itemView) {
        super(itemView);
    }
}
