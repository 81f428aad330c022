/*
 * Three ints and an optional byte-valued attribute map under indices 0 to 3. writeTo skips a null
 * map, and readFrom passes a one-entry sample map that is built once and kept in a static field
 * shared across instances.
 */
package app.filesafe;

import java.util.HashMap;
import java.util.Map;

public final class MapResponse extends JceStruct implements Cloneable{
	
	public   int  code = 0;
	
	public   int  index = 0;
	
	public   int  mode = 0;
	
	private Map<String, byte[]> attributes;
	
	private static Map<String, byte[]> defaultAttributes;

	public MapResponse()
	{
		attributes = null;
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.d(code, 0);
		os.d(index, 1);
		os.d(mode, 2);
		if(attributes != null){
			os.b(attributes, 3);
		}

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		 code = is.b(code, 0, true);
		 index = is.b(index, 1, true);
		 mode = is.b(mode, 2, true);
		if(defaultAttributes == null){
			defaultAttributes = new HashMap<String, byte[]>();

			byte[] defaultValue = new byte[1];
			String defaultKey = "";
			defaultValue[0] = (byte)0;
			defaultAttributes.put(defaultKey, defaultValue);
		}
		// The returned object is cast to the map type without a check.
		attributes = (Map<String, byte[]>) is.d(defaultAttributes, 3,false);

	}
}
