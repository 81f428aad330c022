/*
 * Record of four strings, a byte-valued attribute map, a level byte and a list of ByteRecord
 * entries, written under indices 0 to 6 and read back from the same indices. readFrom lazily
 * builds one sample map and one sample list in static fields, shares them across every instance,
 * and passes them with indices 4 and 6.
 */
package app.filesafe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ConfigRecord extends JceStruct implements Cloneable{
	
	public  String key = "";
	public  String value = "";
	public  String extra = "";
	public  String token = "";
	 private Map<String, byte[]> attributes;
	public   byte  level = 0;
	public   ArrayList<ByteRecord>  events;
	
	private static Map<String, byte[]> defaultAttributes;
	private static ArrayList<ByteRecord> defaultEvents;

	public ConfigRecord()
	{
		attributes = null;
		events = null;
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		// key is written without a null check, unlike the other strings.
		os.g(key,0);
		if(value != null){
			os.g(value, 1);
		}
		if(extra != null){
			os.g(extra, 2);
		}
		if(token != null){
			os.g(token, 3);
		}
		if(attributes != null){
			os.b(attributes, 4);
		}
		os.e(level, 5);
		if(events != null){
			os.b(events, 6);
		}

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		key = is.f(0,true);
		value = is.f(1,false);
		extra = is.f(2,false);
		token = is.f(3,false);
		if(defaultAttributes == null){
			defaultAttributes = new HashMap<String, byte[]>();

			byte[] defaultValue = new byte[1];
			String defaultKey = "";
			defaultValue[0] = (byte)0;
			defaultAttributes.put(defaultKey, defaultValue);
		}
		// The returned object is cast to the map type without a runtime type check.
		attributes = (Map<String, byte[]>) is.d(defaultAttributes, 4, false);
		level = is.b(level, 5, false);
		if(defaultEvents == null){
			defaultEvents = new ArrayList<ByteRecord>();
			ByteRecord event = new ByteRecord();
			defaultEvents.add(event);
		}
		events = (ArrayList<ByteRecord>) is.d(defaultEvents, 6, false);

	}
}
