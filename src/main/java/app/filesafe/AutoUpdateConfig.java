/*
 * Pairs an enabled flag with a configuration string: writeTo emits them under indices 0 and 1,
 * readFrom reads them back from the same indices, and equals compares both fields.
 */
package app.filesafe;

public final class AutoUpdateConfig extends JceStruct implements
		java.lang.Cloneable {

	public boolean enabled = true;

	public String configValue = "";

	/**
	 * Returns a fixed type string, the same one getTypeKey returns.
	 */
	public String getTypeName() {
		return "QQPIM.ConfAutoUpdate";
	}

	public String getTypeKey() {
		return "QQPIM.ConfAutoUpdate";
	}

	public AutoUpdateConfig() {
	}

	public AutoUpdateConfig(boolean enabled, String configValue) {
		this.enabled = enabled;
		this.configValue = configValue;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getConfigValue() {
		return configValue;
	}

	public void setConfigValue(String configValue) {
		this.configValue = configValue;
	}

	/**
	 * Two instances are equal when both enabled and configValue match. A null or
	 * non-AutoUpdateConfig argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof AutoUpdateConfig) {
			AutoUpdateConfig tmpObj = (AutoUpdateConfig) o;
			result = (JceUtil.equals(enabled, tmpObj.enabled) && JceUtil.equals(
					configValue, tmpObj.configValue));
		}

		return result;
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0 after a stack trace is printed, which stays consistent with
		// equals because equal objects share that hash.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public java.lang.Object clone() {
		java.lang.Object o = null;
		// If super.clone throws CloneNotSupportedException, null is returned; the assert only
		// fires when assertions are enabled.
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// enabled is written even when false; only configValue is skipped when null.
		_os.b(enabled, 0);
		if (configValue != null) {
			_os.g(configValue, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.enabled = _is.e(0, true);
		this.configValue = _is.f(1, false);
	}

}
