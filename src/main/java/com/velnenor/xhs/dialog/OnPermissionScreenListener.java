/*
 * Host callback for PermissionSetupDialog. On dismissal it reports either acceptance, with the
 * rationale message, or a skip.
 */
package com.velnenor.xhs.dialog;

import com.velnenor.xhs.util.permission.PermissionRequest;

public abstract interface OnPermissionScreenListener
{
  public abstract void onPermissionScreenAccepted(PermissionRequest paramPermissionRequest, String paramString);
  
  public abstract void onPermissionScreenSkipped(PermissionRequest paramPermissionRequest);
}
