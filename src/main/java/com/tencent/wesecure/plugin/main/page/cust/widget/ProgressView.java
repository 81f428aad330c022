/*
 * An ImageView that paints a horizontal progress bar under its image content: a backgroundColor
 * rectangle with a foreground covering mCurProgress of its width, using an optional shader.
 * onMeasure sets the bar bounds, inset on all sides by a margin taken from the width. While a
 * ProgressAnimation is set, each onDraw reads progress from the first value of the animation's
 * transformation matrix and invalidates again. Once the animation ends, it is dropped and progress
 * stays at its last value.
 */
package com.tencent.wesecure.plugin.main.page.cust.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import app.filesafe.ProgressAnimation;

public class ProgressView extends ImageView {

	private ProgressAnimation animation = null;
	private Paint paint;
	private Rect bounds;
	/**
	 * Reused on every animated frame.
	 */
	Transformation transformation = new Transformation();
	public float mCurProgress;
	private Shader shader = null;
	private int viewWidth;
	private int viewHeight;
	private int foregroundColor;
	private int backgroundColor;
	/**
	 * Fraction of the view width used as the margin on all four sides. Width 200 with ratio 0.1
	 * gives bounds (20, 20, 180, height-20).
	 */
	public float mMarginRatio;
	private int margin;
	private Paint textPaint;

	public int getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(int foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	@Override
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public ProgressView(Context context) {
		super(context);
		// Starting progress is set only by the two-argument constructor.
		foregroundColor = 0xFF71CDFA;
		backgroundColor = 0xFF0E4B97;
		textPaint = new Paint();
		textPaint.setColor(Color.rgb(0x1b,0x42,0x7d));
		textPaint.setTextSize(24f);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);

		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCurProgress = 0.3f;
		foregroundColor = 0xFF71CDFA;
		backgroundColor = 0xFF0E4B97;
		mMarginRatio = 0;

		textPaint = new Paint();
		textPaint.setColor(Color.rgb(0x1b,0x42,0x7d));
		textPaint.setTextSize(24f);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);

		initPaints();
	}

	public void initPaints() {
		paint = new Paint();
		paint.setAntiAlias(true);
		// Replaced on each measure pass by onMeasure.
		bounds = new Rect(20, 20, 180, 180);
	}

	public void setRendererShader(Shader s) {
		this.shader = s;
	}

	/**
	 * The gradient spans 0 to viewWidth, so it depends on a completed measure. The call also
	 * switches the bar background to white.
	 */
	public void setDefaultLinearShader() {
		int[] colors = { 0xFF559BFF, 0xFF78B3FF };
		this.shader = new LinearGradient(0, 0, this.viewWidth, 0, colors, null,
				Shader.TileMode.CLAMP);
		this.backgroundColor = 0xFFFFFFFF;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if( enabled)
			textPaint.setColor(Color.rgb(0x1b,0x42,0x7d));
		else
			textPaint.setColor(0xFF888888);
	}

	@Override
	public void setAnimation(Animation anim) {
		// Any animation other than a ProgressAnimation fails this cast. reset makes the animation
		// start over.
		this.animation = (ProgressAnimation) anim;
		if (anim != null)
			anim.reset();
	}

	@Override
	public void startAnimation(Animation animation) {
		// START_ON_FIRST_FRAME makes the animation take its start time from the first
		// getTransformation call in onDraw.
		animation.setStartTime(Animation.START_ON_FIRST_FRAME);
		this.setAnimation(animation);
		this.invalidate();
	}

	private void drawProgress(Canvas canvas, Rect bounds, Paint paint) {
		// Works on a copy so that the shared bounds are never changed while drawing.
		Rect rt = new Rect();
		rt.set(bounds);
		canvas.save();

		paint.setColor(backgroundColor);
		canvas.drawRect(rt, paint);

		paint.setShader(shader);
		paint.setColor(foregroundColor);
		// The fill's right edge is counted from bounds.left. With width 200 and
		// margin 20, progress 0.5 fills from 20 to 100.
		rt.right = bounds.left + (int) (mCurProgress * bounds.width());
		canvas.drawRect(rt, paint);

		paint.setShader(null);
		canvas.restore();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		long now = SystemClock.uptimeMillis();

		if (animation == null) {
			drawProgress(canvas, bounds, paint);
		} else {
			if (!animation.isInitialized()) {
				// All four size arguments are the view width.
				animation.initialize(viewWidth, viewWidth, viewWidth, viewWidth);
			}

			if (animation.getTransformation(now, transformation)) {

				// 取变换矩阵的第一个值作为当前进度
				float[] mat = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
				transformation.getMatrix().getValues(mat);

				// Index 0 is the matrix x scale, so a scale of 0.75 draws 75% progress.
				mCurProgress = mat[0];

				drawProgress(canvas, bounds, paint);
				// Requests the next frame. This repeats until getTransformation returns false.
				invalidate();

			} else {
				// 标记动画结束
				this.animation = null;
				drawProgress(canvas, bounds, paint);
			}
		}

		// Runs last, so ImageView's image content paints over the bar.
		super.onDraw(canvas);
	}

	public void setProgress(float progress) {
		// While an animation runs, its next frame overwrites this value.
		this.mCurProgress = progress;
		this.invalidate();
	}

	public float getCurProgress() {
		return mCurProgress;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		margin = (int) (viewWidth * mMarginRatio);
		// The bottom inset uses the same margin, which comes from the width, not the height.
		bounds.set(margin, margin, viewWidth - margin, viewHeight - margin);
		invalidate();
	}

}
