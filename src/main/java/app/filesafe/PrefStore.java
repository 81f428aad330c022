package app.filesafe;

import android.content.SharedPreferences;

/**
 * 偏好设置，键名以实例名为前缀
 */
public final class PrefStore {

	private static com.tencent.pluginsdk.BasePlugin pluginContext;

	/**
	 * Must be called before any PrefStore is constructed. The constructor reads prefs from this
	 * context and throws NullPointerException while it is null.
	 */
	public static void setPluginContext(com.tencent.pluginsdk.BasePlugin context) {
		pluginContext = context;
	}

	private String mName;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/**
	 * Creates a {@link PrefStore} instance.
	 * 
	 * @param name
	 *            the key prefix
	 */
	public PrefStore(String name) {
		// Every instance shares the plugin's one SharedPreferences. The name only separates key
		// spaces.
		this.mName = name;
		this.prefs = pluginContext.getPreferences();
		this.editor = prefs.edit();
	}

	/**
	 * Returns a prefix for a key name.
	 * 
	 * @param key
	 * @return the result
	 */
	private String prefixKey(String key) {
		// Example: name "VirusKillerCommon" and key "scan_mode" give
		// "VirusKillerCommon.scan_mode".
		return mName + "." + key;
	}

	/**
	 * Gets a string object.
	 * 
	 * @param key
	 * @param defValue
	 * @return a string
	 */
	public String getString(String key, String defValue) {
		return prefs.getString(prefixKey(key), defValue);
	}

	/**
	 * Makes the changes committed.
	 */
	public boolean commit() {
		// Writes every change put with commit false since the last commit, in one synchronous
		// write. Returns false if saving fails.
		return editor.commit();
	}

	/**
	 * With commit false, the change only waits on the editor. Getters read prefs, so they see the
	 * old value until a commit.
	 */
	private void commitIfNeeded(boolean commit) {
		if (commit) {
			editor.commit();
		}
	}

	/**
	 * Puts a string object.
	 * 
	 * @param key
	 * @param value
	 * @param commit
	 */
	public void putString(String key, String value, boolean commit) {
		editor.putString(prefixKey(key), value);
		commitIfNeeded(commit);
	}

	/**
	 * Gets a boolean object.
	 * 
	 * @param key
	 * @param defValue
	 * @return a boolean object
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(prefixKey(key), defValue);
	}

	/**
	 * Puts a boolean object.
	 * 
	 * @param key
	 * @param value
	 * @param commit
	 */
	public void putBoolean(String key, boolean value, boolean commit) {
		editor.putBoolean(prefixKey(key), value);
		commitIfNeeded(commit);
	}

	/**
	 * Gets an integer object.
	 * 
	 * @param key
	 * @param defValue
	 * @return an integer object
	 */
	public int getInt(String key, int defValue) {
		return prefs.getInt(prefixKey(key), defValue);
	}

	/**
	 * Puts an integer object.
	 * 
	 * @param key
	 * @param value
	 * @param commit
	 */
	public void putInt(String key, int value, boolean commit) {
		editor.putInt(prefixKey(key), value);
		commitIfNeeded(commit);
	}

	/**
	 * Gets a long integer object.
	 * 
	 * @param key
	 * @param defValue
	 * @return a long integer object
	 */
	public long getLong(String key, long defValue) {
		return prefs.getLong(prefixKey(key), defValue);
	}

	/**
	 * Puts a long integer object.
	 * 
	 * @param key
	 * @param value
	 * @param commit
	 */
	public void putLong(String key, long value, boolean commit) {
		editor.putLong(prefixKey(key), value);
		commitIfNeeded(commit);
	}
}
