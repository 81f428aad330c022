/*
 * Parcelable record of a crypt entry with paths, suffix, type, status and three reserved strings.
 * It is parcelled in the fixed order srcPath, dstPath, suffix, fileType, then reserved1 to
 * reserved3.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileCryptInfoOld implements Parcelable, Cloneable {
	public String srcPath;
	public String dstPath;
	public String suffix;
	public int fileType;
	public int status;
	/**
	 * These start as empty strings for the no-arg constructor; the seven-argument constructor and
	 * the setters replace them, with null if given null.
	 */
	public String reserved1 = "";
	public String reserved2 = "";
	public String reserved3 = "";
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
	public void setSrcPath(String s) {
		this.srcPath = s;
	}

	public void setDstPath(String d) {
		this.dstPath = d;
	}

	public void setFileType(int t) {
		this.fileType = t;
	}

	public void setStatus(int s) {
		this.status = s;
	}

	public void setSuffix(String s) {
		this.suffix = s;
	}

	public void setReserved1(String r) {
		this.reserved1 = r;
	}

	public void setReserved2(String r) {
		this.reserved2 = r;
	}

	public void setReserved3(String r) {
		this.reserved3 = r;
	}
	
	public FileCryptInfoOld() {
	}
	
	public FileCryptInfoOld(String sPath, String dPath, String suffix,
			int type, String r1, String r2, String r3) {
		this.srcPath = sPath;
		this.dstPath = dPath;
		this.suffix = suffix;
		this.fileType = type;
		this.reserved1 = r1;
		this.reserved2 = r2;
		this.reserved3 = r3;
	}
	
	public static final Parcelable.Creator<FileCryptInfoOld> CREATOR = new Parcelable.Creator<FileCryptInfoOld>() {
		public FileCryptInfoOld createFromParcel(Parcel in) {
			// Reads in the order writeToParcel writes, relying on left-to-right argument
			// evaluation; status is not in the parcel and comes back as 0.
			return new FileCryptInfoOld(in.readString(), in.readString(), 
					in.readString(), in.readInt(),
					in.readString(), in.readString(), in.readString());
		}

		public FileCryptInfoOld[] newArray(int size) {
			return new FileCryptInfoOld[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(srcPath);
		dest.writeString(dstPath);
		dest.writeString(suffix);
		dest.writeInt(fileType);
		dest.writeString(reserved1);
		dest.writeString(reserved2);
		dest.writeString(reserved3);
	}
}
