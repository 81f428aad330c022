/*
 * Sorts PhotoFileInfo objects by takenTime, newest first.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import java.util.Comparator;

public class TakenTimeComparator implements Comparator {

	public int compare(Object a, Object b) {
		return compareTakenTime((PhotoFileInfo)a, (PhotoFileInfo) b);
	}
	
	public int compareTakenTime(PhotoFileInfo f1, PhotoFileInfo f2) {
		// A later time returns -1 and sorts first: 500 against 300 gives -1, and equal times give
		// 0.
		if(f1.getTakenTime() > f2.getTakenTime())
			return -1;
		else if(f1.getTakenTime() < f2.getTakenTime())
			return 1;
		else
			return 0;
	}

}
