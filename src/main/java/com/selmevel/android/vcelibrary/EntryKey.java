package com.selmevel.android.vcelibrary;

public class EntryKey {
	/**
	 * The whole key string as passed to parseKey.
	 */
	public String fileName;
	public long timeStamp;
	/**
	 * The marker index. When a save is performed, a Q index
	 * plus 4096 multiplied by number of offset units is saved.
	 */
	public int index;
	/**
	 * The number of 4096 offset units encoded in the key.
	 */
	public int offset;
}
