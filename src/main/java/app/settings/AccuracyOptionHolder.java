/*
 * Row holder that SettingsOptionAdapter uses for option type 0; the adapter assigns radioButton
 * and label after inflating.
 */
package app.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import recycler.ItemHolder;

public final class AccuracyOptionHolder extends ItemHolder {
    public RadioButton radioButton;
    public TextView label;

    public AccuracyOptionHolder(View itemView) {
        super(itemView);
    }
}
