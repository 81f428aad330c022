package app.filesafe;

/**
 * 
 * <ul>Releases the static secret dao instance.</ul>
 * 
 */
public abstract class PrivacyReleaser {
	public static void releaseSecretDao() {
		PrivacySecretDao.release();
	}
}
