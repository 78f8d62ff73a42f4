/*
 * Lookup table from PermissionRequest ordinals to case numbers 1 to 5 for a switch over that enum.
 * It is filled once, in the static initializer.
 */
package com.velnenor.xhs.dialog;

import com.velnenor.xhs.util.permission.PermissionRequest;

final class PermissionRequestSwitchMap
{
  /**
   * Sized to the enum at run time; any constant not listed keeps 0, which matches no case.
   */
  static final int[] $SwitchMap$com$sonymobile$xhs$util$permission$PermissionRequest = new int[PermissionRequest.values().length];
  
  static
  {
    // Each entry has its own try, so a constant missing at run time throws NoSuchFieldError for
    // that entry alone, and the others are still filled.
    try
    {
      $SwitchMap$com$sonymobile$xhs$util$permission$PermissionRequest[PermissionRequest.READ_PHONE_STATE.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError1) {}
    try
    {
      $SwitchMap$com$sonymobile$xhs$util$permission$PermissionRequest[PermissionRequest.ACCESS_FINE_LOCATION.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError2) {}
    try
    {
      $SwitchMap$com$sonymobile$xhs$util$permission$PermissionRequest[PermissionRequest.ACCESS_COARSE_LOCATION.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError3) {}
    try
    {
      $SwitchMap$com$sonymobile$xhs$util$permission$PermissionRequest[PermissionRequest.GET_ACCOUNTS.ordinal()] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError4) {}
    try
    {
      $SwitchMap$com$sonymobile$xhs$util$permission$PermissionRequest[PermissionRequest.WRITE_EXTERNAL_STORAGE.ordinal()] = 5;
    }
    catch (NoSuchFieldError localNoSuchFieldError5) {}
  }
}
