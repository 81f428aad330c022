/*
 * Holds a long timestamp, a byte kind and two strings, written under indices 0 to 3 and read back
 * from the same indices; null strings are not written.
 */
package app.filesafe;

public final class ByteRecord extends JceStruct implements Cloneable{
	public   long  timestamp = 0L;
	public   byte  kind = 0;
	public  String extra = "";
	public  String token = "";

	public ByteRecord()
	{
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.c(timestamp, 0);
		os.e(kind, 1);
		if(extra != null){
			os.g(extra, 2);
		}
		if(token != null){
			os.g(token, 3);
		}

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		timestamp = is.b(timestamp, 0, true);
		kind = is.b(kind, 1, true);
		extra = is.f(2,false);
		token = is.f(3,false);

	}
}
