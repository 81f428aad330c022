/*
 * A private name and weight, written under indices 0 and 1 and read back from the same indices;
 * ListResponse holds a list of these.
 */
package app.filesafe;

public final class TagRecord extends JceStruct implements Cloneable{
	
	 private String name = "";
	 private int weight = 0;

	public TagRecord()
	{
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.g(name, 0);
		os.d(weight, 1);

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		name = is.f(0,true);
		weight = is.b(weight, 1, false);

	}
}
