/*
 * Converts between dp and px using the display density, and composes two images into one bitmap.
 * Drawables are first rendered to bitmaps, the bottom image is scaled to a target size, and the
 * top image is drawn unscaled into one corner. When the bitmap routines fail they return a blank
 * 10x10 ARGB_8888 bitmap rather than null, while overlayDrawables returns null when either
 * drawable is null. The dp-based overlayBitmaps overload and bitmapToDrawable read
 * UiHelper.appContext, which must be non-null.
 */
package app.filesafe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {
	public static final int OVERLAY_TOP_LEFT = 1;
	public static final int OVERLAY_BOTTOM_RIGHT = 2;

	/**
	 * Adds 0.5 before truncating, which rounds to the nearest pixel for positive input, e.g. 70 dp
	 * at density 2.625 gives 183.75 + 0.5 = 184.25, so 184.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) ((dp * context.getResources().getDisplayMetrics().density) + .5f);
	}

	/**
	 * Inverse of dpToPx with the same rounding, e.g. 184 px at density 2.625 gives about 70.1 +
	 * 0.5, so 70.
	 */
	public static int pxToDp(Context context, float px) {
		return (int) ((px / context.getResources().getDisplayMetrics().density) + .5f);
	}

	public static Bitmap overlayDrawables(Drawable first_bottom, Drawable second_top, int position, int width, int height) {
		Bitmap result;

		if (first_bottom != null && second_top != null) {
			result = overlayBitmaps(drawableToBitmap(first_bottom), drawableToBitmap(second_top), position, width, height);
		} else
			result = null;

		return result;
	}

	/**
	 * Passes 70 as a raw pixel size, not converted from dp as in the three-argument
	 * overlayBitmaps.
	 */
	public static Bitmap overlayDrawables(Drawable first_bottom, Drawable second_top, int position) {
		Bitmap result;

		if (first_bottom != null && second_top != null) {
			result = overlayBitmaps(drawableToBitmap(first_bottom), drawableToBitmap(second_top), position, 70, 70);
		} else
			result = null;

		return result;
	}

	public static Bitmap overlayBitmaps(Bitmap first_bottom, Bitmap second_top, int position, int scaleWidth, int scaleHeight) {
		Bitmap result;

		if (first_bottom != null && second_top != null && !first_bottom.isRecycled() && !second_top.isRecycled()) {
			try {
				int width = first_bottom.getWidth();
				int height = first_bottom.getHeight();
				Matrix matrix = new Matrix();
				// The scale factors map the bottom bitmap to the requested size, e.g. 140x140
				// scaled to 70x70 uses 0.5 on both axes.
				matrix.postScale(((float) scaleWidth / width), ((float) scaleHeight / height));
				Bitmap createBitmap = Bitmap.createBitmap(first_bottom, 0, 0, width, height, matrix, true);
				int width2 = createBitmap.getWidth();
				int height2 = createBitmap.getHeight();

				result = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(result);
				canvas.drawBitmap(createBitmap, 0, 0, null);

				// Position values other than the two constants leave only the bottom image drawn.
				switch (position) {
				case OVERLAY_TOP_LEFT:
					canvas.drawBitmap(second_top, 0, 0, null);
					break;
				case OVERLAY_BOTTOM_RIGHT:
					// Aligns the top image's right and bottom edges with the scaled bitmap, e.g. a
					// 20x20 top on 70x70 lands at (50, 50); a top image larger than the result
					// gets negative offsets and is clipped.
					canvas.drawBitmap(second_top, width2 - second_top.getWidth(), height2 - second_top.getHeight(), null);
					break;
				}

				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			} catch (Exception e) {
				result = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			}
		} else
			result = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);

		return result;
	}

	public static Bitmap overlayBitmaps(Bitmap first_bottom, Bitmap second_top, int position) {
		return overlayBitmaps(first_bottom, second_top, position, dpToPx(UiHelper.appContext, 70), dpToPx(UiHelper.appContext, 70));
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;
		try {
			int intrinsicWidth = drawable.getIntrinsicWidth();
			int intrinsicHeight = drawable.getIntrinsicHeight();
			// Opaque drawables need no alpha, so they get the smaller RGB_565 format.
			Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
			// A drawable without an intrinsic size reports -1, which makes createBitmap throw and
			// leads to the 10x10 fallback; a null drawable ends the same way.
			bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
			Canvas canvas = new Canvas(bitmap);
			// setBounds changes the caller's drawable bounds as a side effect.
			drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
			drawable.draw(canvas);
		} catch (Exception e) {
			bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		}
		
		return bitmap;
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		BitmapDrawable bitmapDrawable;
		// A null bitmap throws NullPointerException here, and a recycled one is replaced with a
		// blank 10x10 bitmap.
		if (bitmap.isRecycled()) {
			bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			bitmapDrawable = new BitmapDrawable(UiHelper.appContext.getResources(), bitmap);
		} else {
			bitmapDrawable = new BitmapDrawable(UiHelper.appContext.getResources(), bitmap);
		}

		return bitmapDrawable;
	}
}
