/*
 * Parcelable holder for a file's path, type, taken time and modification time.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileInfo implements Parcelable {
	private String path;
	private int fileType;
	private long takenTime;
	private long lastModifyTime;
	
	public FileInfo() {
	}
	
	/**
	 * Only CREATOR calls this constructor, and it fills the new object through readFromParcel.
	 */
	private FileInfo(Parcel in) {
		readFromParcel(in);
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
	
	public long getTakenTime() {
		return takenTime;
	}
	
	public void setTakenTime(long takenTime) {
		this.takenTime = takenTime;
	}
	
	public long getLastModifyTime() {
		return lastModifyTime;
	}
	
	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	
	public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
		public FileInfo createFromParcel(Parcel source) {
			return new FileInfo(source);
		}

		public FileInfo[] newArray(int size) {
			return new FileInfo[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeInt(fileType);
		dest.writeLong(takenTime);
		dest.writeLong(lastModifyTime);
	}

	/**
	 * Reads path, fileType, takenTime and lastModifyTime in the order writeToParcel writes them,
	 * so a change to one must be mirrored in the other. It is public, so it can also refill an
	 * existing instance.
	 */
	public void readFromParcel(Parcel src) {
		path = src.readString();
		fileType = src.readInt();
		takenTime = src.readLong();
		lastModifyTime = src.readLong();
	}

}
