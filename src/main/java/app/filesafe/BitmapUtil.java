package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtil {
    /** A new bitmap of the view as it is drawn now, or null for an unmeasured view. */
    public static Bitmap getBitmap(View v) {
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The view's drawing cache if it has one, otherwise a fresh bitmap. */
    public static Bitmap getCachedBitmap(View v) {
        Bitmap b = v.getDrawingCache();
        return b != null ? b : getBitmap(v);
    }
}
