/*
 * Runs as the positive button's click handler once the dialog is shown. Because it replaces
 * AlertDialog's own handler, the dialog stays open while a load runs or an error shows. The
 * branches match the other submit paths: reject an empty or one-word entry or a campaign mismatch,
 * accept on a match, or load by the typed campaign id. It then dismisses the dialog if a cancel
 * path has already marked it canceled.
 */
package com.velnenor.xhs.dialog;

import android.view.View;
import android.widget.EditText;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;

final class EnterCodeSubmitListener implements View.OnClickListener
{
    final EnterCodeShowListener showListener;

    EnterCodeSubmitListener(EnterCodeShowListener listener)
    {
        showListener = listener;
    }

    @Override
    public final void onClick(View view)
    {
        // The dialog is reached through the show listener that created this handler.
        EnterCodeDialog dialog = showListener.dialog;
        String editTextValues = ((EditText) dialog.getDialog()
                .findViewById(R.id.enter_code_field)).getText().toString();
        if (!editTextValues.isEmpty())
        {
            // Runs of spaces separate the words, so "C7   XYZ" still yields [C7, XYZ].
            String[] userInputContainer = editTextValues.split(" +");
            if (userInputContainer.length >= 2)
            {
                // This load path ends in ExperienceLoadCallback and then deliverExperience.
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
                    // Shows the wrong-code text because the first word is not the dialog's
                    // campaign id.
                    dialog.showStatus(false, dialog.getString(R.string.enter_code_dialog_wrong_code_text));
                }
                else if (dialog.callback != null)
                {
                    // Accepts directly, with no voucher type check.
                    Experience experience = ExperienceRepository.getInstance()
                            .getExperienceById(dialog.experienceId);
                    dialog.callback.onCodeAccepted(experience, userInputContainer[1]);
                }
            }
            else
            {
                dialog.showStatus(false, dialog.getString(R.string.enter_code_dialog_wrong_code_text));
            }
        }
        else
        {
            dialog.showStatus(false, dialog.getString(R.string.enter_code_dialog_wrong_code_text));
        }
        // This handler never closes the dialog by itself, so a dialog already marked canceled is
        // dismissed here.
        if (dialog.canceled)
        {
            dialog.dismiss();
        }
    }
}
