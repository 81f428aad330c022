/*
 * Lazily created singleton store of ScanResultItem2 records named "virus_record". It can notify
 * one listener when removeAndNotify drops a key. The listener is held through a WeakReference, so
 * the store does not keep it alive. A collected or cleared listener simply gets no calls.
 */
package app.filesafe;

import java.lang.ref.WeakReference;

/**
 * 扫描出的软件列表
 */
public class VirusRecord extends RecordStore<ScanResultItem2> {

	private static volatile VirusRecord sInstance;
	/**
	 * Only one listener is kept, and setListener replaces any earlier one.
	 */
	private WeakReference<VirusRecordListener> listenerRef;

	public static VirusRecord getInstance() {
		if (sInstance == null) {
			synchronized (VirusRecord.class) {
				if (sInstance == null) {
					sInstance = new VirusRecord();
				}
			}
		}
		return sInstance;
	}

	public void setListener(VirusRecordListener listener) {
		this.listenerRef = new WeakReference<VirusRecordListener>(
				listener);
	}

	public void clearListener() {
		listenerRef = null;
	}

	private VirusRecord() {
		super("virus_record", ScanResultItem2.class);
	}

	/**
	 * The record is always removed, but the callback is skipped when ignoreType equals the
	 * listener's scanType. For example, with scanType 1, removeAndNotify(key, 1) is silent and
	 * removeAndNotify(key, 2) calls onRemoved.
	 */
	public void removeAndNotify(String key, int ignoreType) {
		remove(key);
		if (listenerRef != null) {
			VirusRecordListener listener = listenerRef.get();
			if (listener != null && ignoreType != listener.scanType) {
				listener.onRemoved(key);
			}
		}
	}

	public abstract static class VirusRecordListener {

		public int scanType = -1;

		public VirusRecordListener(int type) {
			scanType = type;
		}

		public void onRemoved(String key) {
		}
	}
}
