/*
 * Service side of the voucher binder interface. A subclass implements the three methods, and
 * onTransact decodes each call by its code, runs the matching method and writes back the string
 * result. asInterface gives callers either the local object or a proxy for a remote one.
 */
package com.velnenor.voucherservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class XperiaLoungeServicesStub
  extends Binder
  implements IXperiaLoungeServices
{
  public static IXperiaLoungeServices asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null) {
      return null;
    }
    // A binder in the same process returns its own object here, so calls skip parceling; otherwise
    // a proxy marshals them.
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.velnenor.voucherservice.IXperiaLoungeServices");
    if ((localIInterface != null) && ((localIInterface instanceof IXperiaLoungeServices))) {
      return (IXperiaLoungeServices)localIInterface;
    }
    return new XperiaLoungeServicesProxy(paramIBinder);
  }
  
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    String localResult;
    switch (paramInt1)
    {
    default: 
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    // Answers with the descriptor alone, with no exception header.
    case 1598968902: 
      paramParcel2.writeString("com.velnenor.voucherservice.IXperiaLoungeServices");
      return true;
    case 1: 
      paramParcel1.enforceInterface("com.velnenor.voucherservice.IXperiaLoungeServices");
      // Java evaluates arguments left to right, so the strings are read in the order the proxy
      // wrote them.
      localResult = requestVoucher(paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readString());
      // The no-exception marker goes before the result, matching the proxy's readException
      // followed by readString.
      paramParcel2.writeNoException();
      paramParcel2.writeString(localResult);
      return true;
    case 2: 
      paramParcel1.enforceInterface("com.velnenor.voucherservice.IXperiaLoungeServices");
      localResult = fetchVoucher(paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readString());
      paramParcel2.writeNoException();
      paramParcel2.writeString(localResult);
      return true;
    case 3: 
      paramParcel1.enforceInterface("com.velnenor.voucherservice.IXperiaLoungeServices");
      localResult = checkVoucher(paramParcel1.readString(), paramParcel1.readString());
      paramParcel2.writeNoException();
      paramParcel2.writeString(localResult);
      return true;
    }
  }
}
