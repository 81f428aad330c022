/*
 * Persists a folder item's updated thumbnail record through GalleryFolderDao, matched on both path
 * and file type.
 */
package app.filesafe;

import com.tencent.wesecure.plugin.privacyspace.model.ExtendedFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FolderFileInfo;

public class FolderThumbnailLoader extends BaseThumbnailLoader {

	private GalleryFolderDao folderThumbnailCache = new GalleryFolderDao();

	public FolderThumbnailLoader() {
		super("ThumbnailLoaderServiceFolder");
	}

	@Override
	public void cacheThumbnail(ExtendedFileInfo fileInfo) {
		// The cast requires a FolderFileInfo, and the type is passed so that an image entry and a
		// video entry for one path stay separate.
		folderThumbnailCache.updateByPathAndType((FolderFileInfo)fileInfo, fileInfo.getPath(), fileInfo.getFileType());
	}

}
