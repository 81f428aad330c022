/*
 * Orders FileCryptInfo objects by encryption time, newest first.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import java.util.Comparator;

public class EncryptTimeComparator implements Comparator {

	public int compare(Object a, Object b) {
		return compareEncryptTime((FileCryptInfo)a, (FileCryptInfo)b);
	}
	
	public int compareEncryptTime(FileCryptInfo f1, FileCryptInfo f2) {
		// A larger encryptTime returns -1 and sorts first: 200 against 100 gives -1, and equal
		// times give 0.
		if(f1.getEncryptTime() - f2.getEncryptTime() > 0)
			return -1;
		else if(f1.getEncryptTime() - f2.getEncryptTime() < 0)
			return 1;
		else
			return 0;
	}

}
