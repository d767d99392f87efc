/*
 * Click listener that closes the dialog it was built with.
 */
package app.capture;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

	public final Dialog dialog;
	public final int which;

	public DismissClickListener(Dialog dialog,int which){
		this.dialog = dialog;
		this.which = which;
	}

	@Override
	public final void onClick(View view) {
		// Both branches do the same thing, so any value of which just dismisses the dialog.
		switch (which){
			case 0:
				dialog.dismiss();
				break;
			default:
				dialog.dismiss();
				break;
		}

	}
}
