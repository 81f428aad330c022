/*
 * Holds the name, path, type, size and modification time of a file as a plain bean; subclasses add
 * fields and reuse its clone.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

public class BaseFileInfo implements Cloneable {
	private String fileName;
	private String path;
	private int fileType;
	private long size;
	private long lastModifyTime;
	
	/**
	 * Object.clone copies each field; the class is Cloneable, so it does not throw here, and
	 * strings and primitives leave nothing mutable shared.
	 */
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
	
	public long getLastModifyTime() {
		return lastModifyTime;
	}
	
	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
