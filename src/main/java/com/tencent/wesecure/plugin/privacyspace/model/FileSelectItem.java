/*
 * Wraps an ExtendedFileInfo with a Drawable, a selected flag and a list of paths as a KeyedItem
 * for selection lists.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import android.graphics.drawable.Drawable;

import com.tencent.wesecure.model.KeyedItem;

import java.util.ArrayList;

public class FileSelectItem extends KeyedItem
{		
	private ExtendedFileInfo fileInfo;
	private Drawable drawable;
	private boolean selected;
	/**
	 * Stored by reference, so later changes to the caller's list show through getPaths.
	 */
	private ArrayList<String> paths;
	
	/**
	 * Every new item starts at state 0 through the inherited setter.
	 */
	public FileSelectItem() {
		setState(0);
	}
	
	public ExtendedFileInfo getFileInfo() {
		return fileInfo;
	}
	
	public void setFileInfo(ExtendedFileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}
	
	public Drawable getDrawable() {
		return drawable;
	}
	
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public ArrayList<String> getPaths() {
		return paths;
	}
	public void setPaths(ArrayList<String> paths) {
		this.paths = paths;
	}
}
