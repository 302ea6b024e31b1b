/*
 * Reads the selected sections' names, numbers and combined question count from the spinner. With
 * no section selected, only a toast is shown. Otherwise a confirmation dialog lists the sections
 * and the count, and its yes button starts a session for those sections through
 * SectionConfirmListener.
 */
package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selmevel.android.apluscommon.objects.VSectionSpinner;

import java.util.Locale;

class SectionStartListener implements View.OnClickListener {

	final StartActivityBase activity;
	
	private final VSectionSpinner sectionSpinner;
	
	SectionStartListener(StartActivityBase activity, VSectionSpinner sectionSpinner) {
		this.activity=activity;
		this.sectionSpinner=sectionSpinner;
	}
	
	@Override
	public void onClick(View v) {
		String sections=sectionSpinner.getSelectedSectionNames(true);
		final int[] sectionNrs=sectionSpinner.getSelectedSectionNrs();
		int totalQuestions=sectionSpinner.getTotalNrOfQuestions();
		if (sectionNrs.length==0) {
			Toast.makeText(v.getContext(),
				R.string.startvceNosectionselected,
				Toast.LENGTH_SHORT).show();
		} else {
			new AlertDialog.Builder(v.getContext(),R.style.Dialog_Alert)
				.setTitle(activity.getText(R.string.startvcetakesection)+"...")
				.setMessage(sections+"\n\n"+totalQuestions+activity.getText(R.string.startvce_questions)+", "+activity.getText(R.string.startvceProceed).toString().toLowerCase(Locale.US))
				.setNegativeButton(R.string.cancel,new SectionCancelListener(this))
				.setPositiveButton(R.string.yes,new SectionConfirmListener(this,sectionNrs))
				.show();
		}			
	}

}
