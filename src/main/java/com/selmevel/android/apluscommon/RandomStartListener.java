/*
 * Checks the number of random questions typed by the user against the loaded document's total.
 * Out-of-range input is replaced by the total and a toast is shown. A valid count is saved to
 * preferences under randomNumber, and a confirmation dialog then offers to start the session.
 */
package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class RandomStartListener implements View.OnClickListener {

	final StartActivityBase activity;
	
	private final EditText input;
	private final SharedPreferences preferences;
	
	RandomStartListener(StartActivityBase activity, EditText inputRandom, SharedPreferences preferences) {
		this.activity=activity;
		this.input=inputRandom;
		this.preferences=preferences;
	}

	@Override
	public void onClick(View v) {		
		// An empty field counts as 0, which is refused with the same message as a count too large.
		int nrOfRandomQuestions=input.getText().length()==0 ? 0 : Integer.parseInt(input.getText().toString());					
		// The accepted range is 1 to the total inclusive: with 80 questions, 80 passes, while 81
		// or 0 is replaced by 80.
		if (nrOfRandomQuestions>activity.document.getTotalQuestions() || nrOfRandomQuestions<1) {
			input.setText(""+activity.document.getTotalQuestions());
			Toast.makeText(v.getContext(),R.string.startvceStartingQuestionsTooLarge,Toast.LENGTH_SHORT).show();
			input.setText(""+activity.document.getTotalQuestions());
		} else {
			// commit writes synchronously, so the saved count is stored before the dialog appears.
			preferences.edit().putInt("randomNumber",nrOfRandomQuestions).commit();
			new AlertDialog.Builder(v.getContext(),R.style.Dialog_Alert)
				.setTitle(R.string.startvceTake)
				.setMessage(nrOfRandomQuestions+" "+activity.getText(R.string.startvceRandomQuestions)+"\n\n"+activity.getText(R.string.startvceProceed))
				.setNegativeButton(R.string.cancel,new RandomCancelListener(this))
				.setPositiveButton(R.string.yes,new RandomConfirmListener(this,nrOfRandomQuestions))
				.show();
		}		
	}

}
