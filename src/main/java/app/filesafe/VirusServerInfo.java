/*
 * Describes one server endpoint as eight stream fields numbered 0 to 7: host, an enabled flag,
 * version and port ints, url, path, a backup host and an int weight. Like VirusInfo, it pairs each
 * field with a setter that only assigns and calls that setter again after every direct store. It
 * also offers equals over all eight fields, a clone that delegates to super.clone, and a constant
 * hashCode.
 */
package app.filesafe;

public final class VirusServerInfo extends JceStruct implements Cloneable {

	public String host;
	public boolean enabled;
	public int version;
	public int port;
	public String url;
	public String path;
	public String backupHost;
	public int weight;

	public VirusServerInfo() {
		this.host = "";
		setHost(this.host);

		// enabled starts true and weight starts at 2; every other field starts empty or zero.
		this.enabled = true;
		setEnabled(this.enabled);

		this.version = 0;
		setVersion(this.version);

		this.port = 0;
		setPort(this.port);

		this.url = "";
		setUrl(this.url);

		this.path = "";
		setPath(this.path);

		this.backupHost = "";
		setBackupHost(this.backupHost);

		this.weight = 2;
		setWeight(this.weight);
	}

	/**
	 * The arguments are stored unchecked, null strings included.
	 */
	public VirusServerInfo(String host, boolean enabled, int version, int port,
			String url, String path, String backupHost, int weight) {
		this.host = host;
		setHost(this.host);

		this.enabled = enabled;
		setEnabled(this.enabled);

		this.version = version;
		setVersion(this.version);

		this.port = port;
		setPort(this.port);

		this.url = url;
		setUrl(this.url);

		this.path = path;
		setPath(this.path);

		this.backupHost = backupHost;
		setBackupHost(this.backupHost);

		this.weight = weight;
		setWeight(this.weight);
	}

	/**
	 * getClassName and getFullClassName return the same fixed string.
	 */
	public String getClassName() {
		return "QQPIM.VirusServerInfo";
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getHost() {
		return this.host;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return this.version;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getPort() {
		return this.port;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

	public void setBackupHost(String backupHost) {
		this.backupHost = backupHost;
	}

	public String getBackupHost() {
		return this.backupHost;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getWeight() {
		return this.weight;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// All eight fields are passed without null guards, so all five strings are handed over as
		// they are, null included.
		_os.g(this.host, 0);
		_os.b(this.enabled, 1);
		_os.d(this.version, 2);
		_os.d(this.port, 3);
		_os.g(this.url, 4);
		_os.g(this.path, 5);
		_os.g(this.backupHost, 6);
		_os.d(this.weight, 7);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.host = _is.f(0, true);
		this.setHost(this.host);
		this.enabled = _is.e(1, true);
		this.setEnabled(this.enabled);
		this.version = _is.b(this.version, 2, true);
		this.setVersion(this.version);
		this.port = _is.b(this.port, 3, true);
		this.setPort(this.port);
		this.url = _is.f(4, true);
		this.setUrl(this.url);
		this.path = _is.f(5, true);
		this.setPath(this.path);
		this.backupHost = _is.f(6, true);
		this.setBackupHost(this.backupHost);
		// weight is the only field read with false; a fresh instance passes its starting value of
		// 2 as the current value.
		this.weight = _is.b(this.weight, 7, false);
		this.setWeight(this.weight);
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// If super.clone throws, clone returns null unless assertions are enabled.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public String getFullClassName() {
		return "QQPIM.VirusServerInfo";
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof VirusServerInfo)) {
			return false;
		}
		VirusServerInfo t = (VirusServerInfo) o;
		// All eight fields are compared through JceUtil.equals; any argument that is not a
		// VirusServerInfo, null included, gives false.
		return true && JceUtil.equals(this.host, t.host)
				&& JceUtil.equals(this.enabled, t.enabled)
				&& JceUtil.equals(this.version, t.version)
				&& JceUtil.equals(this.port, t.port)
				&& JceUtil.equals(this.url, t.url)
				&& JceUtil.equals(this.path, t.path)
				&& JceUtil.equals(this.backupHost, t.backupHost)
				&& JceUtil.equals(this.weight, t.weight);
	}

	// No key fields are defined: the error is logged and 0 is returned.
	@Override
	public int hashCode() {
		// Each call prints a stack trace and returns 0, so every instance falls in the same hash
		// bucket.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
