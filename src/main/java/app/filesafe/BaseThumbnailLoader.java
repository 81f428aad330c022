/*
 * Supplies thumbnails for file-selection items. It reuses a cached image when the item's remark
 * names a file that still exists in the thumbnail directory for its type. Otherwise it decodes a
 * new thumbnail from the item's paths, saves it under a hashed name, writes that name back into
 * the remark and lets the subclass persist the record through cacheThumbnail. Each request sets
 * the item's drawable, then posts onItemLoaded to the item's category on the handler's thread.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;

import com.tencent.wesecure.model.KeyedItem;
import com.tencent.wesecure.plugin.privacyspace.model.ExtendedFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;
import com.tencent.wesecure.plugin.privacyspace.model.FileSelectItem;

import java.io.File;
import java.io.IOException;

public abstract class BaseThumbnailLoader extends BaseLoaderService {

	/**
	 * Created with no looper argument, so it posts to the looper of the thread that constructs the
	 * loader.
	 */
	private final Handler mHandler = new Handler();
	
	public BaseThumbnailLoader(String name) {
		super(name);
		startLoader();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void processRequest(final KeyedItem request) {
		final FileSelectItem thumbItem = (FileSelectItem) request;
		// The drawable is set before the post, so the category callback always sees the finished
		// result, which may be null.
		thumbItem.setDrawable(loadOrCreateThumbnail(thumbItem));

		mHandler.post(new Runnable() {
			public void run() {
				if (thumbItem.getCategory() != null) 
					thumbItem.getCategory().onItemLoaded(thumbItem);
			}
		});
	}

	private String getTargetDir(FileSelectItem fileSelectItem) {
		String targetDir = null;
		
		// Type 0 maps to the image cache directory and type 1 to the video cache directory; any
		// other type yields null.
		switch (fileSelectItem.getFileInfo().getFileType()) {
			case 0:
				targetDir = StoragePaths2.CACHE_IMAGE_THUMB_DIR + File.separator;
				break;
			case 1:
				targetDir = StoragePaths2.CACHE_VIDEO_THUMB_DIR + File.separator;
				break;
			default:
				break;
		}
		return targetDir;
	}

	private String getTempName(String filePath) {
		// The name depends only on the source path, for example "<32 hex digits>.jpg.tmp", so
		// decoding the same file again overwrites one cache entry instead of adding another.
		return Md5Util.md5Hex(filePath) + ".jpg" + ".tmp";
	}
	
	public abstract void cacheThumbnail(ExtendedFileInfo fileInfo);
	
	private Bitmap decodeBitmap(FileSelectItem fileSelectItem) {
		Bitmap bmp = null;
		
		// Tries the paths in order and returns the first that decodes; with no paths, or when
		// every attempt fails, the result is null.
		for (String path : fileSelectItem.getPaths()) {
			if (fileSelectItem.getFileInfo().getFileType() == 0) {
				bmp = ThumbnailUtil.decodeExifThumbnail(path, 
						FileSafeConstants.thumbnailInfo.width,
						FileSafeConstants.thumbnailInfo.height);
			
			} else {
				// Any type other than 0 is treated as video: a mini-kind frame is grabbed and
				// cropped to the configured size, and OPTIONS_RECYCLE_INPUT frees the full frame
				// afterwards.
				bmp = ThumbnailUtils.extractThumbnail(
						ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND),
						FileSafeConstants.thumbnailInfo.width,
						FileSafeConstants.thumbnailInfo.height,
						ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}
			
			if (bmp != null)
				return bmp; 
		}
		
		return bmp;
	}
	
	private Drawable loadOrCreateThumbnail(FileSelectItem fileSelectItem) {
		Drawable drawable = null;
		String fileName = null;
		boolean refresh = false;
		String thumbName = fileSelectItem.getFileInfo().getRemark();
		
		// An empty remark means no thumbnail was ever cached, and a missing file means the cache
		// was removed; either case forces a fresh decode.
		if (thumbName.equals(""))
			refresh = true;
		else {
			File file = new File(getTargetDir(fileSelectItem) + thumbName);
			if (!file.exists())
				refresh = true;
		}
		
		if (refresh) {
			Bitmap bmp = null;
			try {
				bmp = decodeBitmap(fileSelectItem);
			} catch (OutOfMemoryError e) {
				// A single retry after asking for garbage collection; a second OutOfMemoryError is
				// not caught and propagates to the caller.
				System.gc();
				Thread.yield();
				bmp = decodeBitmap(fileSelectItem);
			}
				
			
			if (bmp != null) {
				fileName = getTempName(fileSelectItem.getFileInfo().getPath()); 
				
				String targetDir = getTargetDir(fileSelectItem);
				
				try {
					FileDeleter.saveBitmap(bmp, targetDir + fileName);
				} catch (IOException e) {
					e.printStackTrace();
					// Clearing the name keeps the remark and database untouched when the save
					// fails, but the decoded bitmap is still returned below.
					fileName = null;
				}
				
				if (fileName != null) {
					fileSelectItem.setSelected(true);
					fileSelectItem.getFileInfo().setRemark(fileName);
					cacheThumbnail(fileSelectItem.getFileInfo());// update			
				}
				
				drawable = new BitmapDrawable(bmp);
			}
		} else {
			drawable = FileDeleter.loadDrawable(getTargetDir(fileSelectItem) + thumbName);
		}
		
		return drawable;
	}
		
	
	@Override
	protected void onRelease() {
		super.onRelease();
		System.gc();
	}

}
