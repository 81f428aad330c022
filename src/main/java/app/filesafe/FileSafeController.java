/*
 * Turns the file-safe service's status messages into progress-dialog text, toasts and calls on a
 * FileSafeCallback. Every message arrives on a main-looper handler. Encryption, decryption and
 * deletion each follow the same cycle: a start code records the total and resets the flags,
 * progress codes show "n of total", and the completion code posts 101, 102 or 103. That follow-up
 * message dismisses the dialog and reports the flags. The dialog appears only after code 2
 * confirms the current task.
 */
package app.filesafe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.view.filesafe.ActionProgressDialog;
import com.tencent.wesecure.uilib.components.ToastHelper;

import java.io.File;

public class FileSafeController extends FileSafeServiceClient {
	protected ActionProgressDialog		progressView;
	protected FileSafeCallback			callback;
	protected Context					mContext;

	/**
	 * Set when the service accepts the current task; together with a non-null dialog it gates
	 * every dialog update.
	 */
	private boolean		progressVisible;
	/**
	 * Also set on acceptance, and passed as the first argument of the done callbacks before being
	 * cleared.
	 */
	private boolean		pendingDismiss;
	/**
	 * Written only by the service-state reply; waitForInit polls it.
	 */
	private boolean		initDone;
	/**
	 * Set by codes 35, 51 and 67, and reset when an operation starts.
	 */
	private boolean		opSucceeded;
	/**
	 * True from an operation's start until a failure code arrives; a finished operation shows the
	 * success icon only while it is still true.
	 */
	private boolean		operationRunning;
	/**
	 * Total from the start message's arg1, used as the denominator in progress text.
	 */
	private int			totalCount;


	public FileSafeController(FileSafeCallback callback) {
		this.callback = callback;
		mContext = callback.getContext();
		// Bound to the main looper, so dialog and toast work runs on the UI thread whichever
		// thread creates the controller.
		clientHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message serviceMsg) {
				String tagMessage = "msg.what = " + serviceMsg.what;
				switch (serviceMsg.what) {
				default:
					break;
				case 32: // encryption started
					opSucceeded = false;
					operationRunning = true;
					totalCount = serviceMsg.arg1;
					break;
				case 33: // encryption progress
					// With arg1 = 3 and a total of 10, the resource string is filled with 3 and
					// 10; the message's obj must carry a Boolean for the callback.
					String msgContent = String.format(PluginSession.getInstance().getString(R.string.encrying_msg),
									  serviceMsg.arg1, totalCount);
					if (msgContent != null && isReadyToShow()) {
						progressView.setMessage(msgContent);
						progressView.showProgress(null);
					}
					Boolean isSameType = (Boolean)serviceMsg.obj;
					callback.onEncryptProgress(serviceMsg.arg1, totalCount, isSameType.booleanValue());
					break;
				case 34: // encryption of a file failed
					operationRunning = false;
					String failedFileName = (String)serviceMsg.obj;
					if (failedFileName != null) {
						File file = new File(failedFileName);
						// The toast is shown only while the failed file still exists on disk.
						if (file.exists() && mContext != null) {
							String text = String.format(PluginSession.getInstance().getString(R.string.encry_fail_msg), file.getName());
							ToastHelper.showLongTextToast(mContext, text);
						}
					}
					break;
				case 35:
				case 51:
				case 67:
					// Any of these three codes marks the current operation as successful for the
					// later done callback.
					opSucceeded = true;
					break;
				case 49188: // encryption complete
					callback.onFileEncrypted(serviceMsg.arg1);
					if (isReadyToShow()) {
						progressView.setMessage(PluginSession.getInstance().getString(R.string.encrypt_finish));
						if (operationRunning) {
							Drawable imageDrawable = PluginSession.getInstance().getDrawable(R.drawable.filesafe_handle_success);
							progressView.showProgress(imageDrawable);
						}
					}
					// The 500 ms delay keeps the finished message visible before dismissal, and
					// applies only when the callback allows it and the dialog is showing.
					if (callback.isDelayedAllowed() && isReadyToShow()) {
						sendEmptyMessageDelayed(101, 500L);
					} else {
						sendEmptyMessage(101);
					}
					break;
				case 49189: // encryption failed
					operationRunning = false;
					String message = (String)serviceMsg.obj;
					if (mContext != null) {
						ToastHelper.showLongTextToast(mContext, message);
					} 
					callback.onEncryptFailed(message);
					break;
				case 48: // decryption started
					opSucceeded = false;
					operationRunning = true;
					totalCount = serviceMsg.arg1;
					break;
				case 49: // decryption progress
					String decryingMessage = String.format(PluginSession.getInstance().getString(R.string.decrying_msg), serviceMsg.arg1, totalCount);
					if (decryingMessage != null && isReadyToShow()) {
						progressView.setMessage(decryingMessage);
						progressView.showProgress(null);
					}
					break;
				case 50: // decryption of a file failed
					operationRunning = false;
					String failText = (String)serviceMsg.obj;
					if (failText != null) {
						String failNoticeText = String.format(PluginSession.getInstance().getString(R.string.decry_fail_msg),
																			FileUtils.getFileName(failText));
						ToastHelper.showLongTextToast(mContext, failNoticeText);
					}
					break;
				case 49204: // decryption complete
					if (isReadyToShow()) {
						progressView.setMessage(PluginSession.getInstance().getString(R.string.decrypt_finish));
						if (operationRunning) {
							Drawable imageDrawable = PluginSession.getInstance().getDrawable(R.drawable.filesafe_handle_success);
							progressView.showProgress(imageDrawable);
						}
					}
					if (callback.isDelayedAllowed() && isReadyToShow()) {
						sendEmptyMessageDelayed(102, 500L);
					} else {
						sendEmptyMessage(102);
					}
					break;
				case 64: // deletion started
					opSucceeded = false;
					operationRunning = true;
					totalCount = serviceMsg.arg1;
					break;
				case 65: // deletion progress
					String deletingMessage = String.format(PluginSession.getInstance().getString(R.string.deleting_msg),
																		serviceMsg.arg1, totalCount);
					if (deletingMessage != null && isReadyToShow()) {
						progressView.setMessage(deletingMessage);
						progressView.showProgress(null);
					}
					break;
				case 66: // deletion of a file failed
					operationRunning = false;
					String deleteFailedText = (String)serviceMsg.obj;
					if (deleteFailedText != null) {
						String deleteFailNotice = String.format(PluginSession.getInstance().getString(R.string.delete_fail_msg), 
																FileUtils.getFileName(deleteFailedText));
						ToastHelper.showLongTextToast(mContext, deleteFailNotice);
					}
					break;
				case 49220: // deletion complete
					if (progressView != null && isReadyToShow()) {
						progressView.setMessage(PluginSession.getInstance().getString(R.string.delete_success));
						if (operationRunning) {
							Drawable imageDrawable = PluginSession.getInstance().getDrawable(R.drawable.filesafe_handle_success);
							progressView.showProgress(imageDrawable);
						}
					}
					if (callback.isDelayedAllowed() && isReadyToShow()) {
						sendEmptyMessageDelayed(103, 500L);
						// Returning here has the same effect as the break used by the other
						// completion cases.
						return;
					}
					sendEmptyMessage(103);
					break;
				case 32784: // initialization started
					String msg = PluginSession.getInstance().getString(R.string.filesafe_initializing);
					if (msg != null && isReadyToShow()) {
						progressView.setMessage(msg);
						progressView.showProgress(null);
					}
					break;
				case 49169: // initialization finished
					msg = PluginSession.getInstance().getString(R.string.filesafe_init_finish);
					if (msg != null && isReadyToShow()) {
						progressView.setMessage(msg);
						progressView.showProgress(null);
					}
					// Init completion goes straight to message 100 with no delay.
					sendEmptyMessage(100);
					break;
				case 0: // service state reply
					// An arg1 of zero is what ends the wait in waitForInit.
					initDone = serviceMsg.arg1 == 0;
					break;
				case 2: // command accepted
					// Replies for any task other than the current one are ignored.
					if (serviceMsg.arg1 != currentTaskId) {
						break;
					}
					progressVisible = true;
					pendingDismiss = true;
					break;
				case 16385: // command finished
					if (serviceMsg.arg1 != currentTaskId) {
						break;
					}
					// After -1 is stored, later accepted or finished replies carrying the old id
					// no longer match.
					currentTaskId = -1;
					progressVisible = false;
					pendingDismiss = false;
					break;
				case 100:
					if (progressView != null && isReadyToShow()) {
						progressView.dismissProgress();
					}
					progressVisible = false;
					// Unlike 101 to 103, this path leaves pendingDismiss set.
					onInitDone(pendingDismiss);
					break;
				case 101:
					if (progressView != null && isReadyToShow()) {
						progressView.dismissProgress();
					}
					// The flags are read before pendingDismiss is cleared, so the callback sees
					// the values from this operation.
					onEncryptDone(pendingDismiss, opSucceeded, operationRunning);
					progressVisible = false;
					pendingDismiss = false;
					break;
				case 102:
					if (progressView != null && isReadyToShow()) {
						progressView.dismissProgress();
					}
					onDecryptDone(pendingDismiss, opSucceeded, operationRunning);
					progressVisible = false;
					pendingDismiss = false;
					break;
				case 103:
					if (progressView != null && isReadyToShow()) {
						progressView.dismissProgress();
					}
					onDeleteDone(pendingDismiss, opSucceeded, operationRunning);
					progressVisible = false;
					pendingDismiss = false;
					break;
				}
			}
		};
		
		initView();
	}


	private void initView() {
		// Without a context no dialog is built, and isReadyToShow then stays false.
		if (mContext != null)
			progressView  = new ActionProgressDialog(mContext);
	}

	public void init() {
		super.init();
	}

	public void deInit() {
		super.deInit();
	}

	/**
	 * Blocks the caller, asking for the service state every 50 ms until a reply with arg1 zero
	 * arrives. The reply is handled on the main looper, so a call from the main thread would never
	 * return. An interrupt is logged and polling continues.
	 */
	public void waitForInit() {
		initDone = false;
		while (true) {
			if (initDone) {
				return;
			}
			Thread.currentThread().getName();
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			requestServiceState();
		}
	}

	/**
	 * Requires both an accepted task and an existing dialog.
	 */
	private boolean isReadyToShow() {
		if (progressVisible && progressView != null) {
			return true;
		}

		return false;
	}

	/**
	 * Reports the pending flag to the callback as the lock state.
	 */
	public void onInitDone(boolean pendingDismiss) {
		callback.onLockChanged(pendingDismiss);
	}

	public void onEncryptDone(boolean pendingDismiss, boolean opSucceeded, boolean operationRunning) {
		callback.onEncryptDone(pendingDismiss, opSucceeded, operationRunning);
	}

	public void onDecryptDone(boolean pendingDismiss, boolean opSucceeded, boolean operationRunning) {
		callback.onDecryptDone(pendingDismiss, opSucceeded, operationRunning);
	}

	public void onDeleteDone(boolean pendingDismiss, boolean opSucceeded, boolean operationRunning) {
		callback.onDeleteDone(pendingDismiss, opSucceeded, operationRunning);
	}

	/**
	 * Receives the controller's results on the main thread. getContext is read once, in the
	 * constructor, and isDelayedAllowed is consulted at each completion.
	 */
	public interface FileSafeCallback {
		public abstract boolean isDelayedAllowed();

		public abstract Context getContext();

		public abstract void onLockChanged(boolean isLocked);

		public abstract void onEncryptDone(boolean pendingDismiss, boolean opSucceeded, boolean operationRunning);

		public abstract void onDeleteDone(boolean pendingDismiss, boolean opSucceeded, boolean operationRunning);

		public abstract void onDecryptDone(boolean pendingDismiss, boolean opSucceeded, boolean operationRunning);

		public abstract void onEncryptProgress(int progress, int total, boolean isSameType);

		void onEncryptFailed(String errorMsg);

		void onFileEncrypted(int paramInt);
	}
}
