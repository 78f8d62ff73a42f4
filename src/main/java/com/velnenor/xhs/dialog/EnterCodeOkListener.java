/*
 * Handles the positive button as registered on the AlertDialog builder. It reads the field, then
 * rejects the entry, accepts it, or starts a load by campaign id, with the same branches as the
 * editor and submit listeners.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;

final class EnterCodeOkListener implements DialogInterface.OnClickListener
{
    final EnterCodeDialog dialog;

    EnterCodeOkListener(EnterCodeDialog enterCodeDialog)
    {
        dialog = enterCodeDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        String editTextValues = ((EditText) dialog.getDialog()
                .findViewById(R.id.enter_code_field)).getText().toString();
        // An empty field is rejected outright.
        if (!editTextValues.isEmpty())
        {
            // For example, "C7 XYZ" gives [C7, XYZ]: C7 is the campaign id and XYZ is the code.
            String[] userInputContainer = editTextValues.split(" +");
            if (userInputContainer.length >= 2)
            {
                // The dialog was made without ids, so the typed campaign id is resolved over the
                // network, with the progress bar shown meanwhile.
                if (dialog.campaignId == null)
                {
                    String experienceId = userInputContainer[0];
                    String code = userInputContainer[1];
                    dialog.showStatus(true, dialog.getString(R.string.enter_code_dialog_text));
                    ExperienceLoadCallback callback = new ExperienceLoadCallback(dialog, code);
                    new ExperienceLoader(dialog.getActivity()).loadExperienceByCampaignId(experienceId, callback);
                }
                else if (!dialog.campaignId.equals(userInputContainer[0]))
                {
                    // Rejected without a request because the typed campaign id is not the dialog's
                    // own.
                    dialog.showStatus(false, dialog.getString(R.string.enter_code_dialog_wrong_code_text));
                }
                else if (dialog.callback != null)
                {
                    // The typed id matches, so the stored experience is accepted with the typed
                    // code and deliverExperience is skipped.
                    Experience experience = ExperienceRepository.getInstance()
                            .getExperienceById(dialog.experienceId);
                    dialog.callback.onCodeAccepted(experience, userInputContainer[1]);
                }
            }
            else
            {
                // A single word has no code part.
                dialog.showStatus(false, dialog.getString(R.string.enter_code_dialog_wrong_code_text));
            }
        }
        else
        {
            dialog.showStatus(false, dialog.getString(R.string.enter_code_dialog_wrong_code_text));
        }
    }
}
