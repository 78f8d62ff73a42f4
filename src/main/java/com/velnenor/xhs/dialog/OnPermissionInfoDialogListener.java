/*
 * Host callback that PermissionInfoDialog calls each time it is dismissed.
 */
package com.velnenor.xhs.dialog;

public abstract interface OnPermissionInfoDialogListener
{
  public abstract void onPermissionInfoDismissed();
}
