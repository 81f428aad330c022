/*
 * Sends file-safe requests to the in-process FileSafeService singleton and receives its replies
 * through a Messenger wrapped around clientHandler. init() registers that Messenger for broadcasts
 * and must run before any request. Each requestX wraps an Intent in a what=3 message and tags it
 * with a new task id, which the service uses to route that job's own replies. deInit() unregisters
 * the Messenger and clears the service Messenger.
 */
package app.filesafe;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class FileSafeServiceClient {
	private final String TAG = "FileSafeServiceBaseManager";
	/**
	 * Must be set before init(), since the client Messenger wraps it and every reply lands on it.
	 */
	protected Handler clientHandler;

	/**
	 * Static, so task ids are unique across all client instances in the process; the first id
	 * handed out is 1.
	 */
	private static AtomicInteger taskIdCounter = new AtomicInteger(0);

	protected Messenger clientMessenger;
	protected Messenger serviceMessenger;
	/**
	 * Id of this instance's latest request; each new request overwrites it.
	 */
	protected int currentTaskId = -1;

	/**
	 * Stops init() and deInit() from registering or unregistering twice.
	 */
	private boolean initFlag = false;

	public FileSafeServiceClient() {
	}

	public void init() {
		String log = "initFileSafeServiceManager mInitFlag = " + initFlag;

		if (!initFlag) {
			clientMessenger = new Messenger(clientHandler);
			String messengerLog = "mClientMessenger=" + clientMessenger;
			serviceMessenger = FileSafeService.getInstance().getMessenger();

			Intent intent = new Intent();
			intent.putExtra("extra_messenger", clientMessenger);
			Message msg = Message.obtain(null,
					1, intent);
			sendMessage(serviceMessenger, msg);
			initFlag = true;
		}
	}

	public void deInit() {
		String log = "deInitFileSafeServiceManager mInitFlag = " + initFlag;

		if (initFlag) {

			if (serviceMessenger != null) {
				Intent intent = new Intent();
				intent.putExtra("extra_messenger",
						clientMessenger);
				Message msg = Message.obtain(null,
						2, intent);
				// Sends the same clientMessenger that was registered, so the service can find and
				// remove it.
				sendMessage(serviceMessenger, msg);
				serviceMessenger = null;
			}

			initFlag = false;
		}

	}

	/**
	 * Returns false only on RemoteException.
	 */
	protected boolean sendMessage(Messenger dst, Message msg) {
		try {
			dst.send(msg);
		} catch (RemoteException e) {
			return false;
		}
		return true;
	}

	public void requestInit() {
		currentTaskId = taskIdCounter.incrementAndGet();

		Intent intent = new Intent();
		intent.putExtra("extra_action",
				"extra_action_init");
		intent.putExtra("extra_task_id", currentTaskId);
		intent.putExtra("extra_messenger", clientMessenger);

		Message msg = Message.obtain(null, 3,
				intent);
		sendMessage(serviceMessenger, msg);
	}

	public void requestEncry(ArrayList<FileInfo> fileInfos) {
		currentTaskId = taskIdCounter.incrementAndGet();

		Intent intent = new Intent();
		intent.putExtra("extra_action",
				"extra_action_encry");
		intent.putExtra("extra_fileinfo_list", fileInfos);
		intent.putExtra("extra_task_id", currentTaskId);
		intent.putExtra("extra_messenger", clientMessenger);

		Message msg = Message.obtain(null, 3,
				intent);
		sendMessage(serviceMessenger, msg);
	}

	public void requestDecry(ArrayList<FileCryptInfo> fileInfos) {
		currentTaskId = taskIdCounter.incrementAndGet();

		Intent intent = new Intent();
		intent.putExtra("extra_action",
				"extra_action_decry");
		intent.putExtra("extra_decry_file_fileCryptInfo_list",
				fileInfos);
		intent.putExtra("extra_task_id", currentTaskId);
		intent.putExtra("extra_messenger", clientMessenger);

		Message msg = Message.obtain(null, 3,
				intent);
		sendMessage(serviceMessenger, msg);
	}

	public void requestDelete(ArrayList<FileCryptInfo> fileInfos) {
		currentTaskId = taskIdCounter.incrementAndGet();

		Intent intent = new Intent();
		intent.putExtra("extra_action",
				"extra_action_delete");
		intent.putExtra(
				"extra_delete_file_fileCryptInfo_list",
				fileInfos);
		intent.putExtra("extra_task_id", currentTaskId);
		intent.putExtra("extra_messenger", clientMessenger);

		Message msg = Message.obtain(null, 3,
				intent);
		sendMessage(serviceMessenger, msg);
	}

	/**
	 * Carries no task id. The reply is a what=0 message sent straight to clientMessenger, with the
	 * lock type in arg1.
	 */
	public void requestServiceState() {
		Intent intent = new Intent();
		intent.putExtra("extra_action",
				"extra_action_get_service_state");
		intent.putExtra("extra_messenger", clientMessenger);
		Message msg = Message.obtain(null, 3,
				intent);
		sendMessage(serviceMessenger, msg);
	}

}
