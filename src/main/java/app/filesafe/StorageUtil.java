/*
 * Measures storage in bytes from StatFs block counts, lists storage mount points by scanning
 * /proc/mounts, and sums media and image sizes from MediaStore size columns. The internal total
 * and available figures also add the primary external directory when the device model contains an
 * entry of LEGACY_MODELS_WITH_EXTERNAL. The mounted figures add one StatFs result for each path
 * from getExternalMountPaths. Both path scanners use isPathInList to skip duplicates and
 * trimTrailingSlashes to normalise results.
 */
package app.filesafe;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.tencent.wesecure.server.base.QQSecureApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StorageUtil {

	/**
	 * Matched with contains, so a model string such as one starting with this entry plus a suffix
	 * also qualifies.
	 */
	private static final String[] LEGACY_MODELS_WITH_EXTERNAL = {
           "MI 2",
	};

	/**
	 * 获取内部存储器总空间，部分机型加上外置存储空间
	 */
	public static long getTotalStorage() {
		long internalTotalSize = 0;
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			// Both factors are long, so large volumes don't overflow: 4096-byte blocks times
			// 1,000,000 blocks gives 4,096,000,000.
			internalTotalSize = totalBlocks * blockSize;
		} catch (IllegalArgumentException e) {
			// 拿不到存储信息时保持为0
		}

		// 这些机型加上外置存储空间
		String model = DeviceInfo3.getModel();
		for (String legacy : LEGACY_MODELS_WITH_EXTERNAL) {
			if (model.contains(legacy)) {
				// Adds the whole primary external volume; if its StatFs fails, that part
				// contributes 0.
				return internalTotalSize + getExternalTotalSize();
			}
		}

		return internalTotalSize;
	}

	/**
	 * 获取内部存储器可用空间，部分机型加上外置存储可用空间
	 */
	public static long getAvailableStorage() {
		long internalAvailableSize = 0;
		try {
			File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Available blocks are those usable by the app, so the result can be smaller than free
            // blocks.
            internalAvailableSize = availableBlocks * blockSize;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		// 这些机型加上外置存储可用空间
		String model = DeviceInfo3.getModel();
		for (String legacy : LEGACY_MODELS_WITH_EXTERNAL) {
			if (model.contains(legacy)) {
				return  internalAvailableSize + getExternalAvailableSize();
			}
		}
		
		return internalAvailableSize;
	}
	
	/**
	 * 获取所有挂载的外部SDCard的总空间
	 */
	public static long getTotalMountedStorage() {
		long totalExternalStorage = 0;
		List<String> paths = getExternalMountPaths();
		if (paths != null) {
			for (String path : paths) {
				try {
					// A path that StatFs rejects is skipped, and the sum keeps the other paths.
					StatFs stat = new StatFs(path);
					long blockSize = stat.getBlockSize();
					long totalBlocks = stat.getBlockCount();
					totalExternalStorage += (totalBlocks * blockSize);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		return totalExternalStorage;
	}

	/**
	 * 获取外部挂载存储器有效空间
	 */
	public static long getAvailableMountedStorage() {
		// Stays -1 only if the path list is null; an empty list yields 0.
		long availableExternalStorage = -1;
		List<String> paths = getExternalMountPaths();
		if (paths != null) {
			availableExternalStorage = 0;
			for (String path : paths) {
				try {
					StatFs stat = new StatFs(path);
					long blockSize = stat.getBlockSize();
					long availableBlocks = stat.getAvailableBlocks();
					availableExternalStorage += (availableBlocks * blockSize);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		return availableExternalStorage;
	}
	
	/* 获取外部存储目录的总空间 */
	public static long getExternalTotalSize() {
		String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		long externalTotalSize = 0;
		// On StatFs failure the result stays 0 rather than propagating the exception.
		if (externalStorageDir != null) {
			try {
				StatFs stat = new StatFs(externalStorageDir);
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				externalTotalSize = totalBlocks * blockSize;
			} catch (IllegalArgumentException e) {
			}
		}
		return externalTotalSize;
	}

	/* 获取外部存储目录的有效空间 */
	public static long getExternalAvailableSize() {
		String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		long availableExternalSize = 0;
		if (externalStorageDir != null) {
			try {
				StatFs stat = new StatFs(externalStorageDir);
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				availableExternalSize = availableBlocks * blockSize;
			} catch (IllegalArgumentException e) {
			}
		}
		return availableExternalSize;
	}

	/**
	 * 获取存储器挂载路径列表
	 */
	public static ArrayList<String> getStoragePaths() {

		ArrayList<String> storagePathList = new ArrayList<String>();

		// The default external directory is listed first, but only while StorageState reports it
		// mounted.
		if (StorageState.getInstance().isMounted()) {
			String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (defaultPath != null) {
				storagePathList.add(defaultPath);
			}
		}

		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// Only lines naming a FAT, exFAT, FUSE filesystem or a /mnt path are considered;
				// for example, "/dev/block/vold/179:1 /mnt/sdcard vfat ..." splits so tokens[1] is
				// "/mnt/sdcard".
				if (line.contains("vfat") || line.contains("exfat") || line.contains("/mnt") || line.contains("fuse")) {
					String[] tokens = line.split("\\s+");
					String mountPoint = tokens[1]; // mount point
					// The primary external mount point is accepted from any matching line; other
					// points need a vold block device and none of the excluded secure, asec, obb,
					// mapper or tmpfs markers.
					if (mountPoint.equals(Environment.getExternalStorageDirectory().getPath())) { 
						if (!isPathInList(storagePathList, mountPoint)) {
							storagePathList.add(mountPoint);
						}
					} else if (line.contains("/dev/block/vold") && !line.contains("/mnt/secure")
							&& !line.contains("/mnt/asec") && !line.contains("/mnt/obb") && !line.contains("/dev/mapper")
							&& !line.contains("tmpfs") && !isPathInList(storagePathList, mountPoint)) {
						storagePathList.add(mountPoint);
					} 
				}
			}
			trimTrailingSlashes(storagePathList);
			// On an exception the partly built list is returned below without trailing slashes
			// trimmed.
			return storagePathList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return storagePathList;
	}

	/**
	 * 这个是过滤一下那些路径不是sdcard的
	 */
	public static ArrayList<String> getExternalMountPaths() {

		ArrayList<String> storagePathList = new ArrayList<String>();

		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				if (line.contains("vfat") || line.contains("exfat") || line.contains("/mnt") || line.contains("fuse")) {

					if (line.contains("/dev/block/vold")
							|| line.contains("/by-name/ISD")
					) {
						if (line.contains("/mnt/secure") || line.contains("/mnt/asec") || line.contains("/mnt/obb")
								|| line.contains("/dev/mapper") || line.contains("tmpfs")) {
							// Skips container, secure and temporary mounts even when they sit on a
							// vold device.
							continue;
						}
						String[] tokens = line.split("\\s+");
						String mountPoint = tokens[1]; // mount point
						if (!isPathInList(storagePathList, mountPoint)) {
							storagePathList.add(mountPoint);
						}
					}
				}
			}
			trimTrailingSlashes(storagePathList);
			return storagePathList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return storagePathList;
	}

	/**
	 * 查询媒体文件大小
	 */
	public static long getMediaFileSize() {
		long mediaSize = 0;
		ContentResolver cr = QQSecureApplication.getContext().getContentResolver();
		String[] columns = new String[] { MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.DATA,
				MediaStore.Video.VideoColumns.TITLE };
		Cursor videoCursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Video.VideoColumns.TITLE);
		if (videoCursor != null) {
			if (videoCursor.moveToFirst()) {
				while (!videoCursor.isAfterLast()) {
					// Column 0 is SIZE because it is first in the projection.
					long innerSize = videoCursor.getLong(0);
					mediaSize += innerSize;
					videoCursor.moveToNext();
				}
			}
			videoCursor.close();
		}
		// Audio sizes are added to the same running total after video.
		String[] audiocolumns = new String[] { MediaStore.Audio.AudioColumns.SIZE, MediaStore.Audio.AudioColumns.DATA,
				MediaStore.Audio.AudioColumns.TITLE };
		Cursor audioCursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audiocolumns, null, null,
				MediaStore.Audio.AudioColumns.TITLE_KEY);
		if (audioCursor != null) {
			if (audioCursor.moveToFirst()) {
				while (!audioCursor.isAfterLast()) {
					long innerSize = audioCursor.getLong(0);
					mediaSize += innerSize;
					audioCursor.moveToNext();
				}
			}
			audioCursor.close();
		}
		return mediaSize;
	}

	/**
	 * 查询图片文件大小
	 */
	public static long getImageSize() {
		long imgSize = 0;
		ContentResolver cr = QQSecureApplication.getContext().getContentResolver();
		String[] columns = new String[] { MediaStore.Images.ImageColumns.SIZE };
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
		if (cursor != null) {
			// The loop runs getCount times from the first row, so an empty cursor reads nothing.
			cursor.moveToFirst();
			
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				long innerSize = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
				imgSize += innerSize;
				cursor.moveToNext();
			}
			cursor.close();
		}
		return imgSize;
	}

	/** 通过化简path判断两个路径在文件系统中是否指向同一路径 */
	private static boolean isPathInList(ArrayList<String> list, String canditate) {
		for (String inlist : list) {
			if (canditate.equals(inlist)) {
				return true;
			} else {
				try {
					String s1 = new File(inlist).getCanonicalPath();
					String s2 = new File(canditate).getCanonicalPath();
					if (s1 != null && s2 != null && s1.equals(s2)) {
						return true;
					}
				} catch (IOException e) {
					// A failure resolving one entry only skips that entry; the scan goes on.
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	// 删除路径列表中所有路径后面的"/"
	private static void trimTrailingSlashes(ArrayList<String> pathList) {
		if (pathList != null && pathList.size() > 0) {
			for (int i = 0; i < pathList.size(); i++) {
				// Loops until no slash remains at the end: "/mnt/sdcard//" becomes "/mnt/sdcard".
				while (pathList.get(i).endsWith("/")) {
					pathList.set(i, pathList.get(i).substring(0, pathList.get(i).length() - 1));
				}
			}
		}
	}

}
