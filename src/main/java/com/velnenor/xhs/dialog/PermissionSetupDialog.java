/*
 * Full-screen dark dialog introducing one permission request, with a background and text chosen by
 * permission kind, and two buttons. The permission and a rationale message travel in the fragment
 * arguments from newInstance to onCreate. A button records the choice and dismisses, and onDismiss
 * then reports acceptance, with the rationale message, or a skip to the host. The host must
 * implement OnPermissionScreenListener. The dialog tag is the permission's enum name, held in a
 * static field.
 */
package com.velnenor.xhs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.font.TypefaceUtil;
import com.velnenor.xhs.util.permission.PermissionRequest;

public final class PermissionSetupDialog
  extends AppDialogFragment
  implements View.OnClickListener
{
  /**
   * Static, so it is shared by every instance: the last newInstance call with a non-null
   * permission sets the tag that all of them return. For example, after
   * newInstance(READ_PHONE_STATE) and then newInstance(GET_ACCOUNTS), both dialogs report
   * "GET_ACCOUNTS". A null permission leaves the previous value in place, or null before any call.
   */
  private static String permissionName;
  /**
   * Stays false unless OK was clicked, so closing through cancel or the back key reports a skip.
   */
  private boolean accepted = false;
  private PermissionRequest permission;
  private String rationaleMessage;
  private OnPermissionScreenListener listener;
  
  public static PermissionSetupDialog newInstance(PermissionRequest paramPermissionRequest, String paramString)
  {
    PermissionSetupDialog localPermissionSetupDialog = new PermissionSetupDialog();
    Bundle localBundle = new Bundle();
    // With a null permission the arguments stay empty, so onCreate leaves permission null and the
    // view shows a plain background with no text.
    if (paramPermissionRequest != null)
    {
      localBundle.putParcelable("permission", paramPermissionRequest);
      localBundle.putString("rationale_message", paramString);
      permissionName = paramPermissionRequest.name();
    }
    localPermissionSetupDialog.setArguments(localBundle);
    return localPermissionSetupDialog;
  }
  
  public final void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    // Fails at attach time when the host cannot receive the result.
    if (!(paramContext instanceof OnPermissionScreenListener)) {
      throw new RuntimeException(paramContext.toString() + " must implement OnPermissionScreenListener");
    }
    listener = ((OnPermissionScreenListener)paramContext);
  }
  
  public final void onClick(View paramView)
  {
    // Both buttons are disabled first, so a second tap cannot reach this method before dismissal
    // completes.
    if (getView() != null)
    {
      getView().findViewById(R.id.setup_app_screen_ok_button).setEnabled(false);
      getView().findViewById(R.id.setup_app_screen_cancel_button).setEnabled(false);
    }
    int i = paramView.getId();
    if (i == R.id.setup_app_screen_cancel_button)
    {
      accepted = false;
      dismiss();
    }
    else if (i == R.id.setup_app_screen_ok_button)
    {
      accepted = true;
      dismiss();
    }
  }
  
  protected final String getDialogTag()
  {
    return permissionName;
  }
  
  protected final int getThemeResId()
  {
    return R.style.Xperia_FullScreenDialogDark;
  }
  
  public final Dialog onCreateDialog(Bundle paramBundle)
  {
    Dialog localDialog = super.onCreateDialog(paramBundle);
    Window localWindow = localDialog.getWindow();
    if (localWindow != null)
    {
      localWindow.addFlags(Integer.MIN_VALUE);
      int i = 67108864;
      localWindow.addFlags(i);
      // With value and mask both 512, only that bit is set and the other flags are kept.
      localWindow.setFlags(512, 512);
    }
    return localDialog;
  }
  
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    if (getArguments() != null)
    {
      Parcelable localParcelable = getArguments().getParcelable("permission");
      String str = getArguments().getString("rationale_message");
      rationaleMessage = str;
      // A missing or different parcelable leaves permission null, which onCreateView treats like a
      // null request.
      if ((localParcelable instanceof PermissionRequest)) {
        permission = ((PermissionRequest)localParcelable);
      }
    }
  }
  
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_setup_app_screen, paramViewGroup, false);
    Button localOkButton = (Button)localView.findViewById(R.id.setup_app_screen_ok_button);
    Button localCancelButton = (Button)localView.findViewById(R.id.setup_app_screen_cancel_button);
    localOkButton.setText(R.string.offer_next);
    localOkButton.setOnClickListener(this);
    localCancelButton.setText(R.string.offer_later);
    localCancelButton.setOnClickListener(this);
    RelativeLayout localRelativeLayout = (RelativeLayout)localView.findViewById(R.id.setup_app_screen_layout);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.setup_app_screen_title_text);
    TypefaceUtil.setThinTypeface(localTextView1, localView.getContext());
    TextView localTextView2 = (TextView)localView.findViewById(R.id.setup_app_screen_sub_title_text);
    if (permission == null)
    {
      localRelativeLayout.setBackgroundColor(getResources().getColor(R.color.category_apps_games_primary_dark));
      localTextView1.setVisibility(View.GONE);
      localTextView2.setVisibility(View.GONE);
    }
    else
    {
      // Fine and coarse location share one screen. GET_ACCOUNTS and WRITE_EXTERNAL_STORAGE reuse
      // the strings of PermissionInfoDialog over a plain background. Any other constant keeps the
      // layout's own background and text.
      switch (permission)
      {
      default: 
        break;
      case READ_PHONE_STATE: 
        localRelativeLayout.setBackground(getResources().getDrawable(R.drawable.welcome_screen_permvouchers));
        localTextView1.setText(R.string.title_phone_permission);
        localTextView2.setText(R.string.info_phone_permission);
        break;
      case ACCESS_FINE_LOCATION: 
      case ACCESS_COARSE_LOCATION: 
        localRelativeLayout.setBackground(getResources().getDrawable(R.drawable.welcome_screen_permoffers));
        localTextView1.setText(R.string.title_location_permission);
        localTextView2.setText(R.string.info_location_permission);
        break;
      case GET_ACCOUNTS: 
        localRelativeLayout.setBackgroundColor(getResources().getColor(R.color.category_apps_games_primary_dark));
        String str = getString(R.string.permission_type_account);
        localTextView1.setText(str.toUpperCase());
        str = getString(R.string.dialog_informative_account_permission_text, new Object[] { getString(R.string.app_name) });
        localTextView2.setText(str);
        break;
      case WRITE_EXTERNAL_STORAGE: 
        localRelativeLayout.setBackgroundColor(getResources().getColor(R.color.category_apps_games_primary_dark));
        str = getString(R.string.permission_type_storage);
        localTextView1.setText(str.toUpperCase());
        str = getString(R.string.dialog_informative_storage_permission_text, new Object[] { getString(R.string.app_name) });
        localTextView2.setText(str);
        break;
      }
    }
    return localView;
  }
  
  public final void onDetach()
  {
    super.onDetach();
    // Cleared so that a dismissal after detach reaches no host; onDismiss checks for null.
    listener = null;
  }
  
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    OnPermissionScreenListener localListener = listener;
    if (localListener != null)
    {
      // accepted comes from onClick; the rationale message is passed only on acceptance.
      if (accepted) {
        localListener.onPermissionScreenAccepted(permission, rationaleMessage);
      } else {
        localListener.onPermissionScreenSkipped(permission);
      }
    }
    super.onDismiss(paramDialogInterface);
  }
}
