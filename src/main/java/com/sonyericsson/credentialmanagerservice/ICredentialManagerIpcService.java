/*
 * Marker interface extending IInterface that declares no methods of its own.
 */
package com.sonyericsson.credentialmanagerservice;

import android.os.IInterface;

public interface ICredentialManagerIpcService extends IInterface {
}
