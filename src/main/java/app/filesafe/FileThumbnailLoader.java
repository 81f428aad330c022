/*
 * Persists a file's updated thumbnail record through GalleryFileDao, keyed by the file's path.
 */
package app.filesafe;

import com.tencent.wesecure.plugin.privacyspace.model.ExtendedFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.PhotoFileInfo;

public class FileThumbnailLoader extends BaseThumbnailLoader {

	private GalleryFileDao thumbnailCache = new GalleryFileDao();
	
	public FileThumbnailLoader() {
		super("ThumbnailLoaderServiceFile");
	}

	@Override
	public void cacheThumbnail (ExtendedFileInfo fileInfo) {
		// The cast requires the item's info to be a PhotoFileInfo; the record is matched by path.
		thumbnailCache.updateByPath((PhotoFileInfo)fileInfo, fileInfo.getPath());
	}
}
