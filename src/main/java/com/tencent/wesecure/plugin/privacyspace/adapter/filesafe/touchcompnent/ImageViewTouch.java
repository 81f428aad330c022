/*
 * Keeps the user's zoom in a separate matrix. On every change, the image matrix is rebuilt as the
 * fit-centre mapping followed by that zoom, so pinch and pan act in view coordinates on top of the
 * fitted image. Pinch steps arrive through the detector's begin and update callbacks, and pans
 * through onTouch. onTouchEvent is not overridden, so the owner has to pass each event to onTouch.
 */
package com.tencent.wesecure.plugin.privacyspace.adapter.filesafe.touchcompnent;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An image that two fingers zoom (1x to 4x) and one finger pans while zoomed. */
public class ImageViewTouch extends ImageView implements TwoFingerGestureDetector.GestureListener {
	private final TwoFingerGestureDetector detector;
	private final Matrix zoom = new Matrix();
	private float scale = 1f;
	/**
	 * The span and scale at the start of the gesture are kept, so each update scales from the
	 * start instead of compounding step by step.
	 */
	private float startSpan;
	private float startScale;
	private float lastX, lastY;

	public ImageViewTouch(Context context) {
		this(context, null);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new TwoFingerGestureDetector(context, this);
	}

	public float getScale() {
		return scale;
	}

	/** Applies a touch to the zoom; true when it was used. */
	public boolean onTouch(MotionEvent event) {
		detector.onTouchEvent(event);
		if (event.getPointerCount() == 1 && scale > 1f) {
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
				apply();
			}
			lastX = event.getX();
			lastY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
			// When one of two fingers lifts, the remaining finger becomes the pan anchor, so the
			// next move does not jump.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(keep);
			lastY = event.getY(keep);
		}
		return scale > 1f || event.getPointerCount() > 1;
	}

	public boolean onBegin(TwoFingerGestureDetector d) {
		startSpan = d.getSpan();
		startScale = scale;
		// Refusing a zero span keeps onUpdate from dividing by zero.
		return startSpan > 0;
	}

	public boolean onUpdate(TwoFingerGestureDetector d) {
		// For example, with startScale 2 and the span growing from 100 to 150, the target is 3,
		// clamped to 1 to 4. postScale then applies 3 / 2 = 1.5 about the focus.
		float target = Math.max(1f, Math.min(4f, startScale * d.getSpan() / startSpan));
		zoom.postScale(target / scale, target / scale, d.getFocusX(), d.getFocusY());
		scale = target;
		// At 1x the zoom is reset, dropping any pan, and apply switches back to FIT_CENTER.
		if (scale == 1f)
			zoom.reset();
		apply();
		return true;
	}

	public void onEnd(TwoFingerGestureDetector d) {
	}

	private void apply() {
		setScaleType(scale == 1f ? ScaleType.FIT_CENTER : ScaleType.MATRIX);
		if (scale > 1f) {
			Matrix m = new Matrix();
			if (getDrawable() != null)
				m.setRectToRect(new android.graphics.RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
						new android.graphics.RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
			m.postConcat(zoom);
			setImageMatrix(m);
		}
	}
}
