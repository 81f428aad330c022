/*
 * Draws a two-colour pie. A base arc covers the rest of the circle, and a highlight wedge of
 * mCurDegrees is pushed outward along its bisector by offsetDistance. onDraw moves two optional
 * animations forward each frame by reading angles out of a Transformation matrix and calling
 * invalidate until they end. A RotationAnimation changes only the start angle, while a
 * SweepAnimation changes both the sweep and the start angle. onMeasure sets the centre and the arc
 * bounds from the view size.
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

import app.filesafe.ByteUtils;
import app.filesafe.RotationAnimation;
import app.filesafe.SweepAnimation;

public class PieChartView extends ImageView {

	/**
	 * FILL style with useCenter true draws each arc as a closed wedge to the centre.
	 */
	private Paint arcPaint;// 画笔

	private boolean useCenter;
	private RectF arcBounds;
	private float strokeWidth;
	// the center of pieChart
	private int centerX;// 圆心x坐标
	/**
	 * Set from the initial bounds in initView and replaced by onMeasure. drawPie translates here
	 * so the bounds can be centred on the origin.
	 */
	private int centerY;// 圆心y坐标

	// the current degree
	public float mCurDegrees;
	// the curent start angle
	public float mStart;

	private SweepAnimation pieAnimation = null;// 饼图的动画
	private RotationAnimation rotateAnimation;
	private boolean rotating = false;

	// transformation for animation
	Transformation mTransformPie = new Transformation();
	private int viewWidth;
	private int viewHeight;

	private int highlightColor;// 分隔颜色亮色（该颜色区域将被动态调整位置）
	private int baseColor;// 分隔颜色暗色（该颜色区域被固定在当前位置）

	/**
	 * Converted once from 4dp to pixels in the constructor.
	 */
	private int offsetDistance;// 调整距离

	private float radiusRatio;// 半径控制比率（经过测量过程，外圈占最小边比率）
	private float strokeRatio;// 外圈宽度控制比率（外圈占半径比率）

	private float textSizeRatio;// 文字大小控制比率（文字占半径比率）
	private Paint textPaint;

	public PieChartView(Context context) {
		this(context, null);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCurDegrees = 30;
		highlightColor = 0xffe3e3e3;
		baseColor = 0xff1f4d8a;
		radiusRatio = 0.8f;
		strokeRatio = 0.2f;
		textSizeRatio = 0.5f;

		textPaint = new Paint();
		textPaint.setColor(Color.rgb(27, 66, 125));
		textPaint.setTextSize(24);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));

		offsetDistance = ByteUtils.dipToPx(context, 4f);

		initView();
	}

	public void initView() {
		arcPaint = new Paint();
		arcPaint.setStyle(Paint.Style.FILL);
		arcPaint.setAntiAlias(true);

		useCenter = true;
		// Used until onMeasure runs: 20 plus half the 160 width gives a centre of (100,100).
		arcBounds = new RectF(20, 20, 180, 180);

		centerX = (int) (arcBounds.left + (arcBounds.width()) / 2);
		centerY = (int) (arcBounds.top + (arcBounds.height()) / 2);

		mStart = 280;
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
		// clears the sweep animation and resets the start angle.
		pieAnimation = (SweepAnimation) animation;

		if (animation != null) {
			animation.reset();
		}
		mStart = 280;

	}

	@Override
	public void startAnimation(Animation animation) {
		// The clock starts at the first getTransformation call in onDraw, not when this method is
		// called.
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
				rotating = false;
				rotateAnimation = null;
				if (listener != null) {
					RotateListener callback = listener;
				}
			}

		});

		// The flag stays true until the animation's onEnd clears it and drops the reference.
		rotating = true;

		invalidate();
	}

	public void stopRotateAnimation() {
		// This must only be called while a rotation exists, because rotateAnimation is null before
		// the first start and after onEnd.
		rotateAnimation.stop();

		invalidate();
	}

	// draw the pieChart
	private void drawPie(Canvas canvas, RectF bounds, boolean bCenter,
			Paint paint) {
		// The canvas is moved to the centre and rotated by mStart, so angle 0 of both arcs points
		// along mStart.
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate(mStart);

		paint.setColor(baseColor);
		// The base arc starts where the highlight ends and sweeps the remainder. With 30 degrees,
		// it starts at 30 and sweeps 330.
		canvas.drawArc(bounds, mCurDegrees, 360 - mCurDegrees, bCenter, paint);
		// 计算调整点坐标
		double rad = Math.PI * 2 * ((mCurDegrees / 2) / 360);
		// The offset follows the wedge's bisector. With 30 degrees and offsetDistance 8px, the
		// angle is 15 degrees, giving an offset of (7,2) after the int casts.
		int offsetX = (int) (offsetDistance * Math.cos(rad));
		int offsetY = (int) (offsetDistance * Math.sin(rad));
		canvas.translate(offsetX, offsetY);
		paint.setColor(highlightColor);
		canvas.drawArc(bounds, 0, mCurDegrees, bCenter, paint);

		canvas.restore();
	}

	/**
	 * The rotation branch runs first. When a rotation is active, the sweep branch below draws the
	 * pie a second time in the same frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		long curTime = SystemClock.uptimeMillis();
		if (rotating && rotateAnimation != null) {

			if (!rotateAnimation.isInitialized()) {
				rotateAnimation.initialize();
			}

			if (rotateAnimation.getTransformation(curTime, mTransformPie)) {
				float[] values = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
				mTransformPie.getMatrix().getValues(values);

				// The first matrix value is read as the start angle, and invalidate requests the
				// next frame.
				mStart = values[0];

				drawPie(canvas, arcBounds, useCenter, arcPaint);
				invalidate();

			} else {
				// When the rotation ends, the start angle is reset and any sweep animation is
				// dropped as well.
				mStart = 280;
				pieAnimation = null;

				drawPie(canvas, arcBounds, useCenter, arcPaint);
			}

		}

		if (pieAnimation == null) {

			drawPie(canvas, arcBounds, useCenter, arcPaint);

		} else {

			if (!pieAnimation.isInitialized()) {
				// viewWidth is passed for all four sizes, so the animation is always initialised
				// with the measured width.
				pieAnimation.initialize(viewWidth, viewWidth, viewWidth,
						viewWidth);
			}
			if (pieAnimation.getTransformation(curTime, mTransformPie)) {
				float[] values = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
				mTransformPie.getMatrix().getValues(values);

				// The sweep animation stores the sweep in the first matrix value and the start
				// angle in the second.
				mCurDegrees = values[0];
				mStart = values[1];

				drawPie(canvas, arcBounds, useCenter, arcPaint);
				invalidate();
			} else {
				mStart = 280;
				pieAnimation = null;

				drawPie(canvas, arcBounds, useCenter, arcPaint);
			}
		}

		// The ImageView's own content is drawn after the pie, on top of it.
		super.onDraw(canvas);
	}

	// 设置饼图角度
	public void setPieDegrees(float f) {
		mCurDegrees = f;
		invalidate();
	}

	public float getCurPieDegrees() {
		return mCurDegrees;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		// For example, a 400x300 view gives a minimum side of 300 and drawDiameter 150. The radius
		// is 150*0.8=120, so the bounds are (-120,-120,120,120), the stroke is 24, the text size
		// is 60 and the centre is (200,150). If the smaller side is under 2, nothing changes.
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

			arcPaint.setStrokeWidth(strokeWidth);

			invalidate();
		}
	}

}
