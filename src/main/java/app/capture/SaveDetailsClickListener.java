/*
 * Save-button handler for two dialogs, chosen by which. 0 stores the reference and notes text
 * under REFERENCE_MAIN and NOTES_MAIN and broadcasts NOTES_PHOTO. Any other value stores the
 * company and project names, updates the project label and broadcasts PROJECT_NAME_PHOTO. Each
 * branch writes prefs, dismisses the dialog, then broadcasts.
 */
package app.capture;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;

public final class SaveDetailsClickListener implements View.OnClickListener {
	public final Dialog dialog;
	public final EditText etReference;
	/**
	 * Selects the branch in onClick; the two EditTexts hold reference and notes for 0, and company
	 * and project otherwise.
	 */
	public final int which;
	public final EditText notes;
	public final MainActivity activity;

	public SaveDetailsClickListener(MainActivity activity,EditText reference,EditText notes,Dialog dialog, int which){
		this.which = which;
		this.activity = activity;
		etReference = reference;
		this.notes = notes;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {

		switch (which){
			case 0:
				String reference=etReference.getText().toString();
				String savereference;
				// Whitespace-only input is stored as an empty string; other input is stored
				// untrimmed, so " ref " keeps its spaces.
				if (reference.trim().length() > 0 ) {
					savereference=reference;
					activity.prefs.putString("REFERENCE_MAIN",savereference);
				} else {
					savereference="";
					activity.prefs.putString("REFERENCE_MAIN", savereference);
				}
				String notesD=notes.getText().toString();
				String saveNotes;
				if (notesD.trim().length() > 0 ) {
					saveNotes=notesD;
					activity.prefs.putString("NOTES_MAIN",saveNotes);
				} else {
					saveNotes="";
					activity.prefs.putString("NOTES_MAIN", saveNotes);
				}

				dialog.dismiss();
				Intent i = new Intent();
				i.setAction("NOTES_PHOTO");
				// Setting the package limits delivery to receivers in that app package.
				i.setPackage("velvomex.dasgpsatmic.dasgpsnot");
				activity.activityContext.sendBroadcast(i);
				break;
			default:
				String company=etReference.getText().toString();
				String saveCompany;
				if (company.trim().length() > 0 ) {
					saveCompany=company;
					activity.prefs.putString("COMPANY NAME",saveCompany);
				} else {
					saveCompany="";
					activity.prefs.putString("COMPANY NAME", saveCompany);
				}
				String projectName=notes.getText().toString();
				String saveProject;
				if (projectName.trim().length() > 0 ) {
					saveProject=projectName;
					activity.prefs.putString("PROJECT NAME",saveProject);
					activity.binding.tvProjectName.setText(saveProject);
				} else {
					saveProject="";
					activity.prefs.putString("PROJECT NAME", saveProject);
					// Reads back the key just written; when that value is empty the label shows
					// the placeholder Add Project Name.
					String projectVisible = (activity.prefs.getString("PROJECT NAME").length() > 0) ? activity.prefs.getString("PROJECT NAME") : "Add Project Name";
					activity.binding.tvProjectName.setText(projectVisible);
				}

				dialog.dismiss();
				Intent i1 = new Intent();
				i1.setAction("PROJECT_NAME_PHOTO");
				i1.setPackage("velvomex.dasgpsatmic.dasgpsnot");
				activity.activityContext.sendBroadcast(i1);
				break;
		}

	}
}
