/*
 * Adds a taken time, status and display flags and a thumbnail to ExtendedFileInfo for a photo;
 * clone is shallow, so clones share the thumbnail.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import android.graphics.drawable.BitmapDrawable;

public class PhotoFileInfo extends ExtendedFileInfo {
	private long takenTime;
	public int status;
	public boolean encrypted;
	public boolean hidden;
	public boolean checked;
	public BitmapDrawable thumbnail;

	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	public long getTakenTime() {
		return takenTime;
	}

	public void setTakenTime(long takenTime) {
		this.takenTime = takenTime;
	}
}
