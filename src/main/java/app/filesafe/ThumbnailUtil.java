/*
 * Produces thumbnail bitmaps of a requested size from image files and videos, and writes and reads
 * them as JPEG files whose leading bytes are transformed. For images the EXIF thumbnail is tried
 * first; if unusable, the whole file is decoded with a sample size derived from its bounds,
 * retried once after a GC on OutOfMemoryError, then scaleBitmap and cropToSize centre-crop to the
 * target. Video frames come from MediaMetadataRetriever through members looked up by reflection,
 * with separate call sequences for SDK up to 8 and later ones. saveJpegToFile and
 * loadBitmapFromFile share one self-inverting byte transform.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ThumbnailUtil {
   /**
    * Reflection handles resolved once by the static block; any that fail to resolve stay null,
    * which makes extractVideoFrame return null.
    */
   private static Class mediaRetrieverClass = null;

   private static Method releaseMethod = null;
   private static Method setDataSourceMethod = null;
   // Only for sdk 1 - 8
   private static Method setModeMethod = null;
   private static Method captureFrameMethod = null;
   private static Field modeCaptureFrameOnlyField = null;
   // Only for sdk >= 9.
   private static Method getFrameAtTimeMethod = null;

   static {
      // Only the members for the running SDK are looked up; a failed lookup is printed and leaves
      // that field and those after it null instead of failing class loading.
      try {
         mediaRetrieverClass = Class.forName("android.media.MediaMetadataRetriever");
         setDataSourceMethod = mediaRetrieverClass.getDeclaredMethod("setDataSource", String.class);
         releaseMethod = mediaRetrieverClass.getDeclaredMethod("release");

         if (Build.VERSION.SDK_INT >= 1 && Build.VERSION.SDK_INT <= 8) {
            setModeMethod = mediaRetrieverClass.getDeclaredMethod("setMode", int.class);
            captureFrameMethod = mediaRetrieverClass.getDeclaredMethod("captureFrame");
            modeCaptureFrameOnlyField = mediaRetrieverClass.getField("MODE_CAPTURE_FRAME_ONLY");
         } else if (Build.VERSION.SDK_INT >= 9 && Build.VERSION.SDK_INT < 10000) {
            getFrameAtTimeMethod = mediaRetrieverClass.getDeclaredMethod("getFrameAtTime", long.class);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns a thumbnail cropped to width x height, or null when the file cannot be decoded. The
    * EXIF thumbnail is tried only when the detector reports type 31, and no EXIF orientation is
    * applied here, unlike decodeExifThumbnail.
    */
   public static Bitmap decodeThumbnail(String path, int width, int height) {
      Bitmap bitmap = null;

      FileTypeDetector.FileTypeInfo fileTypeInfo = FileTypeDetector.getFileTypeInfo(path);
      if (fileTypeInfo != null) {
         if (fileTypeInfo.type == 31) {
            ResultHolder result = new ResultHolder();
            loadThumbnailFromExif(path, width, height, result);
            bitmap = result.bitmap;
         }
      }

      // Failed to getting thumbnail from exif. Load the whole picture instead.
      if (bitmap == null) {
         // The target bounds the sample size: for 200 x 150 the shorter side is 150 and the pixel
         // budget 30000.
         int minSideLength = Math.min(width, height);
         int maxNumOfPixels = width * height;

         // Decode only bounds information of bitmap.
         FileInputStream input = null;

         try {
            input = new FileInputStream(path);
            FileDescriptor fd = input.getFD();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The first pass reads only dimensions, so the sample size is chosen before any pixels
            // are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            // A file BitmapFactory cannot parse yields null at once, without attempting the full
            // decode.
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
               return null;
            }

            options.inSampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try {
               bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            } catch (OutOfMemoryError ex) {
               // One retry after a GC hint; a second OutOfMemoryError gives up with null.
               System.gc();
               Thread.yield();
               try {
                  bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
               } catch (OutOfMemoryError ex1) {
                  bitmap = null;
               }
            }

         } catch (IOException ex) {
            bitmap = null;
         } finally {
            if (input != null) {
               try {
                  input.close();
               } catch (IOException ex) {
               }
            }
         }
      }

      if (bitmap != null) {
         // Options value 2 is OPTIONS_RECYCLE_INPUT, so the full-size decode is recycled once a
         // new bitmap replaces it.
         bitmap = scaleBitmap(bitmap, width, height, 2);
      }
      return bitmap;
   }

    /**
     * Grabs one frame of the video through the reflected retriever and scales it like an image
     * thumbnail; any failure gives null.
     */
    public static Bitmap extractVideoFrame(String pathToVideo, int width, int height) {
        Bitmap bitmap = null;
        Object retriever = null;
        try {
            retriever = mediaRetrieverClass.getConstructor().newInstance();

            // Older SDKs need capture-frame-only mode set before the data source, then
            // captureFrame; getInt ignores its instance argument because the mode constant is
            // static.
            if (Build.VERSION.SDK_INT >= 1 && Build.VERSION.SDK_INT <= 8) {
                Object modeCaptureFrameOnly = modeCaptureFrameOnlyField.getInt(retriever);
                setModeMethod.invoke(retriever, modeCaptureFrameOnly);
                setDataSourceMethod.invoke(retriever, pathToVideo);

                bitmap = (Bitmap) captureFrameMethod.invoke(retriever);
            } else if (Build.VERSION.SDK_INT >= 9 && Build.VERSION.SDK_INT < 10000) {
                setDataSourceMethod.invoke(retriever, pathToVideo);
                Long frameTime = -1L;
                // A negative time lets the retriever return whatever frame it considers
                // representative.
                bitmap = (Bitmap) getFrameAtTimeMethod.invoke(retriever, frameTime.longValue());
            }

        } catch (Exception ex) {
            bitmap = null;
        } finally {
            // release always runs; if it throws, including when retriever is still null because
            // construction failed, the method returns null.
            try {
                releaseMethod.invoke(retriever);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        if (bitmap != null) {
            bitmap = scaleBitmap(bitmap, width, height, 2);
        }
        return bitmap;
    }

   /**
    * Like decodeThumbnail, but reads the EXIF thumbnail and orientation directly for type-31 files
    * and rotates the final bitmap by the recorded orientation, so the result still has the
    * requested width and height.
    */
   static public Bitmap decodeExifThumbnail(String path, int width, int height) {
      Bitmap bitmap = null;
      byte[] imageData = null;


      int rotateDegree = 0;
      FileTypeDetector.FileTypeInfo fileTypeInfo = FileTypeDetector.getFileTypeInfo(path);
      if (fileTypeInfo != null) {
         if (fileTypeInfo.type == 31) {
            try {
               ExifInterface exif = new ExifInterface(path);
               if (exif != null ) {
                  imageData = exif.getThumbnail();

                  // Only the 90, 180 and 270 degree orientations are handled; flipped or
                  // transposed values leave rotateDegree at 0.
                  int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                          ExifInterface.ORIENTATION_NORMAL);

                  if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                     rotateDegree = 90;
                  } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                     rotateDegree = 180;
                  } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                     rotateDegree = 270;
                  }
               }
            } catch (IOException ex) {
               imageData = null;
            }
         }
      }

      // Quarter turns swap the axes, so the image is built at the transposed size: a 200 x 100
      // request with ROTATE_90 is decoded and cropped at 100 x 200, and the rotation turns it into
      // 200 x 100.
      if (rotateDegree == 90 || rotateDegree == 270) {
         int oldwidth = width;
         width = height;
         height = oldwidth;
      }


      // Try getting thumbnail from image data got from exif.
      if (imageData != null) {
         // The holder comes back null when the embedded thumbnail loses to the sampled full image,
         // which leads to the full decode below.
         ResultHolder result = new ResultHolder();
         loadThumbnailFromBytes(path, width, height, imageData, result);
         bitmap = result.bitmap;
      }

      // Failed to getting thumbnail from exif. Load the whole picture instead.
      if (bitmap == null) {
         // Use the smaller side to calculate sample size to avoid out of
         // memory.
         int minSideLength = Math.min(width, height);
         int maxNumOfPixels = width * height;

         // Decode only bounds information of bitmap.
         FileInputStream input = null;
         try {
            input = new FileInputStream(path);

            FileDescriptor fd = input.getFD();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
               return null;
            }

            options.inSampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try {
               bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            } catch (OutOfMemoryError ex) {
               System.gc();
               Thread.yield();
               try {
                  bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
               } catch (OutOfMemoryError ex1) {
                  bitmap = null;
               }
            }
         } catch (IOException ex) {
            bitmap = null;
         } finally {
            if (input != null) {
               try {
                  input.close();
               } catch (IOException ex) {
               }
            }
         }
      }

      // Scaling runs before rotation, so rotateBitmap only turns a bitmap already at the
      // transposed target size.
      if (bitmap != null) {
         bitmap = scaleBitmap(bitmap, width, height, 2);
      }

      if (rotateDegree != 0 && bitmap != null) {
         // NOTE: May cause OOM exception.
         bitmap = rotateBitmap(bitmap, rotateDegree, true);
      }

      return bitmap;
   }

   /**
    * Rotates with a filtered matrix into a new bitmap and, when recycle is set, recycles the input
    * and logs a tagged entry; a zero angle returns the input unchanged.
    */
   private static Bitmap rotateBitmap(Bitmap bitmap, int rotatedDegree, boolean recycle) {
      Bitmap ret = bitmap;
      if (rotatedDegree != 0) {
         final int width = bitmap.getWidth();
         final int height = bitmap.getHeight();

         Matrix m = new Matrix();
         m.postRotate(rotatedDegree);

         Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);

         ret = rotatedBitmap;

         if (recycle) {
            bitmap.recycle();
            CrashLogCollector.addLogEntry("ThumbnailUtil-1");
         }
      }
      return ret;
   }

   /**
    * Picks the scale from the bitmap's shorter side (width for portrait, height otherwise) and
    * passes it to cropToSize, always with OPTIONS_SCALE_UP set; an OutOfMemoryError there yields
    * null.
    */
   private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, int options) {
      Bitmap result = bitmap;
      if (result != null) {
         float scale;

         if (bitmap.getWidth() < bitmap.getHeight()) {
            scale = ((float) width) / bitmap.getWidth();
         } else {
            scale = ((float) height) / bitmap.getHeight();
         }

         Matrix matrix = new Matrix();
         matrix.setScale(scale, scale);
         try {
            result = cropToSize(matrix, bitmap, width, height, options | OPTIONS_SCALE_UP);
         } catch (OutOfMemoryError ex) {
            result = null;
         }
      }
      return result;
   }

   /**
    * Flag bits for cropToSize's options argument; scaleBitmap always sets this one, which sends
    * cropToSize down its scale-then-crop branch.
    */
   private static final int OPTIONS_SCALE_UP = 0x1;
   /**
    * Constant used to indicate the input bitmap should be recycled.
    */
   private static final int OPTIONS_RECYCLE_INPUT = 0x2;

   /**
    * lowerBound is the smallest factor keeping the decode within maxNumOfPixels, upperBound the
    * largest keeping both sides at least minSideLength, and -1 disables either limit. For a 4000 x
    * 3000 image and a 200 x 150 target, lowerBound = ceil(sqrt(12000000 / 30000)) = 20 and
    * upperBound = min(26, 20) = 20, giving 20.
    */
   private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
      double w = options.outWidth;
      double h = options.outHeight;
      int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
      int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

      // A source smaller than the target, say 100 x 100 against a 150 side, gives upperBound 0 and
      // lowerBound 1, so 1 is returned.
      if (upperBound < lowerBound) {
         // return the larger one when there is no overlapping zone.
         return lowerBound;
      }

      if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
         return 1;
      } else if (minSideLength == -1) {
         return lowerBound;
      } else {
         return upperBound;
      }
   }

   /**
    * Values up to 4 drop to the largest power of two not above them (3 becomes 2, 4 stays 4);
    * larger ones drop to a multiple of 4 (21 becomes 20).
    */
   private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
      int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
      int roundedSize;
      if (initialSize <= 4) {
         roundedSize = 1;
         while (roundedSize <= initialSize) {
            roundedSize <<= 1;
         }
         roundedSize >>= 1;
      } else {
         roundedSize = (initialSize / 4) * 4;
      }
      return roundedSize;
   }

   /**
    * Scales and crops source into a width x height bitmap taken from the middle of the image;
    * options carries the OPTIONS_SCALE_UP and OPTIONS_RECYCLE_INPUT bits.
    */
   private static Bitmap cropToSize(Matrix matrix, Bitmap source, int width, int height, int options) {
      // create the new bitmap
      boolean noCrop = (options & OPTIONS_SCALE_UP) != 0;
      boolean recycle = (options & OPTIONS_RECYCLE_INPUT) != 0;
      int deltaX = source.getWidth() - width;
      int deltaY = source.getHeight() - height;

      Bitmap b2;
      if (!noCrop && (deltaX < 0 || deltaY < 0)) {
         // In this case the caller doesn't want the output to be larger than
         // the given size. So
         // we should not scal up here.
         b2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         Canvas c = new Canvas(b2);

         int deltaXHalf = Math.max(0, deltaX / 2);
         int deltaYHalf = Math.max(0, deltaY / 2);
         Rect src = new Rect(deltaXHalf, deltaYHalf, deltaXHalf + Math.min(width, source.getWidth()), deltaYHalf + Math.min(height, source.getHeight()));
         int dstX = (width - src.width()) / 2;
         int dstY = (height - src.height()) / 2;
         Rect dst = new Rect(dstX, dstY, width - dstX, height - dstY);
         c.drawBitmap(source, src, dst, null);

         if (recycle) {
            source.recycle();
            CrashLogCollector.addLogEntry("ThumbnailUtil-2");
         }
      } else {
         float bitMapX = source.getWidth();
         float bitMapY = source.getHeight();

         Matrix scalematrix = null;
         // The axis that would fall short is matched to the target: a 400 x 300 source for a 100 x
         // 100 target is relatively wider, so scale = 100 / 300 gives 133 x 100, and the crop
         // below starts at x = 16.
         if ((bitMapX / bitMapY) > ((float) width / height)) {
            float scale = (float) height / bitMapY;
            // A scale between 0.9 and 1.0 inclusive leaves scalematrix null, so b1 stays the
            // unscaled source.
            if (scale < 0.9f || scale > 1.0f) {
               matrix.setScale(scale, scale);
               scalematrix = matrix;
            }

         } else {
            float scale = (float) width / bitMapX;
            if (scale < 0.9f || scale > 1.0f) {
               matrix.setScale(scale, scale);
               scalematrix = matrix;
            }
         }

         Bitmap b1 = source;
         if (scalematrix != null) {
            b1 = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), scalematrix, true);
         }
         // The source is recycled only when a scaled copy replaced it and the caller asked for
         // recycling.
         if (recycle && b1 != source) {
            source.recycle();
            CrashLogCollector.addLogEntry("ThumbnailUtil-3");
         }

         // Overflow beyond the target is split evenly, so the crop comes from the centre.
         deltaX = Math.max(0, b1.getWidth() - width);
         deltaY = Math.max(0, b1.getHeight() - height);
         b2 = Bitmap.createBitmap(b1, deltaX / 2, deltaY / 2, width, height);

         // createBitmap can return its input when the region covers the whole bitmap unchanged;
         // the identity check keeps the returned bitmap alive, and b1 is freed if it was a scaled
         // intermediate or recycling was requested.
         if (b2 != b1) {
            if ((recycle || b1 != source)) {
               b1.recycle();
               CrashLogCollector.addLogEntry("ThumbnailUtil-4");
            }
         }
      }
      return b2;
   }


   /**
    * Decides whether the EXIF thumbnail bytes are good enough and, if so, decodes them into
    * result.bitmap; otherwise result.bitmap is set to null. The embedded thumbnail and the full
    * file are compared by their widths after sampling for the target.
    */
   private static void loadThumbnailFromBytes(String photoPath, int targetWidth, int targetHeight, byte[] imageData, ResultHolder result) {
      Bitmap bitmap = null;

      BitmapFactory.Options options2 = new BitmapFactory.Options();
      BitmapFactory.Options options3 = new BitmapFactory.Options();

      int minSideLength = Math.min(targetWidth, targetHeight);
      int maxNumOfPixels = targetWidth * targetHeight;
      boolean useEmbeddedThumb = false;
      int thumbWidth = 0;
      int realWidth = 0;

      if (imageData != null) {
         options2.inJustDecodeBounds = true;
         BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options2);
         if (options2.mCancel || options2.outWidth == -1 || options2.outHeight == -1) {
            useEmbeddedThumb = false;
         } else {
            options2.inSampleSize = computeSampleSize(options2, minSideLength, maxNumOfPixels);
            thumbWidth = options2.outWidth / options2.inSampleSize;

            // An embedded thumbnail larger than the target on both axes is used without reading
            // the full file.
            if (options2.outWidth > targetWidth && options2.outHeight > targetHeight) {
               useEmbeddedThumb = true;
            }
         }
      }

      // Otherwise the full file's sampled width is found; any failure leaves realWidth 0, letting
      // a decodable embedded thumbnail win. Example: target 200 x 150, embedded 160 x 120 (sample
      // 1, width 160), full 4000 x 3000 (sample 20, width 200): 160 < 200, so nothing is decoded.
      if (!useEmbeddedThumb) {
         FileInputStream input2 = null;
         try {
            // load the whole image.
            options3.inSampleSize = 1;
            options3.inJustDecodeBounds = true;
            input2 = new FileInputStream(photoPath);
            BitmapFactory.decodeFileDescriptor(input2.getFD(), null, options3);
            if (options3.mCancel || options3.outWidth == -1 || options3.outHeight == -1) {
               realWidth = 0;
            } else {
               options3.inSampleSize = computeSampleSize(options3, minSideLength, maxNumOfPixels);
               realWidth = options3.outWidth / options3.inSampleSize;
            }
         } catch (Exception ex) {
            realWidth = 0;
         } finally {
            if (input2 != null) {
               try {
                  input2.close();
               } catch (IOException e) {
               }
            }
         }
      }

      // Use the embedded thumbnail if it exceeds the target size or is at
      // least as wide as the sampled full image.
      if (thumbWidth > 0 && (useEmbeddedThumb || thumbWidth >= realWidth)) {
         // load the embedded thumbnail
         options2.inJustDecodeBounds = false;

         // Decoding reuses options2, so the sample size computed from the bounds applies; a second
         // OutOfMemoryError leaves null.
         try {
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options2);
         } catch (OutOfMemoryError ex) {
            System.gc();
            Thread.yield();
            try {
               bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options2);
            } catch (OutOfMemoryError ex2) {
               bitmap = null;
            }
         }
      }
      result.bitmap = bitmap;
   }

   /**
    * An unreadable EXIF block sets a null result directly; a file without an embedded thumbnail
    * passes null bytes to loadThumbnailFromBytes, which also yields null.
    */
   private static void loadThumbnailFromExif(String filePath, int targetWidth, int targetHeight, ResultHolder outResult) {
      if (outResult != null) {
         byte[] imageData = null;
         try {
            ExifInterface exif = new ExifInterface(filePath);
            if (exif != null) {
               imageData = exif.getThumbnail();
            }
         } catch (IOException ex) {
            outResult.bitmap = null;
            return;
         }
         loadThumbnailFromBytes(filePath, targetWidth, targetHeight, imageData, outResult);
      }
   }

   /**
    * Out-parameter carrying the decoded thumbnail back from the loaders; null means no usable
    * embedded thumbnail.
    */
   private static class ResultHolder {
      public Bitmap bitmap;
   }

   /**
    * Compresses to JPEG at quality 75 in memory, replaces each of the first min(1024, length)
    * bytes b with (byte)(256 - b), its two's-complement negation, and writes the result; a null
    * bitmap writes nothing and write errors are not reported to the caller.
    */
   public static void saveJpegToFile(Bitmap bitmap, String filePath) {
      if (bitmap != null) {
         ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
         bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputBuffer);
         File file = new File(filePath);
         FileOutputStream outputStream = null;
         try {
            outputStream = new FileOutputStream(file);
            byte[] bits = outputBuffer.toByteArray();
            int length = bits.length;
            int minLength = 1024;
            if (bits.length < minLength) {
               minLength = length;
            }
            // Negation is its own inverse: 0xFF becomes 0x01 and 0x01 becomes 0xFF again, which
            // lets loadBitmapFromFile restore the JPEG.
            for (int i = 0; i < minLength; i++) {
               bits[i] = (byte) (256 - bits[i]);
            }
            outputStream.write(bits);
            outputStream.flush();
         } catch (Exception ex) {

         } finally {
            if (outputStream != null) {
               try {
                  outputStream.close();
               } catch (IOException ex) {
               }
            }
            if (outputBuffer != null) {
               try {
                  outputBuffer.close();
               } catch (IOException ex) {
               }
            }
         }
      }
   }

   /**
    * Reverses saveJpegToFile: reads the file into one buffer, negates its first 1024 bytes (or all
    * of a shorter file), and decodes it, retrying once after a GC on OutOfMemoryError; any other
    * failure returns null.
    */
   public static Bitmap loadBitmapFromFile(String filePath) {
      File file = new File(filePath);
      InputStream inputStream = null;
      Bitmap bitmap = null;
      try {
         inputStream = new FileInputStream(file);
         byte[] buffer = new byte[(int)file.length()];
         inputStream.read(buffer);

         int length = buffer.length;
         int minLength = 1024;
         if (buffer.length < minLength) {
            minLength = length;
         }
         for (int i = 0; i < minLength; i++) {
            buffer[i] = (byte) (256 - buffer[i]);
         }

         try {
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
         } catch (OutOfMemoryError ex) {
            System.gc();
            Thread.yield();
            bitmap = null;

            try {
               bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            } catch (OutOfMemoryError ex1) {

            }
         } catch (Exception ex) {
            bitmap = null;
         }
      } catch (Exception ex) {
      } finally {
         if (inputStream != null) {
            try {
               inputStream.close();
            } catch (IOException ex) {
            }
         }
      }
      return bitmap;
   }
}
