/*
 * Keeps a process-wide list of lock listeners behind the public static lock. Registration first
 * makes plugin call 136 and stores the listener only when that call returns -16. Notification then
 * calls each stored listener under the same lock.
 */
package app.filesafe;

import android.os.Bundle;

import java.util.ArrayList;

public class ListenerRegistry {
	
	private static ListenerRegistry instance = null;

	public static final Object lock = new Object();
	
	private ArrayList<LockListener> listeners;

	public static ListenerRegistry getInstance() {
		// The same lock guards both creation of the instance and the list, so registration,
		// removal and notification never overlap.
		synchronized (lock) {
			if (instance == null) {
				instance = new ListenerRegistry();
			}
			return instance;
		}
	}

	private ListenerRegistry() {
		listeners = new ArrayList<LockListener>();
	}

	public boolean registerListener(LockListener listener) {
		Bundle bundle = new Bundle();
		Bundle result = new Bundle();
		bundle.putInt("todo", 8847373);
		boolean success = true;
		
		synchronized (lock) {
			int res = FileSafePlugin.getInstance().callPlugin(136, bundle, result);
 			if (res == -16) {
				// Only the -16 reply stores the listener.
				addListener(listener);
				success = false;
			}
		}
		
		return success;
	}

	private boolean addListener(LockListener listener) {
		boolean success = true;
		
		// A listener that is already present is not added a second time.
		if (listeners.contains(listener)) {
			success = false;
		} else {
			listeners.add(listener);
		}
		
		return success;
	}


	public boolean unregisterListener(LockListener listener) {
		boolean success = false;
		
		synchronized (lock) {
			success = listeners.remove(listener);
		}
		
		return success;
	}

	public void notifyListeners(boolean status) {
		synchronized (lock) {
			// The list is walked while locked, so a listener must not unregister from inside
			// onLockChanged; removing during the loop would throw ConcurrentModificationException.
			for (LockListener listener : listeners) {
				listener.onLockChanged(status);
			}
		}
	}

	public static interface LockListener {
		void onLockChanged(boolean locked);
	}
	
}
