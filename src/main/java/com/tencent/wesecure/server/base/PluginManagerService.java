/*
 * Defines a Binder interface with three calls, execute plus callback registration and removal,
 * together with its stub and proxy. A caller in another process gets a PluginManagerProxy from
 * asInterface, which writes the arguments into a Parcel and transacts. The receiving
 * PluginManagerStub's onTransact reads them in the same order and calls the real implementation.
 * execute treats output as an in-out Bundle: the server may fill it, and the proxy reads it back
 * into the caller's object.
 */
package com.tencent.wesecure.server.base;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PluginManagerService extends IInterface
{
  void registerCallback(PluginCallback callback)
    throws RemoteException;

  void unregisterCallback(PluginCallback callback)
    throws RemoteException;

  int execute(int action, Bundle input, Bundle output)
    throws RemoteException;

  public abstract class PluginManagerStub extends Binder
    implements PluginManagerService
  {
    public PluginManagerStub()
    {
      // Registers this object under the descriptor, so queryLocalInterface in the same process
      // returns it and calls skip marshalling.
      attachInterface(this, "com.tencent.wesecure.server.base.IPluginManagerService");
    }

    public static PluginManagerService asInterface(IBinder binder)
    {
      PluginManagerService service;
      if (binder == null)
      {
        service = null;
      }
      else
      {
        IInterface localInterface = binder.queryLocalInterface("com.tencent.wesecure.server.base.IPluginManagerService");
        // A same-process implementation is used directly; anything else is wrapped in a proxy that
        // marshals each call.
        if (localInterface != null && localInterface instanceof PluginManagerService)
          service = (PluginManagerService)localInterface;
        else
          service = new PluginManagerProxy(binder);
      }
      return service;
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean handled = true;
      switch (code)
      {
      default:
        handled = super.onTransact(code, data, reply, flags);
        break;
      // IBinder.INTERFACE_TRANSACTION: replies with the descriptor without calling any method.
      case 1598968902:
        reply.writeString("com.tencent.wesecure.server.base.IPluginManagerService");
        break;
      case 1:
        // enforceInterface rejects a parcel whose leading token is not this descriptor, which the
        // proxy always writes first.
        data.enforceInterface("com.tencent.wesecure.server.base.IPluginManagerService");
        int action = data.readInt();
        Bundle input;
        // Each Bundle is preceded by an int flag, 0 meaning null, matching the proxy's writes.
        if (data.readInt() != 0)
          input = Bundle.CREATOR.createFromParcel(data);
        else
          input = null;
        Bundle output;
        if (data.readInt() != 0)
          output = Bundle.CREATOR.createFromParcel(data);
        else
          output = null;
        int result = execute(action, input, output);
        reply.writeNoException();
        reply.writeInt(result);
        // The result goes before the output flag and Bundle, the order the proxy reads them; flag
        // 1 to writeToParcel is PARCELABLE_WRITE_RETURN_VALUE.
        if (output != null)
        {
          reply.writeInt(1);
          output.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        break;
      case 2:
        data.enforceInterface("com.tencent.wesecure.server.base.IPluginManagerService");
        // The callback arrives as a strong binder and is wrapped by
        // PluginCallback.Stub.asInterface before being handed to registerCallback.
        registerCallback(PluginCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case 3:
        data.enforceInterface("com.tencent.wesecure.server.base.IPluginManagerService");
        unregisterCallback(PluginCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
      }
      return handled;
    }

    /**
     * Client side of the interface; mRemote is the binder passed to asInterface, and asBinder
     * returns it.
     */
    private static class PluginManagerProxy
      implements PluginManagerService
    {
      private IBinder mRemote;

      PluginManagerProxy(IBinder remote)
      {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return mRemote;
      }

      @Override
      public int execute(int action, Bundle input, Bundle output)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try
        {
          // Token first, then the action, then the flagged input and output Bundles, mirroring
          // case 1 in onTransact.
          data.writeInterfaceToken("com.tencent.wesecure.server.base.IPluginManagerService");
          data.writeInt(action);
          if (input != null)
          {
            data.writeInt(1);
            input.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if (output != null)
          {
            data.writeInt(1);
            output.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags 0 makes this a blocking two-way call that waits for the reply.
          mRemote.transact(1, data, reply, 0);
          // Rethrows an exception recorded by the remote side before any result is read.
          reply.readException();
          result = reply.readInt();
          // A nonzero flag means the server wrote the output Bundle back, which is copied into the
          // caller's object.
          if (reply.readInt() != 0)
            output.readFromParcel(reply);
        }
        finally
        {
          // Both parcels go back to the pool even when transact or readException throws.
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      @Override
      public void registerCallback(PluginCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wesecure.server.base.IPluginManagerService");
          // A null callback is sent as a null binder rather than skipped.
          IBinder callbackBinder = null;
          if (callback != null)
            callbackBinder = callback.asBinder();
          data.writeStrongBinder(callbackBinder);
          mRemote.transact(2, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void unregisterCallback(PluginCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wesecure.server.base.IPluginManagerService");
          IBinder callbackBinder = null;
          if (callback != null)
            callbackBinder = callback.asBinder();
          data.writeStrongBinder(callbackBinder);
          mRemote.transact(3, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
