/*
 * Acts on the choice made in the options dialog for the entry at a fixed list position. Choice 0
 * opens the entry as saved. Choice 1 asks first, then reopens it with startFresh set, so the
 * fragment deletes its registry entry once the exam activity starts. Choice 2 asks first, then
 * deletes the entry. Any other number does nothing, and the options dialog is dismissed whatever
 * was chosen.
 */
package com.selmevel.android.apluscommon;

import android.app.AlertDialog;

class EntryActionListener implements ConfirmDialogListener {
	
	final StatesFragment fragment;
	private final int position;
	
	EntryActionListener(StatesFragment fragment, int position) {
		this.fragment=fragment;
		this.position=position;
	}

	@Override
	public void onOptionSelected(ConfirmDialog dialog, int actionNr) {
		switch (actionNr) {
			case 0:
				fragment.openEntry(position,false);
				break;		
			case 1:
				new AlertDialog.Builder(fragment.getActivity(),R.style.Dialog_Alert)
				.setIcon(R.drawable.ic_dialog_alert)
				.setTitle(R.string.states_entry_will_be_removed)
				.setMessage(R.string.states_are_you_sure)
				.setPositiveButton(R.string.yes,new RetakeConfirmListener(this,position))
				.setNegativeButton(R.string.cancel,null)
				.show();											
				break;				
			case 2:
				new AlertDialog.Builder(fragment.getActivity(),R.style.Dialog_Alert)
				.setIcon(R.drawable.ic_dialog_alert)
				.setTitle(R.string.states_entry_will_be_removed)
				.setMessage(R.string.states_are_you_sure)
				.setPositiveButton(R.string.yes,new DeleteConfirmListener(this,position))
				.setNegativeButton(R.string.cancel,null)
				.show();		
				break;
		}
		dialog.dismiss();
	}

}
