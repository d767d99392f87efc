/*
 * Spinner adapter that colors the dropdown entry whose index equals the stored COORDINATE_SELECT
 * int with colorPrimary and every other entry black. The collapsed spinner view is always black.
 * The constructor does not set context or preferences, so the caller must assign both before the
 * spinner requests any view.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import velvomex.dasgpsatmic.dasgpsnot.R;

import java.util.List;

import storage.SettingsStore;

public final class CoordinateSpinnerAdapter extends ArrayAdapter {
    public Context context;
    public SettingsStore preferences;

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        // Position is compared directly with the stored int, so that value must be a zero-based
        // index into the list; a stored 2 highlights the third entry.
        if (preferences.getInt("COORDINATE_SELECT") == position) {
            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            // Both branches set a color because convertView may be a recycled view still tinted
            // from an earlier position.
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }
        return textView;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, view, parent);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        return textView;
    }

    public CoordinateSpinnerAdapter(Context context, int textViewResourceId, List list) {
        super(context, textViewResourceId, list);

    }

}
