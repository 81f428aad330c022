/*
 * Record of three strings, five timestamps, a title, a summary, a version, two retry counters, a
 * byte payload and a digest, written under indices 0 to 14 and read back from the same indices.
 * The first three strings are written without null checks; title, summary, payload and digest are
 * skipped when null.
 */
package app.filesafe;

public final class SyncRecord extends JceStruct implements Cloneable{
	
	public  String key = "";
	public  String value = "";
	public  String extra = "";
	public   long  createTime = 0L;
	public   long  updateTime = 0L;
	public   long  expireTime = 0L;
	public   long  lastSyncTime = 0L;
	public   long  serverTime = 0L;
	public  String title = "";
	public  String summary = "";
	public   long  version = 0L;
	 /**
	  * retryCount and retryLimit are private and are set only by readFrom, which passes their
	  * current values along with indices 11 and 12.
	  */
	 private int  retryCount = 0;
	 private int  retryLimit = 0;
	 private  byte[]  payload;
	public  String digest = "";
	
	private static byte[] cache_payload;

	public SyncRecord()
	{
		payload = null;
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.g(key,0);
		os.g(value, 1);
		os.g(extra, 2);
		os.c(createTime, 3);
		os.c(updateTime, 4);
		os.c(expireTime, 5);
		os.c(lastSyncTime, 6);
		os.c(serverTime, 7);
		if(title != null){
			os.g(title, 8);
		}
		if(summary != null){
			os.g(summary, 9);
		}
		// Version sits at index 10, after the optional summary; each index has to stay the same in
		// writeTo and readFrom, or values land in the wrong fields.
		os.c(version, 10);
		os.d(retryCount, 11);
		os.d(retryLimit, 12);
		if(payload != null){
			os.e(payload, 13);
		}
		if(digest != null){
			os.g(digest, 14);
		}

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		key = is.f(0,true);
		value = is.f(1,true);
		extra = is.f(2,true);
		createTime = is.b(createTime, 3,true);
		updateTime = is.b(updateTime, 4, true);
		expireTime = is.b(expireTime, 5, true);
		lastSyncTime = is.b(lastSyncTime, 6, true);
		serverTime = is.b(serverTime, 7, true);
		title = is.f(8,false);
		summary = is.f(9,false);
		version = is.b(version, 10, true);
		retryCount = is.b(retryCount, 11,false);
		retryLimit = is.b(retryLimit, 12, false);
		if(cache_payload == null){
			cache_payload = new byte[1];
			byte tmp_payload = (byte)0;
			cache_payload[0] = tmp_payload;
		}
		// payload is read under index 13 through its own stream method, matching the write at
		// index 13.
		payload = is.h(13,false);
		digest = is.f(14, false);

	}
}
