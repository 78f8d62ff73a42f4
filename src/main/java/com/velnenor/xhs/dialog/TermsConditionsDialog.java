/*
 * Alert dialog showing a title and HTML terms text whose links are tied to an experience. It can
 * carry a checkbox, and has either a single button or a confirm and cancel pair. newInstance fills
 * the arguments, onCreate copies them into fields, and onCreateDialog builds the view from them.
 * newInstance always picks the single-button form with no checkbox.
 */
package com.velnenor.xhs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.util.analytics.LinkClickedListener;
import com.velnenor.xhs.widget.LinkClickMovementMethod;

public final class TermsConditionsDialog
  extends DialogFragment
  implements View.OnClickListener
{
  private AlertDialog dialog;
  private Experience experience;
  private int positiveButtonResId;
  private String termsText;
  private String title;
  /**
   * newInstance leaves this null, and setOkButtonEnabled changes the button only while it is set.
   */
  DialogCallback callback;
  private boolean okButtonOnly;
  private boolean showCheckbox;
  boolean checkboxChecked;
  
  public static TermsConditionsDialog newInstance(Experience paramExperience, String paramString1, String paramString2)
  {
    TermsConditionsDialog localTermsConditionsDialog = new TermsConditionsDialog();
    Bundle localBundle = new Bundle();
    // paramExperience must be non-null because its id is read; only the id is stored, and onCreate
    // looks the experience up again.
    localBundle.putString("experienceId", paramExperience.id);
    localBundle.putString("dialogTitle", paramString1);
    localBundle.putString("dialogTermsText", paramString2);
    localBundle.putBoolean("isCheckboxChecked", false);
    localBundle.putBoolean("addCheckbox", false);
    localBundle.putInt("positiveButtonStringResource", R.string.generic_ok);
    localBundle.putBoolean("okButtonOnly", true);
    localTermsConditionsDialog.setArguments(localBundle);
    localTermsConditionsDialog.callback = null;
    return localTermsConditionsDialog;
  }
  
  public final Dialog onCreateDialog(Bundle paramBundle)
  {
    View localView = getActivity().getLayoutInflater().inflate(R.layout.dialog_terms_condition_layout, null);
    TextView localTextView = (TextView)localView.findViewById(R.id.dialog_term_condition_info_text);
    String localTermsText = termsText;
    // Html.fromHtml turns the markup into styled text. The movement method makes its links
    // clickable and reports clicks with the experience.
    if (localTermsText != null)
    {
      localTextView.setText(Html.fromHtml(localTermsText));
      localTextView.setMovementMethod(LinkClickMovementMethod.getInstance(new LinkClickedListener(experience)));
    }
    else
    {
      localTextView.setVisibility(View.GONE);
    }
    AlertDialog.Builder localBuilder;
    if (okButtonOnly) {
      // In the single-button form, the positive label goes on the negative button with no
      // listener, so a tap only closes the dialog.
      localBuilder = new AlertDialog.Builder(getActivity()).setNegativeButton(getString(positiveButtonResId).toUpperCase(), null);
    } else {
      localBuilder = new AlertDialog.Builder(getActivity()).setPositiveButton(getString(positiveButtonResId).toUpperCase(), new VoucherCheckClickListenerTwo(this)).setNegativeButton(getString(R.string.generic_cancel).toUpperCase(), new VoucherCheckClickListener(this));
    }
    localBuilder.setOnCancelListener(this);
    localBuilder.setTitle(title);
    localBuilder.setView(localView);
    // Kept in a field so setOkButtonEnabled can reach the buttons later.
    dialog = localBuilder.create();
    RelativeLayout localCheckboxWrapper = (RelativeLayout)localView.findViewById(R.id.dialog_terms_condition_checkbox_wrapper);
    if (showCheckbox)
    {
      localCheckboxWrapper.setVisibility(View.VISIBLE);
      CheckBox localCheckBox = (CheckBox)localView.findViewById(R.id.dialog_terms_condition_checkbox);
      localCheckBox.setOnClickListener(this);
      // Runs once the dialog is shown, when its buttons exist.
      dialog.setOnShowListener(new CheckBoxShowListener(this, localCheckBox));
    }
    else
    {
      localCheckboxWrapper.setVisibility(View.GONE);
    }
    // Touches outside do not cancel, but the back key still does, through onCancel.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }
  
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    super.onCancel(paramDialogInterface);
  }
  
  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.dialog_terms_condition_checkbox)
    {
      // The checkbox's new state drives the positive button: checked enables it and unchecked
      // disables it.
      boolean bool = ((CheckBox)paramView).isChecked();
      setOkButtonEnabled(bool);
    }
  }
  
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    paramBundle = getArguments();
    if (paramBundle != null)
    {
      // The experience is found again by id, so after recreation the dialog rebuilds from its
      // arguments alone.
      experience = ExperienceRepository.getInstance().getExperienceById(paramBundle.getString("experienceId"));
      title = paramBundle.getString("dialogTitle");
      termsText = paramBundle.getString("dialogTermsText");
      checkboxChecked = paramBundle.getBoolean("isCheckboxChecked");
      showCheckbox = paramBundle.getBoolean("addCheckbox");
      positiveButtonResId = paramBundle.getInt("positiveButtonStringResource");
      okButtonOnly = paramBundle.getBoolean("okButtonOnly");
    }
  }
  
  final void setOkButtonEnabled(boolean paramBoolean)
  {
    AlertDialog localDialog = dialog;
    if (localDialog != null)
    {
      Button localButton = localDialog.getButton(DialogInterface.BUTTON_POSITIVE);
      // getButton returns null until the dialog is shown, and nothing changes while callback is
      // null.
      if ((localButton != null) && (callback != null))
      {
        if (paramBoolean)
        {
          localButton.setEnabled(true);
          return;
        }
        localButton.setEnabled(false);
      }
    }
  }
}
