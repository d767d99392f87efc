package app.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for AppCompat's dialog base: a dialog whose window features go through its delegate.
 */
public class BaseDialog extends Dialog {
    public final HostDelegate delegate;

    public BaseDialog(Context context) {
        super(context);
        delegate = new HostDelegate(context, getWindow());
    }

    public HostDelegate getDelegate() {
        return delegate;
    }
}
