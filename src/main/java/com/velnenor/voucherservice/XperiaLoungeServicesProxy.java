/*
 * Client side of the voucher binder interface. Each call packs the interface descriptor and its
 * string arguments into a Parcel, sends them to the remote binder with a fixed code, and returns
 * the one string written back. The codes are 1 for requestVoucher, 2 for fetchVoucher and 3 for
 * checkVoucher, and they must match the switch in XperiaLoungeServicesStub.onTransact.
 */
package com.velnenor.voucherservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class XperiaLoungeServicesProxy
  implements IXperiaLoungeServices
{
  private IBinder remote;
  
  XperiaLoungeServicesProxy(IBinder paramIBinder)
  {
    remote = paramIBinder;
  }
  
  public final IBinder asBinder()
  {
    return remote;
  }
  
  public final String checkVoucher(String paramString1, String paramString2)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      // The stub's enforceInterface checks this token, so the string must equal the descriptor
      // used there.
      localParcel1.writeInterfaceToken("com.velnenor.voucherservice.IXperiaLoungeServices");
      localParcel1.writeString(paramString1);
      localParcel1.writeString(paramString2);
      // Flag 0 makes the call two-way: it blocks until the reply parcel is filled.
      remote.transact(3, localParcel1, localParcel2, 0);
      // Rethrows any exception the service recorded, so readString runs only on success.
      localParcel2.readException();
      paramString1 = localParcel2.readString();
      return paramString1;
    }
    finally
    {
      // Recycled in finally so both pooled parcels go back even when transact or readException
      // throws.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public final String fetchVoucher(String paramString1, String paramString2, String paramString3)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.velnenor.voucherservice.IXperiaLoungeServices");
      localParcel1.writeString(paramString1);
      localParcel1.writeString(paramString2);
      localParcel1.writeString(paramString3);
      remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      paramString1 = localParcel2.readString();
      return paramString1;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public final String requestVoucher(String paramString1, String paramString2, String paramString3, String paramString4)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.velnenor.voucherservice.IXperiaLoungeServices");
      localParcel1.writeString(paramString1);
      localParcel1.writeString(paramString2);
      localParcel1.writeString(paramString3);
      localParcel1.writeString(paramString4);
      remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      paramString1 = localParcel2.readString();
      return paramString1;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
