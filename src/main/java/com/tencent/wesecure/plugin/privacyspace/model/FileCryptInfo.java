/*
 * Describes one file handled by the crypt feature: its source and destination paths, suffix, type,
 * status, timestamps, UI flags and optional preview images. As a Parcelable it writes only the
 * paths, suffix, type and three timestamps. After a round trip, status, the flags, loadState and
 * both images come back as defaults.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;

public class FileCryptInfo implements Parcelable, Cloneable {
	public String srcPath;
	public String dstPath;
	public String suffix;
	public int fileType;
	public int status;
	public long lastModifyTime;
	public long takenTime;
	public long encryptTime;
	public boolean encrypted;
	public boolean hidden;
	public boolean selected;
	public int loadState;
	/**
	 * These are not parcelled, and clone copies the references, so a clone shares the same image
	 * objects as the original.
	 */
	public BitmapDrawable thumbnail;
	public Bitmap bitmap;
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	public String getSrcPath() {
		return srcPath;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public String getDstPath() {
		return dstPath;
	}

	public void setDstPath(String dstPath) {
		this.dstPath = dstPath;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	public long getLastModifyTime() {
		return lastModifyTime;
	}
	
	public void setLastModifyTime(long time) {
		lastModifyTime = time;
	}
	
	public void setTakenTime(long time) {
		takenTime = time;
	}
	
	public long getEncryptTime() {
		return encryptTime;
	}
	
	public void setEncryptTime(long time) {
		encryptTime = time;
	}
	
	public BitmapDrawable getThumbnail() {
		return thumbnail;
	}

	public FileCryptInfo() {
	}
	
	public FileCryptInfo(String srcPath, String dstPath, String suffix,
			int type, long lastModifyTime, long takenTime, long encryptTime) {
		this.srcPath = srcPath;
		this.dstPath = dstPath;
		this.suffix = suffix;
		this.fileType = type;
		this.lastModifyTime = lastModifyTime;
		this.takenTime = takenTime;
		this.encryptTime = encryptTime;
	}
	
	public static final Parcelable.Creator<FileCryptInfo> CREATOR = new Parcelable.Creator<FileCryptInfo>() {
		public FileCryptInfo createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the reads follow the constructor's
			// parameter order, which must match writeToParcel.
			return new FileCryptInfo(in.readString(), in.readString(), 
					in.readString(), in.readInt(),
					in.readLong(), in.readLong(), in.readLong());
		}

		public FileCryptInfo[] newArray(int size) {
			return new FileCryptInfo[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is srcPath, dstPath, suffix, fileType, lastModifyTime, takenTime,
	 * encryptTime. Changing it without changing createFromParcel misreads every field after the
	 * change.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(srcPath);
		dest.writeString(dstPath);
		dest.writeString(suffix);
		dest.writeInt(fileType);
		dest.writeLong(lastModifyTime);
		dest.writeLong(takenTime);
		dest.writeLong(encryptTime);
	}
}
