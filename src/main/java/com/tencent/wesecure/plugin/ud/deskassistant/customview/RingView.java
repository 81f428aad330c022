/*
 * Draws a progress ring. A full track circle sits under an arc of mCurDegrees starting at mStart.
 * The arc stays endColor below 216 degrees and is blended channel by channel toward startColor by
 * 360. The text "Boost" is drawn over the centre. Rotation and sweep animations are read from the
 * Transformation matrix each frame, in the same way as the pie chart. onMeasure sizes the ring,
 * stroke and text from the smaller side of the view.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import app.filesafe.RotationAnimation;
import app.filesafe.SweepAnimation;

public class RingView extends ImageView {

	private Paint arcPaint;// 画笔

	private boolean useCenter;
	private RectF arcBounds;
	private float strokeWidth;
	// the center of pieChart
	private int centerX;// 圆心x坐标
	private int centerY;// 圆心y坐标

	// the current degree
	public float mCurDegrees;
	// the curent start angle
	public float mStart;

	/**
	 * The colour the arc reaches at a full 360-degree sweep.
	 */
	private int startColor = Color.RED;// 满格时的指示颜色
	private int endColor;// 默认指示颜色
	private int trackColor;// 底环颜色

	private SweepAnimation ringAnimation = null;// 环的动画
	private RotationAnimation rotateAnimation;
	private boolean rotating = false;

	// transformation for animation
	Transformation mTransformPie = new Transformation();
	private int viewWidth;
	private int viewHeight;

	private float radiusRatio;// 半径控制比率（经过测量过程，外圈占最小边比率）
	private float strokeRatio;// 外圈宽度控制比率（外圈占半径比率）

	/**
	 * Each delta is startColor minus endColor for one channel and can be negative. They are
	 * computed once in the constructor, so the colour fields must not change afterwards.
	 */
	private int redDelta;// 红色差值

	private int greenDelta;// 绿色差值

	private int blueDelta;// 蓝色差值

	private int alphaDelta;// alpha差值

	private float textSizeRatio;// 文字大小控制比率（文字占半径比率）
	/**
	 * The full text height, ceil(descent - ascent), set in onMeasure. It stays 0 until the first
	 * measure.
	 */
	private int textBaseline;
	private Paint textPaint;

	public RingView(Context context) {
		this(context, null);
	}

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCurDegrees = 210;
		endColor = 0xf035c0eb;
		trackColor = 0xf0bdccd7;
		radiusRatio = 0.8f;
		strokeRatio = 0.2f;

		alphaDelta = Color.alpha(startColor) - Color.alpha(endColor);
		redDelta = Color.red(startColor) - Color.red(endColor);
		greenDelta = Color.green(startColor) - Color.green(endColor);
		blueDelta = Color.blue(startColor) - Color.blue(endColor);

		textSizeRatio = 0.5f;

		textPaint = new Paint();
		textPaint.setColor(Color.rgb(27, 66, 125));
		textPaint.setTextSize(24);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));

		initView();
	}

	public void initView() {
		arcPaint = new Paint();
		// STROKE style with useCenter false draws open arcs, which form the ring.
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setAntiAlias(true);
		arcPaint.setStrokeWidth(30);
		arcPaint.setColor(Color.GREEN);

		useCenter = false;
		arcBounds = new RectF(20, 20, 180, 180);

		centerX = (int) (arcBounds.left + (arcBounds.width()) / 2);
		centerY = (int) (arcBounds.top + (arcBounds.height()) / 2);

		// 圆环的起点设置为图示270度的位置
		mStart = 270;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		if (enabled) {
			textPaint.setColor(Color.rgb(27, 66, 125));// blue
		} else {
			textPaint.setColor(Color.GRAY);
		}
	}

	@Override
	public void setAnimation(Animation animation) {
		// Any animation that is not a SweepAnimation throws ClassCastException. Passing null
		// clears the ring animation and puts the start angle back at 270.
		ringAnimation = (SweepAnimation) animation;

		if (animation != null) {
			animation.reset();
		}
		mStart = 270;

	}

	@Override
	public void startAnimation(Animation animation) {
		animation.setStartTime(Animation.START_ON_FIRST_FRAME);
		setAnimation(animation);

		invalidate();
	}

	public interface RotateListener {

	}

	public void startRotateAnimation(float start, float end,
			final RotateListener listener) {

		rotateAnimation = new RotationAnimation();
		rotateAnimation.setRange(start, end);
		rotateAnimation.startNow();
		rotateAnimation.setListener(new RotationAnimation.AnimationListener() {
			@Override
			public void onStart(RotationAnimation animation) {
				if (listener != null) {
					RotateListener callback = listener;
				}
			}

			@Override
			public void onEnd(RotationAnimation animation) {
				// Clearing both fields lets onDraw stop the rotation branch on the next frame.
				rotating = false;
				rotateAnimation = null;
				if (listener != null) {
					RotateListener callback = listener;
				}
			}

		});

		rotating = true;

		invalidate();
	}

	public void stopRotateAnimation() {
		rotateAnimation.stop();

		invalidate();
	}

	// draw the ring
	private void drawRing(Canvas canvas, RectF bounds, boolean bCenter,
			Paint paint) {
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate(mStart);

		paint.setColor(trackColor);
		// The track is the full circle, drawn under the progress arc.
		canvas.drawArc(bounds, 0, 360, bCenter, paint);

		// 超过216度后颜色逐渐过渡到startColor
		if (mCurDegrees < 216f) {
			paint.setColor(endColor);
		} else {
			// The blend fraction covers 216 to 360 degrees. For 288 it is (288-216)/144 = 0.5, so
			// each channel is halfway between endColor and startColor. Clamping keeps sweeps above
			// 360 at startColor.
			float percent = (mCurDegrees - 216f) / 144f;
			if (percent > 1.0f) {
				percent = 1.0f;
			} else if (percent < 0.0f) {
				percent = 0.0f;
			}
			// Each channel moves from endColor by its delta scaled by the fraction and is
			// truncated to an int.
			int alpha = (int) (Color.alpha(endColor) + alphaDelta * percent);
			int red = (int) (Color.red(endColor) + redDelta * percent);
			int green = (int) (Color.green(endColor) + greenDelta * percent);
			int blue = (int) (Color.blue(endColor) + blueDelta * percent);
			paint.setColor(Color.argb(alpha, red, green, blue));
		}

		canvas.drawArc(bounds, 0, mCurDegrees, bCenter, paint);

		canvas.restore();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long curTime = SystemClock.uptimeMillis();
		// A running rotation changes only mStart. When it ends, the start angle is reset and the
		// ring animation is dropped.
		if (rotating && rotateAnimation != null) {

			if (!rotateAnimation.isInitialized()) {
				rotateAnimation.initialize();
			}

			if (rotateAnimation.getTransformation(curTime, mTransformPie)) {
				float[] values = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
				mTransformPie.getMatrix().getValues(values);

				mStart = values[0];

				drawRing(canvas, arcBounds, useCenter, arcPaint);
				invalidate();

			} else {
				mStart = 270;
				ringAnimation = null;

				drawRing(canvas, arcBounds, useCenter, arcPaint);
			}

		}

		if (ringAnimation == null) {

			drawRing(canvas, arcBounds, useCenter, arcPaint);

		} else {

			if (!ringAnimation.isInitialized()) {
				ringAnimation.initialize(viewWidth, viewWidth, viewWidth,
						viewWidth);
			}
			if (ringAnimation.getTransformation(curTime, mTransformPie)) {
				float[] values = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
				mTransformPie.getMatrix().getValues(values);

				mCurDegrees = values[0];
				mStart = values[1];

				drawRing(canvas, arcBounds, useCenter, arcPaint);
				invalidate();
			} else {
				// -90 points the same way as 270 when used as the canvas rotation.
				mStart = -90;
				ringAnimation = null;

				drawRing(canvas, arcBounds, useCenter, arcPaint);
			}
		}
		// The ImageView content is drawn over the ring, and the text is drawn after it so it stays
		// on top.
		super.onDraw(canvas);

		// 画文字
		canvas.save();
		canvas.translate(centerX, centerY);
		// Align.CENTER centres the text on x 0. The y baseline is a quarter of the text height
		// below the centre, so a textBaseline of 68 gives 17 through integer division.
		canvas.drawText("Boost", 0, textBaseline / 4, textPaint);

		canvas.restore();
	}

	// 设置圆环角度
	public void setRingDegrees(float f) {
		mCurDegrees = f;
		invalidate();
	}

	public float getCurRingDegrees() {
		return mCurDegrees;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		// This measures the same way as the pie chart, and it also recomputes textBaseline
		// whenever the text size changes.
		int minWidth = (viewWidth > viewHeight) ? viewHeight : viewWidth;
		int drawDiameter = minWidth / 2;
		if (drawDiameter > 0) {
			centerX = viewWidth / 2;

			centerY = viewHeight / 2;

			int radius = (int) (drawDiameter * radiusRatio);
			arcBounds.set(-radius, -radius, radius, radius);

			strokeWidth = radius * strokeRatio;
			int textSize = (int) (radius * textSizeRatio);
			textPaint.setTextSize(textSize);

			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			textBaseline = (int) Math.ceil(fontMetrics.descent
					- fontMetrics.ascent);

			// The stroke is 20% of the radius and is centred on the arc. A radius of 120 gives a
			// 24px ring spanning radii 108 to 132.
			arcPaint.setStrokeWidth(strokeWidth);

			invalidate();
		}
	}

}
