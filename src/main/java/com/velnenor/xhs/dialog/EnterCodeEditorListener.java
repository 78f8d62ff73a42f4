/*
 * Submits the typed entry when the keyboard's Done action fires, taking the same three branches as
 * the OK and submit listeners. The text is split on runs of spaces. An empty field, or fewer than
 * two words, only shows the wrong-code text.
 */
package com.velnenor.xhs.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;

final class EnterCodeEditorListener implements TextView.OnEditorActionListener
{
    final EnterCodeDialog dialog;

    EnterCodeEditorListener(EnterCodeDialog enterCodeDialog)
    {
        dialog = enterCodeDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int eventType, KeyEvent keyEvent)
    {
        // Other editor actions fall through untouched.
        if (eventType == EditorInfo.IME_ACTION_DONE)
        {
            String editTextValues = ((EditText) dialog.getDialog()
                    .findViewById(R.id.enter_code_field)).getText().toString();
            if (!editTextValues.isEmpty())
            {
                // For example, "ABC  1234" splits into [ABC, 1234]; words after the second are
                // ignored.
                String[] userInputContainer = editTextValues.split(" +");
                if (userInputContainer.length >= 2)
                {
                    // With no fixed campaign, the first word is loaded as a campaign id and the
                    // second word travels with ExperienceLoadCallback; the progress view shows
                    // until that callback answers.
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
                        // A fixed campaign whose id differs from the first word is rejected
                        // without any request.
                        dialog.showStatus(false, dialog.getString(R.string.enter_code_dialog_wrong_code_text));
                    }
                    else if (dialog.callback != null)
                    {
                        // On a match, the experience comes from the repository by the dialog's
                        // experience id and is accepted at once, with no voucher type check.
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
        }
        // Returning false leaves the Done action to its default handling as well.
        return false;
    }
}
