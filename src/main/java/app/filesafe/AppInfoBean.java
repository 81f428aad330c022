/*
 * A five-string record that writeTo emits under indices 0 to 4 and readFrom restores from the same
 * indices, so each field's index must match in both methods.
 */
package app.filesafe;

public final class AppInfoBean extends JceStruct implements Cloneable{
	
	public  String key = "";
	public  String value = "";
	public  String extra = "";
	public   String  token = "";
	public  String ticket = "";

	public AppInfoBean()
	{
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		// A null string is skipped rather than written.
		if(key != null){
			os.g(key, 0);
		}
		if(value != null){
			os.g(value, 1);
		}
		if(extra != null){
			os.g(extra, 2);
		}
		if(token != null){
			os.g(token, 3);
		}
		if (ticket != null) {
			os.g(ticket, 4);
		}

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		key = is.f(0,false);
		value = is.f(1,false);
		extra = is.f(2,false);
		token = is.f(3,false);
		ticket = is.f(4,false);
	}
}
