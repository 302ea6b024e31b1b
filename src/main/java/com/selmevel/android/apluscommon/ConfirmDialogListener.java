package com.selmevel.android.apluscommon;

/**
 * Told which option of a ConfirmDialog was tapped, from 0.
 */
public interface ConfirmDialogListener {
	public void onOptionSelected(ConfirmDialog dialog, int option);
}
