package app.filesafe;

/**
 * Wire struct with tags 0 to 17, written in ascending tag order. Only guid, imei and sdkVersion
 * (tags 0 to 2) are required on read; every other tag is optional. Tag numbers in readFrom and
 * writeTo must stay matched.
 */
public final class MachineInfo extends JceStruct implements Cloneable {

	static int serialCounter = 0;
	/**
	 * Templates that tell the input stream which struct type to decode at tags 6 and 12. Each is
	 * created on the first read and then reused by every instance.
	 */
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
	 * Starts at Priority.DEFAULT's value rather than 0, so an unset type is still written with
	 * that value at tag 11.
	 */
	public int type = Priority.DEFAULT.value();
	public BatteryInfo battery = null;
	public String locale = "";
	public int cores = 0;
	public int networkType = 0;
	public String carrier = "";
	public short flags = 0;

	/**
	 * Reassigns each field initializer through its setter. This leaves memory and battery null and
	 * type at the Priority.DEFAULT value.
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

	public MachineInfo(String paramString1, String paramString2,
			int paramInt1, int paramInt2, String paramString3,
			String paramString4, DeviceMemory paramDeviceMemory,
			String paramString5, String paramString6, int paramInt3,
			int paramInt4, int paramInt5, BatteryInfo paramBatteryInfo,
			String paramString7, int paramInt6, int paramInt7,
			String paramString8, short paramShort) {
		setGuid(paramString1);
		setImei(paramString2);
		setSdkVersion(paramInt1);
		setCpuCount(paramInt2);
		setCpuModel(paramString3);
		setModel(paramString4);
		setMemory(paramDeviceMemory);
		setBoard(paramString5);
		setSerial(paramString6);
		setRamSize(paramInt3);
		setStorageSize(paramInt4);
		setType(paramInt5);
		setBattery(paramBatteryInfo);
		setLocale(paramString7);
		setCores(paramInt6);
		setNetworkType(paramInt7);
		setCarrier(paramString8);
		setFlags(paramShort);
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

	public void setSerial(String paramString) {
		serial = paramString;
	}

	public void setCores(int paramInt) {
		cores = paramInt;
	}

	public int getRamSize() {
		return ramSize;
	}

	public String className() {
		return "QQPIM.MachineInfo";
	}

	public void setMemory(DeviceMemory paramDeviceMemory) {
		memory = paramDeviceMemory;
	}

	public void setBattery(BatteryInfo paramBatteryInfo) {
		battery = paramBatteryInfo;
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		setGuid(paramJceInputStream.f(0, true));
		setImei(paramJceInputStream.f(1, true));
		setSdkVersion(paramJceInputStream.b(sdkVersion, 2, true));
		// Each numeric read passes the field's current value as its fallback, so an absent
		// optional tag keeps the existing value. For example, type keeps Priority.DEFAULT's value
		// when tag 11 is missing.
		setCpuCount(paramJceInputStream.b(cpuCount, 3, false));
		setCpuModel(paramJceInputStream.f(4, false));
		setModel(paramJceInputStream.f(5, false));
		if (defaultDevice == null) {
			defaultDevice = new DeviceMemory();
		}
		setMemory((DeviceMemory) paramJceInputStream.a(defaultDevice, 6, false));
		setBoard(paramJceInputStream.f(7, false));
		setSerial(paramJceInputStream.f(8, false));
		setRamSize(paramJceInputStream.b(ramSize, 9, false));
		setStorageSize(paramJceInputStream.b(storageSize, 10, false));
		setType(paramJceInputStream.b(type, 11, false));
		if (defaultDisplay == null) {
			defaultDisplay = new BatteryInfo();
		}
		setBattery((BatteryInfo) paramJceInputStream.a(defaultDisplay, 12,
				false));
		setLocale(paramJceInputStream.f(13, false));
		setCores(paramJceInputStream.b(cores, 14, false));
		setNetworkType(paramJceInputStream.b(networkType, 15, false));
		setCarrier(paramJceInputStream.f(16, false));
		setFlags(paramJceInputStream.b(flags, 17, false));
	}

	public void writeTo(JceOutputStream paramJceOutputStream) {
		// guid and imei have no null guard and are required by readFrom, so they must be set
		// before writing. Numeric fields are always written, even when they are zero.
		paramJceOutputStream.g(guid, 0);
		paramJceOutputStream.g(imei, 1);
		paramJceOutputStream.d(sdkVersion, 2);
		paramJceOutputStream.d(cpuCount, 3);
		// Null strings and structs are omitted, which leaves their tags absent; readFrom reads all
		// of these as optional.
		if (cpuModel != null) {
			paramJceOutputStream.g(cpuModel, 4);
		}
		if (model != null) {
			paramJceOutputStream.g(model, 5);
		}
		if (memory != null) {
			paramJceOutputStream.a(memory, 6);
		}
		if (board != null) {
			paramJceOutputStream.g(board, 7);
		}
		if (serial != null) {
			paramJceOutputStream.g(serial, 8);
		}
		paramJceOutputStream.d(ramSize, 9);
		paramJceOutputStream.d(storageSize, 10);
		paramJceOutputStream.d(type, 11);
		if (battery != null) {
			paramJceOutputStream.a(battery, 12);
		}
		if (locale != null) {
			paramJceOutputStream.g(locale, 13);
		}
		paramJceOutputStream.d(cores, 14);
		paramJceOutputStream.d(networkType, 15);
		if (carrier != null) {
			paramJceOutputStream.g(carrier, 16);
		}
		paramJceOutputStream.d(flags, 17);
	}

	public void setGuid(String paramString) {
		guid = paramString;
	}

	public void setCpuModel(String paramString) {
		cpuModel = paramString;
	}

	public void setSdkVersion(int paramInt) {
		sdkVersion = paramInt;
	}

	public void setModel(String paramString) {
		model = paramString;
	}

	public String getSerial() {
		return serial;
	}

	public void setBoard(String paramString) {
		board = paramString;
	}

	public void setCarrier(String paramString) {
		carrier = paramString;
	}

	public int getCores() {
		return cores;
	}

	public String fullName() {
		return "QQPIM.MachineInfo";
	}

	public void setFlags(short paramShort) {
		flags = paramShort;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public void setStorageSize(int paramInt) {
		storageSize = paramInt;
	}

	public void setType(int paramInt) {
		type = paramInt;
	}

	public void setNetworkType(int paramInt) {
		networkType = paramInt;
	}

	public String getGuid() {
		return guid;
	}

	public String getCpuModel() {
		return cpuModel;
	}

	/**
	 * Shallow copy, so memory and battery are shared with the original. Returns null if
	 * Object.clone refuses.
	 */
	public Object clone() {
		Object localObject = null;
		try {
			localObject = super.clone();
		} catch (CloneNotSupportedException localCloneNotSupportedException) {
			assert false;
		}
		return localObject;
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

	/**
	 * Compares all 18 fields, including the nested structs; a null argument gives false.
	 */
	public boolean equals(Object paramObject) {
		if (paramObject instanceof MachineInfo) {
			MachineInfo localMachineInfo = (MachineInfo) paramObject;
			if (JceUtil.equals(guid, localMachineInfo.guid)
					&& JceUtil.equals(imei, localMachineInfo.imei)
					&& JceUtil.equals(sdkVersion, localMachineInfo.sdkVersion)
					&& JceUtil.equals(cpuCount, localMachineInfo.cpuCount)
					&& JceUtil.equals(cpuModel, localMachineInfo.cpuModel)
					&& JceUtil.equals(model, localMachineInfo.model)
					&& JceUtil.equals(memory, localMachineInfo.memory)
					&& JceUtil.equals(board, localMachineInfo.board)
					&& JceUtil.equals(serial, localMachineInfo.serial)
					&& JceUtil.equals(ramSize, localMachineInfo.ramSize)
					&& JceUtil.equals(storageSize, localMachineInfo.storageSize)
					&& JceUtil.equals(type, localMachineInfo.type)
					&& JceUtil.equals(battery, localMachineInfo.battery)
					&& JceUtil.equals(locale, localMachineInfo.locale)
					&& JceUtil.equals(cores, localMachineInfo.cores)
					&& JceUtil.equals(networkType, localMachineInfo.networkType)
					&& JceUtil.equals(carrier, localMachineInfo.carrier)
					&& JceUtil.equals(flags, localMachineInfo.flags)) {
				return true;
			}
		}
		return false;
	}

	public void setImei(String paramString) {
		imei = paramString;
	}

	public void setLocale(String paramString) {
		locale = paramString;
	}

	// No key fields are defined, so every instance hashes to 0.
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return 0;
	}

	public void setCpuCount(int paramInt) {
		cpuCount = paramInt;
	}

	public void setRamSize(int paramInt) {
		ramSize = paramInt;
	}

}
