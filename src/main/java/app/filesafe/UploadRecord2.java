/*
 * Upload entry of three strings, a count, two timestamps, private serverTime, sequence, size and
 * retry fields, a byte payload and a label, written under indices 0 to 12 and read back from the
 * same indices. The first three strings are written without null checks; payload and label are
 * skipped when null. SyncBatch carries a list of these at its index 0.
 */
package app.filesafe;

public final class UploadRecord2 extends JceStruct implements Cloneable{
	
	public  String key = "";
	public  String value = "";
	public  String extra = "";
	public   int  count = 0;
	public   long  updateTime = 0L;
	public   long  expireTime = 0L;
	private long serverTime = 0L;
   private long sequence = 0L;
    private long size = 0L;
  private int retryCount = 0;
   private int retryLimit = 0;
	 private  byte[]  payload;
	public  String label = "";
	
	private static byte[] cache_payload;

	public UploadRecord2()
	{
		payload = null;
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.g(key,0);
		os.g(value, 1);
		os.g(extra, 2);
		os.d(count, 3);
		os.c(updateTime, 4);
		os.c(expireTime, 5);
		os.c(serverTime, 6);
		os.c(sequence, 7);
		os.c(size, 8);
		os.d(retryCount,9);
		os.d(retryLimit, 10);
		if(payload != null){
			os.e(payload, 11);
		}
		if(label != null){
			os.g(label, 12);
		}

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		key = is.f(0,true);
		value = is.f(1,true);
		extra = is.f(2,true);
		count = is.b(count, 3, true);
		updateTime = is.b(updateTime, 4, true);
		expireTime = is.b(expireTime, 5, true);
		// The private fields under indices 6 to 10 have no setters here, so only readFrom fills
		// them, passing each field's current value along with its index.
		serverTime = is.b(serverTime, 6,false);
		sequence = is.b(sequence, 7, false);
		size = is.b(size, 8, false);
		retryCount = is.b(retryCount, 9, false);
		retryLimit = is.b(retryLimit, 10, false);
		if(cache_payload == null){
			cache_payload = new byte[1];
			byte tmp_payload = (byte)0;
			cache_payload[0] = tmp_payload;
		}
		payload = is.h(11,false);
		label = is.f(12,false);

	}
}
