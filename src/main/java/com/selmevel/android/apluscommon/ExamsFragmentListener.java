package com.selmevel.android.apluscommon;

/**
 * What the rows of the exam list ask of their fragment.
 */
public interface ExamsFragmentListener {
	public void setFolder(String folder);

	public void onEntryClick(int position);

	public void onStartClick(String filename);
}
