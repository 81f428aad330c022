/*
 * Sorts BaseFileInfo objects alphabetically, ignoring case, by the name FileUtils.getFileName
 * takes from each path rather than by the stored fileName field.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import java.util.Comparator;

import app.filesafe.FileUtils;

public class FileNameComparator implements Comparator {

	public int compare(Object a, Object b) {
		return compareFileName((BaseFileInfo) a, (BaseFileInfo) b);
	}

	public int compareFileName(BaseFileInfo f1, BaseFileInfo f2) {
		return FileUtils.getFileName(f1.getPath()).compareToIgnoreCase(
				FileUtils.getFileName(f2.getPath()));
	}
}
