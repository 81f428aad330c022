/*
 * Request holding a list of ItemFlag slots, a nested ServerAddress, two ints, a ticket string and
 * two flags under indices 0 to 6. Every field is written without null checks. readFrom builds a
 * sample slot list and a sample address once in static fields shared by all instances, and passes
 * them with indices 0 and 1.
 */
package app.filesafe;

import java.util.ArrayList;

public final class RequestBody extends JceStruct implements Cloneable{
	
	public   ArrayList<ItemFlag>  slots;
	public   ServerAddress  address;
	public   int  mode = 0;
	public   int  priority = 0;
	public  String ticket = "";
	public   boolean  enabled = true;
	public   boolean  visible = true;
	
	private static ArrayList<ItemFlag> defaultSlots;
	private static ServerAddress defaultAddress;

	public RequestBody()
	{
		slots = null;
		address = null;
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.b(slots, 0);
		// The nested address goes through a different stream method from the list, under index 1,
		// and is read back under the same index.
		os.a(address, 1);
		os.d(mode, 2);
		os.d(priority, 3);
		os.g(ticket, 4);
		os.b(enabled, 5);
		os.b(visible, 6);

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		if(defaultSlots == null){
			defaultSlots = new ArrayList<ItemFlag>();
			ItemFlag slot = new ItemFlag();
			defaultSlots.add(slot);
		}
		slots = (ArrayList<ItemFlag>) is.d(defaultSlots, 0,true);
		if(defaultAddress == null){
			defaultAddress = new ServerAddress();
		}
		address = (ServerAddress) is.a(defaultAddress, 1, true);
		mode = is.b(mode, 2, true);
		priority = is.b(priority, 3, true);
		ticket = is.f(4, true);
		enabled =  is.e(5,false);
		visible =  is.e(6,false);

	}
}
