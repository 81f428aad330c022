/*
 * Gathers storage paths and shared thumbnail layout values. The path constants are computed once,
 * when the class initializes. wefsDir is a .wefs folder on external storage and holds the SQLite
 * database file, while appDir puts the same folder name under FileDeleter's root path.
 * selectedPaths is a mutable static list and stays null until assigned.
 */
package com.tencent.wesecure.plugin.privacyspace.model;

import android.os.Environment;

import java.util.ArrayList;

import app.filesafe.FileDeleter;

public class FileSafeConstants {
	public static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String appDir = FileDeleter.getRootPath() + "/.wefs/";
	public static final String wefsDir = externalRoot + "/.wefs/";
	public static final String dbPath = wefsDir + "filesafe_db.sqlite";
	public static ArrayList<String> selectedPaths;
	
	/**
	 * Mutable holder for thumbnail size, spacing and side margins; toString prints them, as in
	 * Width*Height:100*80.
	 */
	public static class ThumbnailInfo {
		public int width;
		public int height;
		public int hSpace;
		public int vSpace;
		public int leftBlank;
		public int rightBlank;
		
		public String toString() 
		{
			return "ThumbnailInfo:Width*Height:" + width + "*" + height
					+ ", HSpace*VSpace:" + hSpace + "*"+ vSpace + ", LeftBlank*RightBlank: "
					+ leftBlank + "*" + rightBlank;
		}
	}
	
	public static class ThumbnailInfoWithHeader {
		public int width;
		public int height;
		public int hSpace;
		public int vSpace;
		public int leftBlank;
		public int rightBlank;
		public int headerWidth;
		
		public String toString() 
		{
			return "ThumbnailInfo:Width*Height:" + width + "*" + height
					+ ", HSpace*VSpace:" + hSpace + "*"+ vSpace + ", LeftBlank*RightBlank: "
					+ leftBlank + "*" + rightBlank + ", mHeaderWidth:" + headerWidth;
		}
	}
	
	/**
	 * Only the references are final: the shared instances' fields can be changed by any caller,
	 * and the change is seen everywhere.
	 */
	public static final ThumbnailInfo thumbnailInfo = new ThumbnailInfo();
	public static final ThumbnailInfoWithHeader thumbnailInfoWithHeader = new ThumbnailInfoWithHeader();
}
