/*
 * A name, a count and a private mode int, written under indices 0 to 2 and read back from the same
 * indices; the name has no null check.
 */
package app.filesafe;

public final class NameCount extends JceStruct implements Cloneable{
	
	public  String name = "";
	public   int  count = 0;
	 private int  mode = 0;

	public NameCount()
	{
	}
	
	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.g(name, 0);
		os.d(count, 1);
		os.d(mode, 2);

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		name = is.f(0,true);
		count = is.b(count, 1, true);
		mode = is.b(mode, 2, false);

	}
}
