/*
 * Holds a single int result as stream field 0, with the same setter, getter, clone and equals
 * pattern as UploadPacketInfoReq.
 */
package app.filesafe;

public final class UploadPacketInfoResp extends JceStruct {

	public int result;

	public UploadPacketInfoResp() {
		this.result = 0;
		setResult(this.result);
	}

	public UploadPacketInfoResp(int result) {
		this.result = result;
		setResult(this.result);
	}

	public String getClassName() {
		return "QQPIM.uploadPacketInfoResp";
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return this.result;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.d(this.result, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The current result is passed in with number 0 and true; the returned value is stored and
		// then set again through setResult.
		this.result = _is.b(this.result, 0, true);
		this.setResult(this.result);
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// When super.clone throws, clone returns null unless assertions are enabled.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UploadPacketInfoResp)) {
			return false;
		}
		UploadPacketInfoResp t = (UploadPacketInfoResp) o;
		return true && JceUtil.equals(this.result, t.result);
	}
}
