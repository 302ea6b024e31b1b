/*
 * On a click, reads the selected exam's name, number and question count from the spinner and shows
 * a confirmation dialog. Yes goes to ExamConfirmListener, which starts the session.
 */
package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
import android.view.View;

import com.selmevel.android.apluscommon.objects.VExamSpinner;

import java.util.Locale;

class ExamStartListener implements View.OnClickListener {
	
	final StartActivityBase activity;
	
	private final VExamSpinner examSpinner;
	
	ExamStartListener(StartActivityBase activity, VExamSpinner examSpinner) {
		this.activity=activity;
		this.examSpinner=examSpinner;
	}

	@Override
	public void onClick(View v) {
		String examName=examSpinner.getSelectedExamName();
		int examNr=examSpinner.getSelectedExamNr();
		int totalQuestions=examSpinner.getTotalNrOfQuestions();
		// The proceed text is lower-cased with the US locale so its casing does not depend on the
		// device's locale rules.
		new AlertDialog.Builder(v.getContext(),R.style.Dialog_Alert)
			.setTitle(activity.getText(R.string.startvcetakeexam)+"...")
			.setMessage(examName+"\n\n"+totalQuestions+activity.getText(R.string.startvce_questions)+", "+activity.getText(R.string.startvceProceed).toString().toLowerCase(Locale.US))
			.setNegativeButton(R.string.cancel,new ExamCancelListener(this))
			.setPositiveButton(R.string.yes,new ExamConfirmListener(this,examNr))
			.show();		
	}

}
