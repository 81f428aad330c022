/*
 * Adds a free-text remark to BaseFileInfo and keeps the inherited shallow clone.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

public class ExtendedFileInfo extends BaseFileInfo {
	private String remark;
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
