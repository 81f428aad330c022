/*
 * Extends the SyncRecord layout: the same three strings, five timestamps and title sit under
 * indices 0 to 8. They are followed by an owner, a size, two retry counters, a payload, a label, a
 * digest, a flags int and a note under indices 9 to 17. readFrom uses the same indices as writeTo.
 * The first three strings are written without null checks, while title, owner, payload, label,
 * digest and note are skipped when null.
 */
package app.filesafe;

public final class SyncRecordExt extends JceStruct implements Cloneable{
	
	public  String key = "";
	public  String value = "";
	public  String extra = "";
	public   long  createTime = 0L;
	public   long  updateTime = 0L;
	public   long  expireTime = 0L;
	public   long  lastSyncTime = 0L;
	public   long  serverTime = 0L;
	public  String title = "";
	 private  String owner = "";
	public   long  size = 0;
	 private int  retryCount = 0;
	 private int  retryLimit = 0;
	 private  byte[]  payload;
	public  String label = "";
	public  String digest = "";
	public   int  flags = 0;
	public  String note = "";
	
	private static byte[] cache_payload;

	public SyncRecordExt()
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
		if(owner != null){
			os.g(owner, 9);
		}
		// From index 9 on, field meanings differ from SyncRecord, e.g. index 10 holds size here
		// but version there.
		os.c(size, 10);
		os.d(retryCount, 11);
		os.d(retryLimit, 12);
		if(payload != null){
			os.e(payload, 13);
		}
		if(label != null){
			os.g(label, 14);
		}
		if(digest != null){
			os.g(digest, 15);
		}
		os.d(flags, 16);
		if(note != null){
			os.g(note, 17);
		}

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		key = is.f(0,true);
		value = is.f(1,true);
		extra = is.f(2,true);
		createTime = is.b(createTime, 3, true);
		updateTime = is.b(updateTime, 4, true);
		expireTime = is.b(expireTime, 5, true);
		lastSyncTime = is.b(lastSyncTime, 6,true);
		serverTime = is.b(serverTime, 7, true);
		title = is.f(8,false);
		owner = is.f(9,false);
		size = is.b(size, 10, true);
		retryCount = is.b(retryCount, 11,false);
		retryLimit = is.b(retryLimit, 12, false);
		if(cache_payload == null){
			cache_payload = new byte[1];
			byte tmp_payload = (byte)0;
			cache_payload[0] = tmp_payload;
		}
		payload = is.h(13,false);
		label = is.f(14,false);
		digest = is.f(15,false);
		flags = is.b(flags, 16, false);
		note = is.f(17,false);

	}
}
