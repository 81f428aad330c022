/*
 * A name, a count and two strings written under indices 0 to 3, all without null checks; readFrom
 * reads them back from the same indices.
 */
package app.filesafe;

public final class ItemRecord extends JceStruct implements Cloneable{
	
	public  String name = "";
	public   int  count = 0;
	public  String extra = "";
	public  String token = "";

	public ItemRecord()
	{
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.g(name, 0);
		os.d(count, 1);
		os.g(extra, 2);
		os.g(token, 3);

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		name = is.f(0, true);
		count = is.b(count, 1, true);
		extra = is.f(2, true);
		token = is.f(3, true);

	}
}
