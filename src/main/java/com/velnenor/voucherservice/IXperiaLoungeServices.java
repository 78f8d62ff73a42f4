/*
 * Binder interface for three voucher calls, each taking strings and returning one string. A remote
 * call may throw RemoteException.
 */
package com.velnenor.voucherservice;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IXperiaLoungeServices
  extends IInterface
{
  public abstract String checkVoucher(String paramString1, String paramString2)
    throws RemoteException;
  
  public abstract String fetchVoucher(String paramString1, String paramString2, String paramString3)
    throws RemoteException;
  
  public abstract String requestVoucher(String paramString1, String paramString2, String paramString3, String paramString4)
    throws RemoteException;
}
