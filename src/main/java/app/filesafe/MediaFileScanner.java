/*
 * Accepts single non-empty, non-hidden files of the chosen media type and turns each into a photo
 * item. The folder name last given to acceptFile is stored as the item's file name, so acceptFile
 * must run before createFolderItem.
 */
package app.filesafe;

import android.content.ContentResolver;
import android.content.Context;

import com.tencent.wesecure.plugin.privacyspace.model.BaseFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.PhotoFileInfo;

import java.io.File;

public class MediaFileScanner extends BaseFileScanner implements ScanResultHolder {

	private GalleryFileDao cache = new GalleryFileDao();

	private ContentResolver contentResolver;

	public MediaFileScanner(Context context, int mediaType) {
		this.mediaType = mediaType;
		contentResolver = context.getContentResolver();
	}

	private boolean accept(File file) {
		// Zero-length files are rejected before their type is read.
		if (file.length() == 0) {
			return false;
		}
		int currType = FileUtils.getFileType(file);
		return (currType == mediaType);
	}

	private void loadMediaInfo(File file, PhotoFileInfo item) {
		// only media type 0 reads the taken time
		if (mediaType == 0) {
			long takenTime = FileDateUtil.getDateTaken(contentResolver,
					file.getAbsolutePath());
			item.setTakenTime(takenTime);
		}
	}

	@Override
	public boolean acceptFile(File file, boolean isContentUri, String folderName) {
		// Directories fail here, so only files become items.
		if (file.isDirectory() || file.isHidden() || !accept(file)) {
			return false;
		}
		currentFolder = folderName;
		return true;
	}

	@Override
	public BaseFileInfo createFolderItem(File file) {
		PhotoFileInfo item = new PhotoFileInfo();
		item.setPath(file.getAbsolutePath());
		item.setFileName(currentFolder);
		item.setFileType(mediaType);
		item.setLastModifyTime(file.lastModified());
		item.setRemark("");
		item.setSize(file.length());
		loadMediaInfo(file, item);
		item.status = item.hashCode();
		return item;
	}

	@Override
	public BaseFileInfo updateFolderItem(BaseFileInfo item, File file) {
		// no action
		return (PhotoFileInfo) item;
	}

	@Override
	public BaseFileInfo refreshFolderItem(BaseFileInfo item, File file) {
		PhotoFileInfo ret = (PhotoFileInfo) item;
		// Refreshing clears the remark, reloads the taken time for media type 0, and writes the
		// item back to the cache by path.
		ret.setRemark("");
		loadMediaInfo(file, ret);
		cache.updateByPath(ret, ret.getPath());
		return ret;
	}

}
