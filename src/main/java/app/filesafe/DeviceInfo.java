/*
 * Carries one device's identifiers and hardware details as a JceStruct with ten public fields,
 * nine strings and the int androidVersion, each mapped to a tag from 0 to 9. readFrom sets every
 * field from the input stream by tag, and writeTo emits them under the same tags, so the two must
 * keep the same numbering. equals compares all ten fields through JceUtil.equals. getTypeName and
 * getFullTypeName both report the same qualified name.
 */
package app.filesafe;

public final class DeviceInfo extends JceStruct implements Cloneable {
	public String deviceId;
	public String brand;
	public String model;
	public String imei;
	public String imsi;
	public int androidVersion;
	public String ram;
	public String rom;
	public String resolution;
	public String kernelVersion;

	/**
	 * Starts with every string empty and androidVersion 0, then routes those values through the
	 * setters. Each setter only assigns, so the result is empty strings rather than the null field
	 * defaults.
	 */
	public DeviceInfo() {
		this.deviceId = "";

		this.brand = "";

		this.model = "";

		this.imei = "";

		this.imsi = "";

		this.androidVersion = 0;

		this.ram = "";

		this.rom = "";

		this.resolution = "";

		this.kernelVersion = "";

		setDeviceId(this.deviceId);
		setBrand(this.brand);
		setModel(this.model);
		setImei(this.imei);
		setImsi(this.imsi);
		setAndroidVersion(this.androidVersion);
		setRam(this.ram);
		setRom(this.rom);
		setResolution(this.resolution);
		setKernelVersion(this.kernelVersion);
	}

	/**
	 * Stores arguments as given, including nulls; writeTo omits any null string field except
	 * deviceId, which is always passed.
	 */
	public DeviceInfo(String deviceId, String brand,
			String model, String imei, String imsi,
			int androidVersion, String ram, String rom,
			String resolution, String kernelVersion) {
		setDeviceId(deviceId);
		setBrand(brand);
		setModel(model);
		setImei(imei);
		setImsi(imsi);
		setAndroidVersion(androidVersion);
		setRam(ram);
		setRom(rom);
		setResolution(resolution);
		setKernelVersion(kernelVersion);
	}

	public String getTypeName() {
		return "QQPIM.DeviceInfo";
	}

	public String getFullTypeName() {
		return "QQPIM.DeviceInfo";
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setAndroidVersion(int androidVersion) {
		this.androidVersion = androidVersion;
	}

	public void setRam(String ram) {
		this.ram = ram;
	}

	public void setRom(String rom) {
		this.rom = rom;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setKernelVersion(String kernelVersion) {
		this.kernelVersion = kernelVersion;
	}

	@Override
	public Object clone() {
		Object copy = null;
		try {
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		// Any argument that is not a DeviceInfo, including null, yields false, and so does a
		// single differing field among the ten.
		if (obj instanceof DeviceInfo) {
			DeviceInfo other = (DeviceInfo) obj;
			if (JceUtil.equals(this.deviceId, other.deviceId) && JceUtil.equals(this.brand, other.brand)
					&& JceUtil.equals(this.model, other.model) && JceUtil.equals(this.imei, other.imei)
					&& JceUtil.equals(this.imsi, other.imsi) && JceUtil.equals(this.androidVersion, other.androidVersion)
					&& JceUtil.equals(this.ram, other.ram) && JceUtil.equals(this.rom, other.rom)
					&& JceUtil.equals(this.resolution, other.resolution)
					&& JceUtil.equals(this.kernelVersion, other.kernelVersion)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void readFrom(JceInputStream input) {
		// Tags here must match writeTo. deviceId, tag 0, is the only call passed true, and
		// androidVersion's call also receives the current field value.
		setDeviceId(input.f(0, true));
		setBrand(input.f(1, false));
		setModel(input.f(2, false));
		setImei(input.f(3, false));
		setImsi(input.f(4, false));
		setAndroidVersion(input.b(this.androidVersion, 5, false));
		setRam(input.f(6, false));
		setRom(input.f(7, false));
		setResolution(input.f(8, false));
		setKernelVersion(input.f(9, false));
	}

	@Override
	public void writeTo(JceOutputStream output) {
		// deviceId and androidVersion are passed without a null check. Every other string is
		// written only when non-null, so an empty string is still written while a null one leaves
		// its tag out.
		output.g(this.deviceId, 0);
		if (this.brand != null) {
			output.g(this.brand, 1);
		}
		if (this.model != null) {
			output.g(this.model, 2);
		}
		if (this.imei != null) {
			output.g(this.imei, 3);
		}
		if (this.imsi != null) {
			output.g(this.imsi, 4);
		}
		output.d(this.androidVersion, 5);
		if (this.ram != null) {
			output.g(this.ram, 6);
		}
		if (this.rom != null) {
			output.g(this.rom, 7);
		}
		if (this.resolution != null) {
			output.g(this.resolution, 8);
		}
		if (this.kernelVersion != null)
			output.g(this.kernelVersion, 9);
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public String getBrand() {
		return this.brand;
	}

	public String getModel() {
		return this.model;
	}

	public String getImei() {
		return this.imei;
	}

	public String getImsi() {
		return this.imsi;
	}

	public int getAndroidVersion() {
		return this.androidVersion;
	}

	public String getRam() {
		return this.ram;
	}

	public String getRom() {
		return this.rom;
	}

	public String getResolution() {
		return this.resolution;
	}

	public String getKernelVersion() {
		return this.kernelVersion;
	}
}
