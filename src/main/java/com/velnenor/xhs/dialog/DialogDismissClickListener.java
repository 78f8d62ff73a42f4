/*
 * Dialog button listener that dismisses the NfcScanDialog it was built with, whichever button
 * fires it.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

final class DialogDismissClickListener
  implements DialogInterface.OnClickListener
{
  final NfcScanDialog dialog;
  
  DialogDismissClickListener(NfcScanDialog paramNfcScanDialog)
  {
    dialog = paramNfcScanDialog;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    dialog.dismiss();
  }
}
