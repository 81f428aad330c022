/*
 * Two flags, a byte-valued attribute map and two ints, written under indices 0 to 4 and read back
 * from the same indices. The map is skipped on write when null. readFrom builds a one-entry sample
 * map once and keeps it in a static field shared by all instances.
 */
package app.filesafe;

import java.util.HashMap;
import java.util.Map;

public final class MapRequest extends JceStruct implements Cloneable{
	
	public   boolean  enabled = true;
	 private Map<String, byte[]> attributes;
	public   boolean  active = true;
	public   int  mode = 0;
	public   int  priority = 0;
	
	private static Map<String, byte[]> defaultAttributes;

	public MapRequest()
	{
		attributes = null;
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.b(enabled, 0);
		if(attributes != null){
			os.b(attributes, 1);
		}
		os.b(active, 2);
		os.d(mode, 3);
		os.d(priority, 4);
	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		enabled =  is.e(0,true);
		if(defaultAttributes == null){
			defaultAttributes = new HashMap<String, byte[]>();

			byte[] defaultValue = new byte[1];
			String defaultKey = "";
			defaultValue[0] = (byte)0;
			defaultAttributes.put(defaultKey, defaultValue);
		}
		attributes = (Map<String, byte[]>) is.d(defaultAttributes, 1,false);
		active =  is.e(2,false);
		mode = is.b(mode, 3, false);
		priority = is.b(priority, 4, false);

	}
}
