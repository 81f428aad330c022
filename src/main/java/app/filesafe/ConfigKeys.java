package app.filesafe;

/**
 * Cloud conf files read through ScanService, by their update feature flag.
 */
public final class ConfigKeys {
	/** Apps whose file access the file safe watches. */
	public static final int SAFE_SOFT_LIST = 1 << 22;
	/** Apps with a known signed or unsigned update. */
	public static final int SIGNED_UPDATE_INFO = 1 << 21;
}
