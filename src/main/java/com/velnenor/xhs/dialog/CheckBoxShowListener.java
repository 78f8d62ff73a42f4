/*
 * When the terms dialog appears, its OK button is enabled and its checkbox ticked to match the
 * dialog's stored checked flag, so both agree each time the dialog is shown again.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class CheckBoxShowListener implements DialogInterface.OnShowListener {

    CheckBoxShowListener(TermsConditionsDialog dialog, CheckBox checkBox) {
        this.owner = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.owner.setOkButtonEnabled(this.owner.checkboxChecked);
        this.checkBox.setChecked(this.owner.checkboxChecked);
    }

    final CheckBox checkBox;
    final TermsConditionsDialog owner;
}
