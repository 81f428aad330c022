/*
 * Loads the thumbnail stored next to an encrypted file and hands it to the item's category on the
 * handler's thread.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.tencent.wesecure.model.KeyedItem;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptItem;

import java.io.File;

public class EncryptedFileThumbnailLoader extends BaseLoaderService {

	private static String TAG = "EncryedFileThumbnailLoaderService";
	private final Handler mHandler = new Handler();

	public EncryptedFileThumbnailLoader() {
		super(TAG);
		startLoader();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void processRequest(final KeyedItem request) {
		// A null request is dropped without any callback.
		if (request == null) {
			return;
		}
		final FileCryptItem reqResult = (FileCryptItem) request;
		reqResult.setDrawable(loadCachedThumbnail(reqResult));

		mHandler.post(new Runnable() {
			public void run() {
				if (reqResult.getCategory() != null) {
					reqResult.getCategory().onItemLoaded(reqResult);
				}
			}
		});
	}

	private Drawable loadCachedThumbnail(FileCryptItem fileCryptItem) {
		BitmapDrawable drawable = null;
		// The thumbnail lives beside the encrypted output, for example destination "/x/data" gives
		// "/x/data_tmb".
		String filePath = fileCryptItem.getCryptInfo().getDstPath() + "_tmb";
		File file = new File(filePath);
		// When the file is absent the method returns null and the item is left without a drawable.
		if (file.exists()) {
			Bitmap bitmap = ThumbnailUtil.loadBitmapFromFile(filePath);
			drawable = new BitmapDrawable(bitmap);
			if (bitmap == null) {
				String tag = TAG;
			}
		}
		return drawable;
	}
	

	protected void onRelease() {
		super.onRelease();
		String tag = TAG;
		System.gc();
	}

}
