/*
 * Extends ExtendedFileInfo with folder data: a file count, status and display flags, child paths
 * and count, and a thumbnail.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;

public class FolderFileInfo extends ExtendedFileInfo {
	private int fileCount;
	public int status;
	public boolean encrypted;
	public boolean hidden;
	public boolean expanded;
	public ArrayList<String> childPaths;
	public int childCount;
	public BitmapDrawable thumbnail;
	
	/**
	 * The copy is shallow, so a clone shares childPaths and thumbnail with the original.
	 */
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}
}
