/*
 * Describes one entry as sixteen stream fields numbered 0 to 15: an id, a name, a type, a
 * severity, a description, a list of VirusFile entries, and ten more int or string settings. The
 * constructors and readFrom store each field and then call its matching setter. Each setter only
 * assigns, so the fields and setters can be used interchangeably. equals compares all sixteen
 * fields, clone delegates to super.clone, and hashCode returns a constant.
 */
package app.filesafe;

import java.util.ArrayList;

public final class VirusInfo extends JceStruct implements Cloneable {

	public int id;
	public String name;
	public int virusType;
	/**
	 * severity is a byte, so it holds only -128 to 127; the other numeric fields are ints.
	 */
	public byte severity;
	public String description;
	/**
	 * files starts null in the no-argument constructor; readFrom replaces it with the list the
	 * stream returns for field 5.
	 */
	public ArrayList<VirusFile> files;
	public int scanType;
	public int flags;
	public String label;
	public int score;
	public int priority;
	public int level;
	public int method;
	public String url;
	public int updateInterval;
	public int retryCount;

	/**
	 * Every string starts empty and every number starts at zero; only files starts null.
	 */
	public VirusInfo() {
		this.id = 0;
		setId(this.id);

		this.name = "";
		setName(this.name);

		this.virusType = 0;
		setVirusType(this.virusType);

		this.severity = 0;
		setSeverity(this.severity);

		this.description = "";
		setDescription(this.description);

		this.files = null;
		setFiles(this.files);

		this.scanType = 0;
		setScanType(this.scanType);

		this.flags = 0;
		setFlags(this.flags);

		this.label = "";
		setLabel(this.label);

		this.score = 0;
		setScore(this.score);

		this.priority = 0;
		setPriority(this.priority);

		this.level = 0;
		setLevel(this.level);

		this.method = 0;
		setMethod(this.method);

		this.url = "";
		setUrl(this.url);

		this.updateInterval = 0;
		setUpdateInterval(this.updateInterval);

		this.retryCount = 0;
		setRetryCount(this.retryCount);
	}

	/**
	 * Stores each argument as given, including null strings or a null files list; no argument is
	 * checked.
	 */
	public VirusInfo(int id, String name, int virusType, byte severity,
			String description, ArrayList<VirusFile> files, int scanType,
			int flags, String label, int score, int priority, int level,
			int method, String url, int updateInterval, int retryCount) {
		this.id = id;
		setId(this.id);

		this.name = name;
		setName(this.name);

		this.virusType = virusType;
		setVirusType(this.virusType);

		this.severity = severity;
		setSeverity(this.severity);

		this.description = description;
		setDescription(this.description);

		this.files = files;
		setFiles(this.files);

		this.scanType = scanType;
		setScanType(this.scanType);

		this.flags = flags;
		setFlags(this.flags);

		this.label = label;
		setLabel(this.label);

		this.score = score;
		setScore(this.score);

		this.priority = priority;
		setPriority(this.priority);

		this.level = level;
		setLevel(this.level);

		this.method = method;
		setMethod(this.method);

		this.url = url;
		setUrl(this.url);

		this.updateInterval = updateInterval;
		setUpdateInterval(this.updateInterval);

		this.retryCount = retryCount;
		setRetryCount(this.retryCount);
	}

	/**
	 * getClassName and getFullClassName return the same fixed string.
	 */
	public String getClassName() {
		return "QQPIM.VirusInfo";
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setVirusType(int virusType) {
		this.virusType = virusType;
	}

	public int getVirusType() {
		return this.virusType;
	}

	public void setSeverity(byte severity) {
		this.severity = severity;
	}

	public byte getSeverity() {
		return this.severity;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setFiles(ArrayList<VirusFile> files) {
		this.files = files;
	}

	public ArrayList<VirusFile> getFiles() {
		return this.files;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	public int getScanType() {
		return this.scanType;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getFlags() {
		return this.flags;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return this.score;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return this.priority;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return this.level;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public int getMethod() {
		return this.method;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUpdateInterval(int updateInterval) {
		this.updateInterval = updateInterval;
	}

	public int getUpdateInterval() {
		return this.updateInterval;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getRetryCount() {
		return this.retryCount;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.d(this.id, 0);
		_os.g(this.name, 1);
		_os.d(this.virusType, 2);
		_os.e(this.severity, 3);
		_os.g(this.description, 4);
		// name, description, files and all the ints are passed without a guard; only label and url
		// are skipped when null.
		_os.b(this.files, 5);
		_os.d(this.scanType, 6);
		_os.d(this.flags, 7);
		if (this.label != null) {
			_os.g(this.label, 8);
		}
		_os.d(this.score, 9);
		_os.d(this.priority, 10);
		_os.d(this.level, 11);
		_os.d(this.method, 12);
		if (this.url != null) {
			_os.g(this.url, 13);
		}
		_os.d(this.updateInterval, 14);
		_os.d(this.retryCount, 15);
	}

	/**
	 * Package-private, unlike the private sample caches in the other classes, and built once on
	 * the first readFrom of any VirusInfo.
	 */
	static ArrayList<VirusFile> defaultFiles;

	@Override
	public void readFrom(JceInputStream _is) {
		// Fields 0 to 5 are read with true and fields 6 to 15 with false. Each primitive read
		// receives the field's current value, which is the constructor's zero on a fresh instance.
		this.id = _is.b(this.id, 0, true);
		this.setId(this.id);
		this.name = _is.f(1, true);
		this.setName(this.name);
		this.virusType = _is.b(this.virusType, 2, true);
		this.setVirusType(this.virusType);
		// severity is passed as a byte here, matching the byte value writeTo passes for field 3.
		this.severity = _is.b(this.severity, 3, true);
		this.setSeverity(this.severity);
		this.description = _is.f(4, true);
		this.setDescription(this.description);
		// Sample list with one element so the stream knows the element type.
		if (defaultFiles == null) {
			defaultFiles = new ArrayList<VirusFile>();
			VirusFile sampleFile = new VirusFile();
			defaultFiles .add(sampleFile);
		}
		// The cast depends on the stream returning an ArrayList of VirusFile built from the
		// one-element sample.
		this.files = (ArrayList<VirusFile>) _is.d(defaultFiles, 5, true);
		this.setFiles(this.files);
		this.scanType = _is.b(this.scanType, 6, false);
		this.setScanType(this.scanType);
		this.flags = _is.b(this.flags, 7, false);
		this.setFlags(this.flags);
		this.label = _is.f(8, false);
		this.setLabel(this.label);
		this.score = _is.b(this.score, 9, false);
		this.setScore(this.score);
		this.priority = _is.b(this.priority, 10, false);
		this.setPriority(this.priority);
		this.level = _is.b(this.level, 11, false);
		this.setLevel(this.level);
		this.method = _is.b(this.method, 12, false);
		this.setMethod(this.method);
		this.url = _is.f(13, false);
		this.setUrl(this.url);
		// updateInterval and retryCount, fields 14 and 15, are read last. A new field needs a new
		// number in both writeTo and readFrom, and in equals.
		this.updateInterval = _is.b(this.updateInterval, 14, false);
		this.setUpdateInterval(this.updateInterval);
		this.retryCount = _is.b(this.retryCount, 15, false);
		this.setRetryCount(this.retryCount);
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// A CloneNotSupportedException trips the assert only when assertions are enabled;
			// otherwise clone returns null.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public String getFullClassName() {
		return "QQPIM.VirusInfo";
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof VirusInfo)) {
			return false;
		}
		VirusInfo t = (VirusInfo) o;
		// Each pair of fields goes through JceUtil.equals, including the files lists. A
		// non-VirusInfo argument or null returns false at once.
		return true && JceUtil.equals(this.id, t.id) && JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.virusType, t.virusType)
				&& JceUtil.equals(this.severity, t.severity)
				&& JceUtil.equals(this.description, t.description)
				&& JceUtil.equals(this.files, t.files)
				&& JceUtil.equals(this.scanType, t.scanType)
				&& JceUtil.equals(this.flags, t.flags)
				&& JceUtil.equals(this.label, t.label)
				&& JceUtil.equals(this.score, t.score)
				&& JceUtil.equals(this.priority, t.priority)
				&& JceUtil.equals(this.level, t.level)
				&& JceUtil.equals(this.method, t.method)
				&& JceUtil.equals(this.url, t.url)
				&& JceUtil.equals(this.updateInterval, t.updateInterval)
				&& JceUtil.equals(this.retryCount, t.retryCount);
	}

	// No key fields are defined: the error is logged and 0 is returned.
	@Override
	public int hashCode() {
		// Every call prints a stack trace and returns 0, so each hash computed for a VirusInfo key
		// logs once, and all instances share one hash value.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
