/*
 * Animates a scan sweep by moving bitmaps across the view. startTranslateAnimation decodes any
 * missing bitmaps, sets running and posts message 0. The handler turns that message into
 * invalidate, and each onDraw while running posts it again after frameInterval, which drives the
 * frames. Progress is the elapsed time divided by duration, passed through the interpolator, and
 * it starts over each time a sweep completes. onMeasure works out the travel range and a scale
 * that fits 320×343 artwork inside the view after 60 dp margins on each side.
 * stopTranslateAnimation and onDestroy recycle the bitmaps, and upDateScanState swaps the
 * background and head pair according to the scan state.
 */
package com.tencent.wesecure.plugin.main.page.cust.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.wesecure.R;

import java.io.IOException;

import app.filesafe.BitmapUtils;
import app.filesafe.CrashLogCollector;
import app.filesafe.StringResolver;

public class QScanView extends View {

    // 扫描状态：安装包扫描 1，卸载扫描 2，危险 3，警告 4
    public static final int SCAN_INSTALL_PKG = 1;
    public static final int SCAN_UNINSTALL_PKG = 2;
    public static final int SCAN_DANGER = 3;
    public static final int SCAN_CATION = 4;

    private final int initialState = 0;

    Context mContext;

    Bitmap backgroundBitmap;

    Bitmap headBitmap;

    Bitmap maskBitmap;

    /**
     * Delay in milliseconds between redraws; 20 ms gives about 50 frames per second.
     */
    private long frameInterval = 20;

    /**
     * Length of one sweep in milliseconds; a new sweep starts once it has passed.
     */
    private long duration = 4000;

    /**
     * DecelerateInterpolator computes 1-(1-t)^(2·factor), which with factor 0.5 reduces to t, so
     * the default motion is linear.
     */
    private Interpolator mInterpolator = new DecelerateInterpolator(0.5f);

    /**
     * 0 means no sweep is in progress; the next onDraw stores the current time here.
     */
    private long startTime = 0;

    private float verticalStart;

    private float verticalEnd;

    private float verticalOffset = 0;

    private float horizontalOffset = 0;

    private float horizontalStart;

    private float horizontalEnd;

    /**
     * Scale that maps the 320×343 artwork into the view; set in onMeasure.
     */
    private float fitScale = 1f;

    /**
     * View width relative to a 480 px reference, used to scale the background in vertical mode.
     */
    private float widthScale = 1.0f;

    private boolean running = false;

    /**
     * Margin in dp on each side; onMeasure subtracts it twice from the width.
     */
    private int scanMargin = 60; // dp

    private final static String TAG = QScanView.class.getSimpleName();

    private int measuredWidth;

    private int measuredHeight;

    public final static int HORIZONTAL = 0;

    public final static int VERTICAL = 1;

    private int orientation;

    public QScanView(Context context) {
        super(context);
        mContext = context;
        paint = new Paint();
    }

    Paint paint;

    public QScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        paint = new Paint();
    }

    /**
     * @param orientation the orientation to set
     */
    public void setOrientation(int orientation) {
        // The travel ranges are computed in onMeasure, so a change of orientation asks for a new
        // layout.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    /**
     * @return the orientation
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * DST_IN keeps the pixels already drawn, scaled by the alpha of the bitmap now being drawn, so
     * that bitmap acts as a cut-out mask.
     */
    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * @param duration the duration to set
     */
    public void setDuration(long duration) {
        // Values of zero or less are ignored, so the progress division in onDraw never divides by
        // zero.
        if (duration > 0) {
            this.duration = duration;
        }
    }

    /**
     * @return the duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * @param interval the frameInterval to set
     */
    public void setFrameInterval(long interval) {
        if (interval > 0) {
            this.frameInterval = interval;
        }

    }

    /**
     * @return the frameInterval
     */
    public long getFrameInterval() {
        return frameInterval;
    }

    /**
     * @return the mInterpolator
     */
    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    /**
     * @param interpolator the mInterpolator to set
     */
    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
    }

    public void startTranslateAnimation() {
        if (!running) {
            // Only bitmaps that are missing are decoded, so a pair already chosen by
            // upDateScanState is kept.
            if (backgroundBitmap == null) {

                backgroundBitmap = decodeResource(StringResolver.getInstance().getResources(),
                        R.drawable.bg_scanning);
            }
            if (headBitmap == null) {
                headBitmap = decodeResource(StringResolver.getInstance().getResources(),
                        R.drawable.head_bg_mobile_on);
            }
            if (maskBitmap == null) {
                maskBitmap = decodeResource(StringResolver.getInstance().getResources(),
                        R.drawable.bg_scanning_mask);
            }
            running = true;
            // Resetting startTime makes the first frame after a start begin at progress 0.
            startTime = 0;
            mHandler.sendEmptyMessage(0);
        }
    }

    public void stopTranslateAnimation() {
        if (running) {
            running = false;
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
                CrashLogCollector.addLogEntry("QScanView-4");
            }
            if (headBitmap != null) {
                headBitmap.recycle();
                headBitmap = null;
                CrashLogCollector.addLogEntry("QScanView-5");
            }
            if (maskBitmap != null) {
                maskBitmap.recycle();
                maskBitmap = null;
                CrashLogCollector.addLogEntry("QScanView-6");
            }
            // This last invalidate runs onDraw with running false. That draw falls through to
            // super.onDraw and does not post again, which ends the frame loop.
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Raw sizes from the specs are used, not the dimensions that super.onMeasure chose.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (orientation == HORIZONTAL) {
            horizontalStart = -measuredWidth;
            // End = 2W − 160 dp. With W = 480 px at density 1.5, 160 dp is 240 px, so dx goes from
            // −480 to 720.
            horizontalEnd = measuredWidth
                    - horizontalStart
                    - BitmapUtils.dpToPx(mContext, 160);
        } else {
            verticalStart = -measuredHeight;
            verticalEnd = measuredHeight - verticalStart
                    - BitmapUtils.dpToPx(mContext, 160);
        }

        // With W = 480, H = 600 and density 1.5, the margins take 180 px and viewRatio = 300/600 =
        // 0.5. That is below 0.933, so fitScale = 300/320 = 0.9375. A view wider than the
        // artwork's ratio is fitted by height.
        float ratio = 320f / 343f; // 原图宽高比
        float viewRatio = (float) (measuredWidth - BitmapUtils.dpToPx(mContext,
                scanMargin * 2)) / measuredHeight;
        if (ratio < viewRatio) {
            fitScale = measuredHeight / 343.0f;
        } else {
            fitScale = ((float) measuredWidth - BitmapUtils.dpToPx(mContext, scanMargin * 2))
                    / 320.0f;
        }
        widthScale = measuredWidth / 480.0f;
        // Centers the scaled artwork. In the example above, horizontalOffset = (480 − 300)/2 = 90
        // and verticalOffset = (600 − 321.6)/2 = 139.2.
        setVerticalOffset(fitScale);
        setHorizontalOffset(fitScale);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (running) {
            long currentMillis = System.currentTimeMillis();
            if (startTime == 0) {
                startTime = currentMillis;
            }
            long time = duration;
            // duration is always positive, so the division is used. For example, 1000 ms into a
            // 4000 ms sweep gives 0.25.
            float percent = time != 0 ? (float) (currentMillis - startTime)
                    / (float) time : currentMillis < startTime ? 0 : 1;
            // The current frame still draws at progress ≥ 1; the next frame starts a new sweep.
            if (percent >= 1) {
                startTime = 0;
            }
            float interpolation = mInterpolator.getInterpolation(percent);

            if (orientation == HORIZONTAL) {
                float dx = 0;

                if (horizontalStart != horizontalEnd) {
                    // With a range of −480 to 720 and interpolation 0.25, dx = −480 + 0.25·1200 =
                    // −180.
                    dx = horizontalStart + interpolation
                            * (horizontalEnd - horizontalStart);
                }

                if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                    canvas.drawBitmap(backgroundBitmap, dx, 0, paint);
                    // Later draws this frame are kept out of the columns left of dx and right of
                    // dx plus the background width.
                    canvas.clipRect(0, 0, dx, measuredHeight, Region.Op.DIFFERENCE);
                    canvas.clipRect(dx + backgroundBitmap.getWidth(), 0, measuredWidth,
                            measuredHeight, Region.Op.DIFFERENCE);
                }
                // The head bitmap is drawn with DST_IN inside the clip, so the background stays
                // visible only where the head has alpha; the head's own colors do not show.
                paint.setXfermode(xfermode);
                if (headBitmap != null && !headBitmap.isRecycled()) {
                    canvas.drawBitmap(headBitmap, 0, 0, paint);
                }
                // The Paint is shared, so the mode is cleared before any later draw.
                paint.setXfermode(null);
            } else {
                float dy = 0;

                if (verticalStart != verticalEnd) {
                    // The sweep moves upward, from verticalEnd to verticalStart. For H = 600 and
                    // 160 dp = 240 px, the range is 960 down to −600, and interpolation 0.25 gives
                    // dy = 570.
                    dy = verticalEnd
                            - interpolation * (verticalEnd - verticalStart);
                }
                // Nothing is drawn while the sweep is still below the bottom edge, but the next
                // frame is still posted.
                if (dy <= measuredHeight) {
                    int density = canvas.getDensity();
                    // The offscreen layer keeps the DST_IN mask from touching anything outside
                    // this layer. The canvas density is saved first and restored at the end.
                    int layer = canvas.saveLayer(0, 0, measuredWidth,
                            measuredHeight, null,
                            Canvas.MATRIX_SAVE_FLAG
                                    | Canvas.CLIP_SAVE_FLAG
                                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                    canvas.setDensity(DisplayMetrics.DENSITY_HIGH);
                    canvas.translate(0, dy);

                    // From here on, coordinates are in artwork units, which is why each pixel
                    // offset is divided by fitScale. For example, 90/0.9375 = 96.
                    canvas.scale(fitScale, fitScale);

                    float len = backgroundBitmap.getWidth();

                    canvas.clipRect(horizontalOffset / fitScale, 0, len,
                            backgroundBitmap.getHeight());

                    if (headBitmap != null && !headBitmap.isRecycled()) {
                        // After translating by dy and scaling, the head's on-screen y is dy +
                        // (verticalOffset − dy) = verticalOffset, so the head stays still while
                        // the clip and mask move with dy.
                        canvas.drawBitmap(headBitmap,
                                horizontalOffset / fitScale,
                                (verticalOffset - dy) / fitScale, paint);
                    }

                    // The mask is drawn at artwork y = 0, so it moves with dy and trims the head
                    // to the sweeping band.
                    paint.setXfermode(xfermode);

                    if (maskBitmap != null && !maskBitmap.isRecycled()) {
                        canvas.drawBitmap(maskBitmap,
                                horizontalOffset / fitScale, 0,
                                paint);
                    }

                    paint.setXfermode(null);
                    // Restoring the layer composites the masked head onto the view before the
                    // background is drawn.
                    canvas.restoreToCount(layer);
                    layer = canvas.save();
                    canvas.setDensity(DisplayMetrics.DENSITY_HIGH);
                    // The background is drawn at y = 1 in a space translated by dy − widthScale
                    // and scaled by widthScale, so its on-screen top is dy − widthScale +
                    // widthScale = dy.
                    canvas.translate(0, dy - widthScale);
                    canvas.scale(widthScale, widthScale);
                    if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                        canvas.drawBitmap(backgroundBitmap, 0,
                                -(-widthScale) / widthScale, paint);
                    }

                    canvas.restore();
                    canvas.setDensity(density);
                }
            }
            // Posting the next frame from inside onDraw keeps the loop going for as long as
            // running stays true.
            mHandler.sendEmptyMessageDelayed(0, frameInterval);
        } else {
            super.onDraw(canvas);
        }

    }

    public void upDateScanState(int state) {
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            CrashLogCollector.addLogEntry("QScanView-7");
        }
        if (headBitmap != null) {
            headBitmap.recycle();
            CrashLogCollector.addLogEntry("QScanView-8");
        }
        // Install and uninstall scans share bg_scanning and differ only in the head bitmap;
        // maskBitmap is not changed here.
        if (state == SCAN_INSTALL_PKG) {
            backgroundBitmap = decodeResource(StringResolver.getInstance().getResources(),
                    R.drawable.bg_scanning);
            headBitmap = decodeResource(StringResolver.getInstance().getResources(),
                    R.drawable.head_bg_mobile_on);
        } else if (state == SCAN_UNINSTALL_PKG) {
            backgroundBitmap = decodeResource(StringResolver.getInstance().getResources(),
                    R.drawable.bg_scanning);
            headBitmap = decodeResource(StringResolver.getInstance().getResources(),
                    R.drawable.head_bg_sdcard_on);

        } else if (state == SCAN_DANGER) {
            backgroundBitmap = decodeResource(StringResolver.getInstance().getResources(),
                    R.drawable.bg_scanning_danger);
            headBitmap = decodeResource(StringResolver.getInstance().getResources(),
                    R.drawable.head_bg_danger_on);
        } else if (state == SCAN_CATION) {
            backgroundBitmap = decodeResource(StringResolver.getInstance().getResources(),
                    R.drawable.bg_scanning_cautions);
            headBitmap = decodeResource(StringResolver.getInstance().getResources(),
                    R.drawable.head_bg_cation_on);
        }

    }

    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue typedValue = new TypedValue();
        try {
            // The stream is opened only so the TypedValue is filled with the resource's density.
            resources.openRawResource(id, typedValue).close();
        } catch (IOException e) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Setting the target density equal to the resource's own density means the decode does not
        // rescale, so the bitmap keeps its stored pixel size.
        opts.inTargetDensity = typedValue.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    private void setVerticalOffset(float scale) {
        verticalOffset = ((measuredHeight) - 343 * scale) / 2.0f;
    }

    private void setHorizontalOffset(float scale) {
        horizontalOffset = ((measuredWidth) - 320 * scale) / 2.0f;
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the view, so
     * invalidate runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    invalidate();
                    break;
            }
        }

    };

    public void onDestroy() {
        running = false;
        // Bitmaps that are already recycled are skipped, and any exception during cleanup is
        // swallowed. No final invalidate is posted.
        try {
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
                CrashLogCollector.addLogEntry("QScanView-1");
            }
            if (headBitmap != null && !headBitmap.isRecycled()) {
                headBitmap.recycle();
                headBitmap = null;
                CrashLogCollector.addLogEntry("QScanView-2");
            }
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;
                CrashLogCollector.addLogEntry("QScanView-3");
            }
        } catch (Exception e) {
        }
    }
}
