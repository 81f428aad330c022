/*
 * Wraps a scanner result entity with a category and user flags, and persists it through a
 * RecordCodec. readFrom must read exactly the fields writeTo writes, in the same order with the
 * same types; otherwise every later value is misread. Of the local flags, only ignored is stored,
 * as the last field. checked and isHandled are lost on reload. getKey picks an identity by
 * priority, and equals compares those keys.
 */
package app.filesafe;

import pelmelix.fg.module.qscanner.QScanResultEntity;

/**
 * 扫描结果记录项
 */
public class ScanResultItem2 implements StorableRecord {

	public boolean checked = false;

	public boolean ignored = false;

	/** Set once the user handled the item in this session; not stored. */
	public boolean isHandled = false;

	public int category = -1;

	public QScanResultEntity scanResult;

	private final String specialKeyPrefix = "special_";

	private final String flawKeyPrefix = "flaw_";

	public ScanResultItem2() {

	}

	public ScanResultItem2(QScanResultEntity scanResult, int category) {
		this.scanResult = scanResult;
		this.category = category;
	}

	/**
	 * An app entry needs a package name and bha of 0 or 1. A file entry (below) needs afA and bha
	 * of 2, so the two never both hold.
	 */
	public boolean isAppEntry() {
		return scanResult.packageName != null
				&& (scanResult.bha == 0 || scanResult.bha == 1);
	}

	public boolean isFileEntry() {
		return scanResult.afA != null && scanResult.bha == 2;
	}

	@Override
	public String getKey() {
		String key = null;
		// Priority example: chk 3 gives "flaw_3" whatever the other fields are. With chk -1 and
		// chj 5 the key is "special_5". Failing both, bha picks the package name or afA. Any other
		// bha leaves the key null.
		if (scanResult.chk != -1) { // 系统漏洞
			key = flawKeyPrefix + scanResult.chk;
		} else if (scanResult.chj != -1) { // 特殊项
			key = specialKeyPrefix + scanResult.chj;
		} else if (scanResult.bha == 0 || scanResult.bha == 1) { // 应用
			key = scanResult.packageName;
		} else if (scanResult.bha == 2) { // 文件
			key = scanResult.afA;
		}
		return key;
	}

	@Override
	public void readFrom(RecordCodec codec) {

		// A fresh entity is filled and assigned only after every field is read, so a codec failure
		// part way through leaves the old scanResult in place.
		QScanResultEntity result = new QScanResultEntity();

		category = codec.readInt();
		result.packageName = codec.readString();
		result.abg = codec.readString();
		result.S = codec.readString();
		result.versionCode = codec.readInt();
		result.afA = codec.readString();
		result.bha = codec.readInt();
		result.bgZ = codec.readString();
		result.bv = codec.readInt();
		result.type = codec.readInt();
		result.aF = codec.readInt();
		result.aeO = codec.readInt();
		result.chf = codec.readInt();
		result.name = codec.readString();
		result.label = codec.readString();
		result.chg = codec.readString();
		result.h = codec.readString();
		result.chh = codec.readString();
		result.chi = codec.readStringList();
		result.chj = codec.readInt();
		result.chk = codec.readInt();
		result.chn = codec.readBoolean();
		result.cho = codec.readBoolean();
		result.chl = codec.readBoolean();
		result.chm = codec.readBoolean();

		scanResult = result;

		// ignored comes after all entity fields, matching its position in writeTo.
		ignored = codec.readBoolean();
	}

	@Override
	public void writeTo(RecordCodec codec) {
		codec.writeInt(category);
		codec.writeString(scanResult.packageName);
		codec.writeString(scanResult.abg);
		codec.writeString(scanResult.S);
		codec.writeInt(scanResult.versionCode);
		codec.writeString(scanResult.afA);
		codec.writeInt(scanResult.bha);
		codec.writeString(scanResult.bgZ);
		codec.writeInt(scanResult.bv);
		codec.writeInt(scanResult.type);
		codec.writeInt(scanResult.aF);
		codec.writeInt(scanResult.aeO);
		codec.writeInt(scanResult.chf);
		codec.writeString(scanResult.name);
		codec.writeString(scanResult.label);
		codec.writeString(scanResult.chg);
		codec.writeString(scanResult.h);
		codec.writeString(scanResult.chh);
		codec.writeStringList(scanResult.chi);
		codec.writeInt(scanResult.chj);
		codec.writeInt(scanResult.chk);
		codec.writeBoolean(scanResult.chn);
		codec.writeBoolean(scanResult.cho);
		codec.writeBoolean(scanResult.chl);
		codec.writeBoolean(scanResult.chm);

		codec.writeBoolean(ignored);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ScanResultItem2) {
			String key = getKey();
			String objKey = ((ScanResultItem2) o).getKey();
			// An item also equals a plain String equal to its key, so a lookup can pass either a
			// key or an item.
			return key.equals(objKey);
		} else if (o instanceof String) {
			String key = getKey();
			String objKey = (String) o;
			return key.equals(objKey);
		} else {
			return false;
		}
	}
}
