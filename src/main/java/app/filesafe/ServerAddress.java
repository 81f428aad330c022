/*
 * Two strings and two ints, written without null checks under indices 0 to 3 and read back from
 * the same indices; RequestBody nests one under its index 1.
 */
package app.filesafe;

public final class ServerAddress extends JceStruct implements Cloneable{
	
	public  String key = "";
	public  String value = "";
	public   int  mode = 0;
	public   int  priority = 0;

	public ServerAddress()
	{
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.g(key,0);
		os.g(value, 1);
		os.d(mode, 2);
		os.d(priority, 3);

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		key = is.f(0,true);
		value = is.f(1,true);
		mode = is.b(mode, 2, true);
		priority = is.b(priority, 3, true);

	}
}
