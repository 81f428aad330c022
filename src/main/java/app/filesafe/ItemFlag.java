/*
 * Holds an int code, a string and a flag, written under indices 0 to 2 with no null checks and
 * read back from the same indices.
 */
package app.filesafe;

public final class ItemFlag extends JceStruct implements Cloneable{
	
	public   int  code = 0;
	public  String value = "";
	public   boolean  enabled = true;

	public ItemFlag()
	{
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.d(code, 0);
		os.g(value, 1);
		os.b(enabled, 2);

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		code = is.b(code, 0,true);
		value = is.f(1 ,true);
		enabled = is.e(2 ,false);

	}
}
