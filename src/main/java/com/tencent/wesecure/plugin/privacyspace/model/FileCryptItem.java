/*
 * Pairs a FileCryptInfo with a Drawable for display as a KeyedItem.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import android.graphics.drawable.Drawable;

import com.tencent.wesecure.model.KeyedItem;

public class FileCryptItem extends KeyedItem
{	
	private FileCryptInfo cryptInfo;
	private Drawable drawable;
	
	/**
	 * Every new item starts with state 0 through the inherited setter.
	 */
	public FileCryptItem() {
		setState(0);
	}
	
	public Drawable getDrawable() {
		return drawable;
	}
	
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
	
	public FileCryptInfo getCryptInfo() {
		return cryptInfo;
	}
	
	public void setCryptInfo(FileCryptInfo cryptInfo) {
		this.cryptInfo = cryptInfo;
	}
}
