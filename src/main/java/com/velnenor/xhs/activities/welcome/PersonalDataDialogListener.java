package com.velnenor.xhs.activities.welcome;

import android.content.DialogInterface;

/**
 * OK button of the personal data dialog: closes the dialog.
 */
final class PersonalDataDialogListener implements DialogInterface.OnClickListener {

    private final LegalDisclaimerScreenFragment fragment;

    PersonalDataDialogListener(LegalDisclaimerScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
