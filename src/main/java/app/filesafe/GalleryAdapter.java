/*
 * Backs a gallery of encrypted files, building one image cell per FileCryptInfo. The bitmap for a
 * position is loaded lazily and cached on the info's bitmap field; it is loaded again only if it
 * is missing or recycled. Files of type 0 are decoded from their real path through
 * SafeFileInputStream, downsampled to fit the screen. Other types load a neighbouring "_tmb"
 * thumbnail. When nothing loads, the unable-preview drawable's bitmap is shown. Each image view is
 * tagged with its source path so clearImage can find and blank it.
 */
package app.filesafe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.plugin.privacyspace.view.filesafe.GalleryExt;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	private Context mContext;
	private List<FileCryptInfo> cryptInfos;
	private DisplayMetrics displayMetrics;
	private GalleryExt galleryView;
	private Drawable unablePreview;

	public GalleryAdapter(final Context context
			, final List<FileCryptInfo> cryptInfos
			, final GalleryExt galleryView) {
		super();
		this.mContext = context;
		this.cryptInfos = cryptInfos;
		displayMetrics = new DisplayMetrics();
		((Activity)this.mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		this.galleryView = galleryView;
		unablePreview = PluginSession.getInstance().getDrawable(R.drawable.content_privacy_image_unable_preview);
	}

	@Override
	public int getCount() {
		return cryptInfos != null ? cryptInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cryptInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder galleryViewHolder;
		if (convertView == null) {
			convertView = PluginSession.getInstance().inflate(R.layout.gallery_item_filesafe_view_image_video, parent, false);
			galleryViewHolder = new GalleryViewHolder();
			galleryViewHolder.image = (ImageView)PluginSession.findView(convertView, R.id.image);				
			convertView.setTag(galleryViewHolder);
		} else {
			galleryViewHolder = (GalleryViewHolder)convertView.getTag();
		}
		
		// Positions past the list leave the recycled view unchanged.
		if (position < cryptInfos.size()) {
	 		FileCryptInfo cryptInfo = cryptInfos.get(position);
			galleryViewHolder.image.setTag(cryptInfo.getSrcPath());
			
			Bitmap bitmap;
			// A cached bitmap is reused unless it was recycled. A failed load stores null, so the
			// next getView tries again.
			if (cryptInfo.bitmap == null || cryptInfo.bitmap.isRecycled()) {
				bitmap = loadBitmap(position);
				cryptInfo.bitmap = bitmap;
			} else {
				bitmap = cryptInfo.bitmap;
			}
			if (bitmap == null) {
				bitmap = ((BitmapDrawable)unablePreview).getBitmap();
			}
			galleryViewHolder.image.setImageBitmap(bitmap);
		}
		
		return convertView;
	}
	
	
	public void clearImage(FileCryptInfo cryptInfo) {
		ImageView imageView = (ImageView)galleryView.findViewWithTag(cryptInfo.getSrcPath());
		if (imageView != null) {
			imageView.setImageDrawable(null);
		}
	}
	
	private Bitmap loadBitmap(int position) {
		Bitmap bitmap = null;
		
		FileCryptInfo cryptInfo = cryptInfos.get(position);
		
		if(cryptInfo != null){
			// Returns null when the real path is null or the file is missing, which leads to the
			// unable-preview fallback.
			String filePath = FileSafePathUtil.toRealPath(cryptInfo.getDstPath());
			if (filePath != null && new File(filePath).exists()) {
				// type 0: decode the encrypted image itself, otherwise use the stored thumbnail
				if (cryptInfo.fileType == 0) {				
					SafeFileInputStream stream = null;
					try{
						stream = new	SafeFileInputStream(filePath);
						try {
							if(stream != null){
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 1;
								// The first pass reads only the image bounds, so outWidth and
								// outHeight are filled without allocating pixels.
								options.inJustDecodeBounds = true;
								BitmapFactory.decodeStream(stream,null,options);

								// Width and height stay -1 when the bounds cannot be read, and
								// then no bitmap is decoded.
								if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {
									final int shortcolor = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.heightPixels
											: displayMetrics.widthPixels;
									final int longcolor = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.widthPixels
											: displayMetrics.heightPixels;
									// The target is the short screen side and the budget is the
									// screen area. E.g. a 4000x3000 image on a 1080x1920 screen
									// gives a ratio of 3, rounded to a sample size of 4, so a
									// 1000x750 bitmap is decoded.
									int samplesize = computeSampleSize(options, Math.min(shortcolor,longcolor), (shortcolor *longcolor));
									options.inSampleSize = samplesize;

									options.inJustDecodeBounds = false;
									options.inDither = true;
									options.inPurgeable = true;
									options.inPreferredConfig = Bitmap.Config.ARGB_8888;
									// Rewinds so the full decode reads from the start of the data
									// that the bounds pass consumed.
									stream.reset();					

									try {
										bitmap = BitmapFactory.decodeStream(stream,null, options);
									} catch(OutOfMemoryError outErr) {				
										outErr.printStackTrace();
										System.gc();
										Thread.yield();	
										try {
											stream.reset();
											bitmap = BitmapFactory.decodeStream(stream,	null, options);
										} catch(OutOfMemoryError outErr2) {
											outErr2.printStackTrace();
										}
									}
								}
							}
						} catch (Exception e) {					
							e.printStackTrace();							
						} finally {
							if(stream != null){
								try {
									stream.close();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
						}
					}catch (Exception e1){
						e1.printStackTrace();
					}
				} else {
					// The thumbnail path is built from the stored destination path, not from the
					// real path.
					String thumbnailPath = cryptInfo.getDstPath() + "_tmb";					
					if(new File(thumbnailPath).exists()){
						bitmap = ThumbnailUtil.loadBitmapFromFile(thumbnailPath);
					}
				}	
			}
		}
		
		return bitmap;
	}
	
	private int computeSampleSize(BitmapFactory.Options options, int target, int totalpixels) {
		int candidateA = computeRatio(options, target, totalpixels);
		int candidateB;						
		// Ratios up to 8 become the next power of two, e.g. 3 gives 4 and 5 gives 8. Larger ratios
		// round up to a multiple of 8, e.g. 10 gives 16.
		if (candidateA <= 8) {
			candidateB = 1;
			while (candidateB < candidateA) {
				candidateB <<= 1;
			}
		} else {
			candidateB = (candidateA + 7) / 8 * 8;
		}
		return candidateB;
	}
	
	private int computeRatio(BitmapFactory.Options options, int target, int totalpixels) {
		double w = options.outWidth;			
		double h = options.outHeight;
		// The area ratio is ceil(sqrt(image pixels / screen pixels)), and the side ratio is the
		// smaller floor of side / target. The larger of the two is returned.
		int candidateA = (int) Math.ceil(Math.sqrt(w * h / totalpixels));
		int candidateB = (int) Math.min(Math.floor(w / target), Math.floor(h / target));
		if (candidateB >= candidateA) {
			return candidateB;
		}
		return candidateA;
	}

	
	private class GalleryViewHolder {
		ImageView image;		
	}
}
