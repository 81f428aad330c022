/*
 * Lazily creates one shared store of ScanResultItem2 records named "ignored_virus_record", using
 * double-checked locking on a volatile field so that concurrent first calls build only one
 * instance.
 */
package app.filesafe;

/**
 * 忽略的软件列表
 *
 */
public class IgnoredVirusRecord extends RecordStore<ScanResultItem2> {

	private static volatile IgnoredVirusRecord sInstance;

	public static IgnoredVirusRecord getInstance() {
		if (sInstance == null) {
			synchronized (IgnoredVirusRecord.class) {
				if (sInstance == null) {
					sInstance = new IgnoredVirusRecord();
				}
			}
		}

		return sInstance;
	}

	private IgnoredVirusRecord() {
		super("ignored_virus_record", ScanResultItem2.class);
	}
}
