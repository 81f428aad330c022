/*
 * Collects eighteen device fields and moves them through Jce streams, including guid and imei, CPU
 * data, a nested DeviceMemory, a BatteryInfo, locale, network type, carrier and a short flags
 * value. writeTo and readFrom walk the fields in the same order with the numbers 0 to 17, so a
 * field's number must change in both methods together. Constructors route every value through the
 * setters, and equals compares every field.
 */
package app.filesafe;

public final class MachineInfo extends JceStruct implements Cloneable {

	static int serialCounter = 0;
	static DeviceMemory defaultDevice;
	static int defaultFlag;
	static BatteryInfo defaultDisplay;
	public String guid = "";
	public String imei = "";
	public int sdkVersion = 0;
	public int cpuCount = 0;
	public String cpuModel = "";
	public String model = "";
	public DeviceMemory memory = null;
	public String board = "";
	public String serial = "";
	public int ramSize = 0;
	public int storageSize = 0;
	/**
	 * The only int field not starting at 0; it takes Priority.DEFAULT.value(), and readFrom passes
	 * this current value into the read of field 11.
	 */
	public int type = Priority.DEFAULT.value();
	public BatteryInfo battery = null;
	public String locale = "";
	public int cores = 0;
	public int networkType = 0;
	public String carrier = "";
	public short flags = 0;

	/**
	 * Re-applies each initializer through its setter, leaving strings empty, memory and battery
	 * null and type at the Priority default.
	 */
	public MachineInfo() {
		setGuid(guid);
		setImei(imei);
		setSdkVersion(sdkVersion);
		setCpuCount(cpuCount);
		setCpuModel(cpuModel);
		setModel(model);
		setMemory(memory);
		setBoard(board);
		setSerial(serial);
		setRamSize(ramSize);
		setStorageSize(storageSize);
		setType(type);
		setBattery(battery);
		setLocale(locale);
		setCores(cores);
		setNetworkType(networkType);
		setCarrier(carrier);
		setFlags(flags);
	}

	/**
	 * Takes all eighteen values in field order and stores them unchecked.
	 */
	public MachineInfo(String guidValue, String imeiValue,
			int sdkVersionValue, int cpuCountValue, String cpuModelValue,
			String modelValue, DeviceMemory memoryValue,
			String boardValue, String serialValue, int ramSizeValue,
			int storageSizeValue, int typeValue, BatteryInfo batteryValue,
			String localeValue, int coresValue, int networkTypeValue,
			String carrierValue, short flagsValue) {
		setGuid(guidValue);
		setImei(imeiValue);
		setSdkVersion(sdkVersionValue);
		setCpuCount(cpuCountValue);
		setCpuModel(cpuModelValue);
		setModel(modelValue);
		setMemory(memoryValue);
		setBoard(boardValue);
		setSerial(serialValue);
		setRamSize(ramSizeValue);
		setStorageSize(storageSizeValue);
		setType(typeValue);
		setBattery(batteryValue);
		setLocale(localeValue);
		setCores(coresValue);
		setNetworkType(networkTypeValue);
		setCarrier(carrierValue);
		setFlags(flagsValue);
	}

	public int getCpuCount() {
		return cpuCount;
	}

	public String getImei() {
		return imei;
	}

	public String getLocale() {
		return locale;
	}

	public void setSerial(String value) {
		serial = value;
	}

	public void setCores(int value) {
		cores = value;
	}

	public int getRamSize() {
		return ramSize;
	}

	public String className() {
		return "QQPIM.MachineInfo";
	}

	public void setMemory(DeviceMemory value) {
		memory = value;
	}

	public void setBattery(BatteryInfo value) {
		battery = value;
	}

	/**
	 * Only guid, imei and sdkVersion are read with true; fields 3 to 17 pass false. Each int or
	 * short read receives the field's current value as its first argument, so the value in place
	 * before the call is handed to the read.
	 */
	public void readFrom(JceInputStream is) {
		setGuid(is.f(0, true));
		setImei(is.f(1, true));
		setSdkVersion(is.b(sdkVersion, 2, true));
		setCpuCount(is.b(cpuCount, 3, false));
		setCpuModel(is.f(4, false));
		setModel(is.f(5, false));
		// A single DeviceMemory, created on the first read and kept in the static field, is passed
		// to every later read of field 6 across all instances.
		if (defaultDevice == null) {
			defaultDevice = new DeviceMemory();
		}
		setMemory((DeviceMemory) is.a(defaultDevice, 6, false));
		setBoard(is.f(7, false));
		setSerial(is.f(8, false));
		setRamSize(is.b(ramSize, 9, false));
		setStorageSize(is.b(storageSize, 10, false));
		setType(is.b(type, 11, false));
		// defaultDisplay holds the BatteryInfo passed to every read of field 12, created once on
		// first use.
		if (defaultDisplay == null) {
			defaultDisplay = new BatteryInfo();
		}
		setBattery((BatteryInfo) is.a(defaultDisplay, 12,
				false));
		setLocale(is.f(13, false));
		setCores(is.b(cores, 14, false));
		setNetworkType(is.b(networkType, 15, false));
		setCarrier(is.f(16, false));
		// flags is a short, so this read takes and returns a short to match setFlags.
		setFlags(is.b(flags, 17, false));
	}

	/**
	 * Writes in ascending number order. Primitives and the first two strings are always written,
	 * while the other strings and the two nested structs are skipped when null.
	 */
	public void writeTo(JceOutputStream os) {
		os.g(guid, 0);
		os.g(imei, 1);
		os.d(sdkVersion, 2);
		os.d(cpuCount, 3);
		if (cpuModel != null) {
			os.g(cpuModel, 4);
		}
		if (model != null) {
			os.g(model, 5);
		}
		if (memory != null) {
			os.a(memory, 6);
		}
		if (board != null) {
			os.g(board, 7);
		}
		if (serial != null) {
			os.g(serial, 8);
		}
		// ramSize, storageSize and type go out even when zero, as do cores, networkType and flags
		// below.
		os.d(ramSize, 9);
		os.d(storageSize, 10);
		os.d(type, 11);
		if (battery != null) {
			os.a(battery, 12);
		}
		if (locale != null) {
			os.g(locale, 13);
		}
		os.d(cores, 14);
		os.d(networkType, 15);
		if (carrier != null) {
			os.g(carrier, 16);
		}
		os.d(flags, 17);
	}

	public void setGuid(String value) {
		guid = value;
	}

	public void setCpuModel(String value) {
		cpuModel = value;
	}

	public void setSdkVersion(int value) {
		sdkVersion = value;
	}

	public void setModel(String value) {
		model = value;
	}

	public String getSerial() {
		return serial;
	}

	public void setBoard(String value) {
		board = value;
	}

	public void setCarrier(String value) {
		carrier = value;
	}

	public int getCores() {
		return cores;
	}

	public String fullName() {
		return "QQPIM.MachineInfo";
	}

	public void setFlags(short value) {
		flags = value;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public void setStorageSize(int value) {
		storageSize = value;
	}

	public void setType(int value) {
		type = value;
	}

	public void setNetworkType(int value) {
		networkType = value;
	}

	public String getGuid() {
		return guid;
	}

	public String getCpuModel() {
		return cpuModel;
	}

	/**
	 * The class implements Cloneable, so the catch serves only the assertion; with assertions
	 * disabled a failure would return null.
	 */
	public Object clone() {
		Object copy = null;
		try {
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return copy;
	}

	public String getModel() {
		return model;
	}

	public DeviceMemory getMemory() {
		return memory;
	}

	public String getBoard() {
		return board;
	}

	public int getStorageSize() {
		return storageSize;
	}

	public int getType() {
		return type;
	}

	public BatteryInfo getBattery() {
		return battery;
	}

	public int getNetworkType() {
		return networkType;
	}

	public String getCarrier() {
		return carrier;
	}

	public short getFlags() {
		return flags;
	}

	public boolean equals(Object o) {
		if (o instanceof MachineInfo) {
			MachineInfo other = (MachineInfo) o;
			// Compares all eighteen fields in declaration order and returns true only if
			// JceUtil.equals accepts every pair. The && chain stops at the first mismatch.
			if (JceUtil.equals(guid, other.guid)
					&& JceUtil.equals(imei, other.imei)
					&& JceUtil.equals(sdkVersion, other.sdkVersion)
					&& JceUtil.equals(cpuCount, other.cpuCount)
					&& JceUtil.equals(cpuModel, other.cpuModel)
					&& JceUtil.equals(model, other.model)
					&& JceUtil.equals(memory, other.memory)
					&& JceUtil.equals(board, other.board)
					&& JceUtil.equals(serial, other.serial)
					&& JceUtil.equals(ramSize, other.ramSize)
					&& JceUtil.equals(storageSize, other.storageSize)
					&& JceUtil.equals(type, other.type)
					&& JceUtil.equals(battery, other.battery)
					&& JceUtil.equals(locale, other.locale)
					&& JceUtil.equals(cores, other.cores)
					&& JceUtil.equals(networkType, other.networkType)
					&& JceUtil.equals(carrier, other.carrier)
					&& JceUtil.equals(flags, other.flags)) {
				return true;
			}
		}
		return false;
	}

	public void setImei(String value) {
		imei = value;
	}

	public void setLocale(String value) {
		locale = value;
	}

	// No key fields are defined, so every instance hashes to 0.
	public int hashCode() {
		// The exception exists only to print a stack trace on each call before returning 0, which
		// stays consistent with equals.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setCpuCount(int value) {
		cpuCount = value;
	}

	public void setRamSize(int value) {
		ramSize = value;
	}

}
