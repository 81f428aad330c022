/*
 * Drives the camera torch through a singleton that opens the legacy Camera API, attaches its
 * preview to an overlay window and turns the flash on once that surface is ready. startFlashlight
 * sets pending and opens the camera. surfaceChanged then posts message 1 to a main-looper handler,
 * which calls enableTorch and clears pending. stopFlashlight is ignored while pending; otherwise
 * it releases the camera and removes the overlay. The StateListener gets codes: 1 preview started,
 * 2 stopped, 3 start, preview or camera failure, 4 stop failure.
 */
package app.filesafe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.plugin.ud.deskassistant.customview.FlashLightSurface;

public class FlashLightController {
	private static volatile FlashLightController instance = null;
	private StateListener listener;
	/**
	 * True from startFlashlight until the torch is enabled, the surface is destroyed or the start
	 * fails; while it is true, both start and stop return false.
	 */
	private boolean pending;
	private boolean hasFlash;
	/**
	 * Set true by onPreviewStarted and cleared after a successful stop or a failure;
	 * startFlashlight refuses to run while it is true.
	 */
	private boolean stopped;
	private Context mContext;
	private Camera mCamera;
	private FlashLightSurface surface;
	private Handler mHandler;
	private android.view.SurfaceHolder.Callback surfaceCallback;
	private com.tencent.wesecure.plugin.ud.deskassistant.customview.FlashLightSurface.FlashStateListener surfaceEventListener;

	public void setListener(StateListener listener) {
		this.listener = listener;
	}

	public static FlashLightController getInstance() {
		if (instance == null) {
			instance = new FlashLightController();
		}
		return instance;
	}

	private FlashLightController() {
		this.pending = false;
		this.hasFlash = false;
		this.stopped = false;

		this.mCamera = null;

		// Bound to the main looper, so enableTorch always runs on that looper's thread.
		this.mHandler = new Handler(DeskAssistantPlugin
				.getApplicationContext().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// The preview surface is ready: switch the torch on
				case 1:
					FlashLightController.this.enableTorch();
					pending = false;
					break;
				}
			}
		};
		this.surfaceCallback = new SurfaceHolder.Callback() {
			@Override
			public void surfaceChanged(SurfaceHolder holder,
					int format, int width, int height) {
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// A destroyed surface releases the camera without resetting its flash mode, and
				// clears pending so calls are no longer blocked by it.
				if (FlashLightController.this.mCamera != null) {
					FlashLightController.this.mCamera.stopPreview();
					FlashLightController.this.mCamera.release();
					FlashLightController.this.mCamera = null;
				}
				pending = false;
			}
		};
		this.surfaceEventListener = new FlashLightSurface.FlashStateListener() {
			@Override
			public void onPreviewStarted() {
				// Only the first preview start after a stop reports state 1; repeats are ignored
				// while stopped is already true.
				if (!FlashLightController.this.isStopped()) {
					setStopped(true);
					if (listener != null) {
						listener.onStateChanged(1);
					}
				}
			}

			@Override
			public void onPreviewFailed() {
				try {
					FlashLightController.this.releaseCamera();
				} catch (Exception e) {
				}
				setStopped(false);
				if (listener != null) {
					listener.onStateChanged(3);
				}
			}
		};

		this.mContext = PluginContext.getApplicationContext();
		// hasFlash requires both the camera feature and the camera flash feature; the flash check
		// runs only when a camera is present.
		this.hasFlash = hasFeature("android.hardware.camera");
		if (this.hasFlash)
			this.hasFlash = hasFeature("android.hardware.camera.flash");
	}

	protected boolean hasFeature(String feature) {
		try {
			PackageManager packageManager = this.mContext
					.getPackageManager();
			if (packageManager != null)
				return packageManager.hasSystemFeature(feature);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public boolean isStopped() {
		return this.stopped;
	}

	public boolean isPending() {
		return this.pending;
	}

	private void releaseCamera() throws Exception {
		if (this.mCamera != null) {
			Camera.Parameters parameters = this.mCamera.getParameters();
			// The flash mode goes off before the preview stops and the camera is released; the
			// overlay is removed only if a camera was held.
			parameters.setFlashMode("off");
			this.mCamera.setParameters(parameters);
			this.mCamera.stopPreview();
			this.mCamera.release();
			this.mCamera = null;
			removeSurface();
		}
	}

	public boolean stopFlashlight() {
		boolean success = false;
		// With no camera held, this still counts as success: it reports state 2 and clears
		// stopped.
		if (!this.pending) {
			success = true;
			if (this.mCamera != null)
				try {
					releaseCamera();
				} catch (Exception releaseError) {
					releaseError.printStackTrace();
					// Reopen the camera and try once more to switch it off
					if (openCamera()) {
						try {
							releaseCamera();
						} catch (Exception retryError) {
							retryError.printStackTrace();
							// On a second failure, the reopened camera is released without turning
							// the flash off, and the stop is reported as state 4 with stopped left
							// unchanged.
							this.mCamera.release();
							this.mCamera = null;
							success = false;
						}
					} else if (this.mCamera != null) {
						this.mCamera.release();
						this.mCamera = null;
					}
				}
			if (this.listener != null) {
				if (!success) {
					this.listener.onStateChanged(4);
				} else {
					this.listener.onStateChanged(2);
				}
			}
			if (success)
				setStopped(false);
		}
		return success;
	}

	private boolean openCamera() {
		boolean opened = false;
		if (this.mCamera != null) {
			try {
				this.mCamera.stopPreview();
				this.mCamera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			this.mCamera = Camera.open();
			if (this.mCamera != null) {
				removeSurface();
				createSurface(this.surfaceCallback,
						this.surfaceEventListener).mCamera = this.mCamera;
				this.mCamera.setPreviewDisplay(createSurface(
						this.surfaceCallback, this.surfaceEventListener)
						.getHolder());
				opened = true;
			} else {
				// Camera.open returns null when there is no back-facing camera, so later starts
				// skip opening and report failure.
				this.hasFlash = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.mCamera != null) {
				try {
					this.mCamera.release();
				} catch (Exception releaseError) {
					releaseError.printStackTrace();
				}
				this.mCamera = null;
			}
			removeSurface();
		}
		return opened;
	}

	private void enableTorch() {
		try {
			if (this.mCamera != null) {
				Camera.Parameters parameters = this.mCamera.getParameters();
				parameters.setFlashMode("on");
				// The second setFlashMode overrides the first, so torch is the mode applied. A
				// failure here is routed to onPreviewFailed, which reports state 3.
				parameters.setFlashMode("torch");
				this.mCamera.setParameters(parameters);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.surfaceEventListener.onPreviewFailed();
		}
	}

	public boolean startFlashlight() {
		boolean success = false;
		if ((!this.pending) && (!isStopped())) {
			success = true;
			this.pending = true;
			// If there is no flash or the camera cannot be opened, success turns false and the
			// block below reports 3 and clears pending. A true return means only that the camera
			// was opened, not that the torch is lit.
			if (this.hasFlash)
				try {
					if (openCamera())
						this.mCamera.setErrorCallback(new Camera.ErrorCallback() {
							@Override
							public void onError(int error,
									Camera camera) {
								try {
									releaseCamera();
								} catch (Exception e) {
								}
								setStopped(false);
								if (listener != null) {
									listener.onStateChanged(3);
								}
							}
						});
					else
						success = false;
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
				}
			else
				success = false;
			if (!success) {
				if (this.listener != null) {
					this.listener.onStateChanged(3);
				}
				this.pending = false;
			}
		}
		return success;
	}

	// Adds a 1x1 overlay window whose surface hosts the camera preview
	private FlashLightSurface createSurface(
			SurfaceHolder.Callback callback,
			FlashLightSurface.FlashStateListener stateListener) {
		if (this.surface == null) {
			this.surface = new FlashLightSurface(this.mContext, callback,
					stateListener);
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
					1, 1);
			// The type, format, flags and gravity are raw WindowManager constants. If addView
			// throws, surface is reset to null so the next call tries again.
			layoutParams.type = 2002;
			layoutParams.format = 1;
			layoutParams.flags = 24;
			layoutParams.gravity = 85;
			layoutParams.width = 1;
			layoutParams.height = 1;
			try {
				((WindowManager) this.mContext.getSystemService("window")).addView(
						this.surface, layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
				this.surface = null;
			}
		}
		return this.surface;
	}

	public void removeSurface() {
		if (this.surface != null) {
			try {
				((WindowManager) this.mContext.getSystemService("window")).removeView(this.surface);
				this.surface.removeHolderCallBack();
				this.surface.mCamera = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.surface = null;
		}
	}

	public static abstract interface StateListener {
		public abstract void onStateChanged(
				int state);
	}
}
