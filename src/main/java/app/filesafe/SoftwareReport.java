/*
 * Gathers a whole report about one app as stream fields 0 to 21. It holds the app's names and
 * timestamp, a list of ReportPart blocks, nested ReportInfo, ReportDetail and ReportHeader
 * structs, a list of AppInfo entries, a list of ReportExtra items and many optional strings.
 * writeTo passes the fields in numeric order and skips most null references; readFrom reads them
 * back in the same order. Nested structs and lists are read by handing the stream a cached sample
 * of the right type, which is built once per class on the first read.
 */
package app.filesafe;

import java.util.ArrayList;

public final class SoftwareReport extends JceStruct implements Cloneable {

	public String packageName;
	public String appName;
	public String versionName;
	public long timestamp;
	/**
	 * Unlike entries and extras, parts is passed to the stream even when null. The constructor
	 * leaves it null, so a fresh instance hands null to the stream for field 4.
	 */
	public ArrayList<ReportPart> parts;
	public String extra;
	public String content;
	public String description;
	public ReportInfo info;
	public ReportDetail detail;
	public ReportHeader header;
	private String footer;
	public ArrayList<AppInfo> entries;
	public long duration;
	public String remark;
	public String category;
	public String tag;
	public String note;
	public String comment;
	private String extraInfo;
	private String trailer;
	public ArrayList<ReportExtra> extras;

	public SoftwareReport() {
		this.packageName = "";
		this.appName = "";
		this.versionName = "";
		this.timestamp = 0L;
		this.parts = null;
		this.extra = "";
		this.content = "";
		this.description = "";
		this.info = null;
		this.detail = null;
		this.header = null;
		this.footer = "";
		this.entries = null;
		this.duration = 0L;
		this.remark = "";
		this.category = "";
		this.tag = "";
		this.note = "";
		this.comment = "";
		this.extraInfo = "";
		this.trailer = "";
		this.extras = null;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		// packageName, timestamp, parts and duration are the only fields passed without a null
		// guard; every other field is skipped when null.
		_os.g(this.packageName, 0);
		if (this.appName != null) {
			_os.g(this.appName, 1);
		}
		if (this.versionName != null) {
			_os.g(this.versionName, 2);
		}
		_os.c(this.timestamp, 3);
		_os.b(this.parts, 4);
		if (this.extra != null) {
			_os.g(this.extra, 5);
		}
		if (this.content != null) {
			_os.g(this.content, 6);
		}
		if (this.description != null) {
			_os.g(this.description, 7);
		}
		if (this.info != null) {
			_os.a(this.info, 8);
		}
		if (this.detail != null) {
			_os.a(this.detail, 9);
		}
		if (this.header != null) {
			_os.a(this.header, 10);
		}
		if (this.footer != null) {
			_os.g(this.footer, 11);
		}
		if (this.entries != null) {
			_os.b(this.entries, 12);
		}
		_os.c(this.duration, 13);
		if (this.remark != null) {
			_os.g(this.remark, 14);
		}
		if (this.category != null) {
			_os.g(this.category, 15);
		}
		if (this.tag != null) {
			_os.g(this.tag, 16);
		}
		if (this.note != null) {
			_os.g(this.note, 17);
		}
		if (this.comment != null) {
			_os.g(this.comment, 18);
		}
		if (this.extraInfo != null) {
			_os.g(this.extraInfo, 19);
		}
		if (this.trailer != null) {
			_os.g(this.trailer, 20);
		}
		if (this.extras != null) {
			_os.b(this.extras, 21);
		}
	}

	// Sample instances that tell the stream which types to read.
	private static ArrayList<ReportPart> defaultParts;
	private static ReportInfo defaultInfo;
	private static ReportDetail defaultDetail;
	private static ReportHeader defaultHeader;
	private static ArrayList<AppInfo> defaultEntries;
	private static ArrayList<ReportExtra> defaultExtras;

	@Override
	public final void readFrom(JceInputStream _is) {
		this.packageName = _is.f(0, true);
		this.appName = _is.f(1, false);
		this.versionName = _is.f(2, false);
		this.timestamp = _is.b(this.timestamp, 3, true);
		// Each static sample is created on the first readFrom of any instance and shared by all
		// later reads; each sample list gets exactly one default element.
		if (defaultParts == null) {
			defaultParts = new ArrayList<ReportPart>();
			ReportPart samplePart = new ReportPart();
			defaultParts .add(samplePart);
		}
		// parts is the only list or struct read with true; info, detail, header, entries and
		// extras all use false, matching their null guards in writeTo.
		this.parts = (ArrayList<ReportPart>) _is.d(defaultParts, 4,
				true);
		this.extra = _is.f(5, false);
		this.content = _is.f(6, false);
		this.description = _is.f(7, false);
		if (defaultInfo == null) {
			defaultInfo = new ReportInfo();
		}
		// The cast depends on the stream returning a ReportInfo built from the sample passed in;
		// detail and header follow the same pattern with their own samples.
		this.info = (ReportInfo) _is.a(defaultInfo, 8, false);
		if (defaultDetail == null) {
			defaultDetail = new ReportDetail();
		}
		this.detail = (ReportDetail) _is.a(defaultDetail, 9, false);
		if (defaultHeader == null) {
			defaultHeader = new ReportHeader();
		}
		this.header = (ReportHeader) _is.a(defaultHeader, 10, false);
		this.footer = _is.f(11, false);
		if (defaultEntries == null) {
			defaultEntries = new ArrayList<AppInfo>();
			AppInfo sampleEntry = new AppInfo();
			defaultEntries .add(sampleEntry);
		}
		this.entries = (ArrayList<AppInfo>) _is.d(defaultEntries, 12,
				false);
		this.duration = _is.b(this.duration, 13, false);
		this.remark = _is.f(14, false);
		this.category = _is.f(15, false);
		this.tag = _is.f(16, false);
		this.note = _is.f(17, false);
		this.comment = _is.f(18, false);
		this.extraInfo = _is.f(19, false);
		this.trailer = _is.f(20, false);
		if (defaultExtras == null) {
			defaultExtras = new ArrayList<ReportExtra>();
			ReportExtra sampleExtra = new ReportExtra();
			defaultExtras .add(sampleExtra);
		}
		this.extras = (ArrayList<ReportExtra>) _is.d(
				defaultExtras, 21, false);
	}
}
