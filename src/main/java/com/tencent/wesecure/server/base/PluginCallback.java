package com.tencent.wesecure.server.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A client's callback as the plugin manager service holds it across processes.
 */
public interface PluginCallback extends IInterface
{
  public abstract class Stub extends Binder implements PluginCallback
  {
    private static final String DESCRIPTOR = "com.tencent.wesecure.server.base.IPluginCallback";

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /** The local object for a binder of this process, else a proxy; null for null. */
    public static PluginCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof PluginCallback)
        return (PluginCallback)local;
      final IBinder remote = binder;
      return new PluginCallback()
      {
        public IBinder asBinder()
        {
          return remote;
        }
      };
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }
  }
}
