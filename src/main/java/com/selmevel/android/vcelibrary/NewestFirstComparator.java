/*
 * Orders ImportedFile entries by ascending timestamp and returns 0 for equal times; compare casts
 * both arguments, so any other element type throws ClassCastException.
 */
package com.selmevel.android.vcelibrary;

import java.util.Comparator;

class NewestFirstComparator implements Comparator {
	
	public int compareDates(ImportedFile entry1,ImportedFile entry2) {
		if (entry2.timeStamp>entry1.timeStamp)
			return -1;
		else if (entry2.timeStamp==entry1.timeStamp)
			return 0;
		else
			return 1;
	}
	
	@Override
	public int compare(Object entry1,Object entry2) {
		return compareDates((ImportedFile) entry1,(ImportedFile) entry2);
	}
}
