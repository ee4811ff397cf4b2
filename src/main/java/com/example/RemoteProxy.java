/*
 * Wraps an IBinder for Binder calls: obtainParcel starts a request with the interface descriptor
 * token, and the two transact methods send it, either waiting for a reply whose exception is
 * rethrown or one way. Both recycle the data parcel, so callers must not reuse it.
 */
package com.example;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface
{
  public final IBinder binder;
  public final String descriptor;
  
  public RemoteProxy(IBinder binder, String descriptor)
  {
    this.binder = binder;
    this.descriptor = descriptor;
  }
  
  @Override
  public final IBinder asBinder()
  {
    return binder;
  }
  
  public final Parcel obtainParcel()
  {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }
  
  public final void transactAndReadException(int code, Parcel data)
    throws RemoteException
  {
    Parcel reply = Parcel.obtain();
    try
    {
      binder.transact(code, data, reply, 0);
      reply.readException();
    }
    finally
    {
      data.recycle();
      reply.recycle();
    }
  }
  
  public final void transactOneway(int code, Parcel data)
  {
    try
    {
      try
      {
        // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does not wait.
        binder.transact(code, data, null, 1);
      }
      finally
      {
        data.recycle();
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
