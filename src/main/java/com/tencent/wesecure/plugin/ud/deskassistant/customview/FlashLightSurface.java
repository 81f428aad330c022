/*
 * A camera preview surface that attaches the public mCamera to its holder and starts the preview.
 * It forwards surface lifecycle events to a delegate callback and reports success or failure to an
 * optional listener. mCamera must be set before the surface is created, because when it is null no
 * preview is attached or started. The delegate is called without a null check, so it must be
 * supplied.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.customview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FlashLightSurface extends SurfaceView implements
		SurfaceHolder.Callback {

	public interface FlashStateListener {
		public void onPreviewStarted();

		public void onPreviewFailed();
	}

	SurfaceHolder holder;
	public Camera mCamera;
	private SurfaceHolder.Callback callbackDelegate;

	/**
	 * Set when attaching or starting the preview throws. While it is true, surfaceChanged does
	 * nothing until the next surfaceCreated clears it.
	 */
	private boolean previewFailed = false;
	private FlashStateListener flashListener;

	public FlashLightSurface(Context context, SurfaceHolder.Callback callback,
			FlashStateListener listener) {
		super(context);

		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		callbackDelegate = callback;
		flashListener = listener;
	}

	public void removeHolderCallBack() {
		holder.removeCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		if (!previewFailed) {

			try {
				if (mCamera != null) {
					mCamera.startPreview();
					// The delegate runs only after startPreview succeeds. An exception from the
					// delegate is also caught and counted as a failure.
					callbackDelegate.surfaceChanged(holder, format, width,
							height);
					previewFailed = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				previewFailed = true;
			}

			// If mCamera is null, previewFailed stays false, so the listener is still told the
			// preview started.
			if (flashListener != null) {
				if (!previewFailed) {
					flashListener.onPreviewStarted();
				} else {
					flashListener.onPreviewFailed();
				}
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		previewFailed = false;

		if (mCamera != null) {

			try {
				mCamera.setPreviewDisplay(holder);
			} catch (Exception e) {
				e.printStackTrace();
				previewFailed = true;
			}

			// The delegate is told even when setPreviewDisplay failed, but it is skipped when
			// there is no camera.
			callbackDelegate.surfaceCreated(holder);
		}

		if (flashListener != null && previewFailed) {
			flashListener.onPreviewFailed();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		callbackDelegate.surfaceDestroyed(holder);

	}
}
