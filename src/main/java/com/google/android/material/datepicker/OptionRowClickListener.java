/*
 * Forwards a row click to the adapter's listener with the position fixed when this listener was
 * made, ignoring both the clicked view and tag.
 */
package com.google.android.material.datepicker;

import android.view.View;

import app.settings.SettingsOptionAdapter;

/**
 * Row click of a settings option list: hands the row's position to the adapter's listener. The tag
 * (the adapter's optionType + 1) only names the option type that bound the row; every tag does the
 * same.
 */
public final class OptionRowClickListener implements View.OnClickListener {
    public final SettingsOptionAdapter adapter;
    public final int position;
    public final int tag;

    public OptionRowClickListener(SettingsOptionAdapter adapter, int position, int tag) {
        this.adapter = adapter;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        // position is captured at bind time, so a row rebound to another position needs a new
        // listener to report the right index.
        adapter.listener.onItemSelected(position);
    }
}
