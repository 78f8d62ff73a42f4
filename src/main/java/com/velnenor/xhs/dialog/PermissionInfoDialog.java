/*
 * Full-screen dialog listing which of the phone, location, accounts and storage permissions are
 * already granted. Each listed permission has an uppercase title and an explanation naming the
 * app, and sections for permissions not granted are hidden when the view is created. The host
 * activity must implement OnPermissionInfoDialogListener: onAttach stores it, and onDismiss calls
 * it whether the dialog closed through OK or another path.
 */
package com.velnenor.xhs.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.util.date.DisplayUtils;

public class PermissionInfoDialog
  extends AppDialogFragment
  implements View.OnClickListener
{
  /**
   * A fixed tag, so showDialog never stacks two of these dialogs.
   */
  private static final String TAG = "ac";
  private OnPermissionInfoDialogListener listener;
  
  private boolean isPermissionGranted(String paramString)
  {
    // Compares against PERMISSION_GRANTED, which is 0; a denied permission gives -1.
    int i = ContextCompat.checkSelfPermission(getContext(), paramString);
    return i == 0;
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.dialog_permission_info, paramViewGroup, false);
    getActivity();
    // On Oreo and later, the container gets bottom padding of the navigation bar height plus 20
    // pixels, keeping the content above that bar.
    if (BaseActivity.isAtLeastOreo())
    {
      LinearLayout localContainer = (LinearLayout)localView.findViewById(R.id.permission_dialog_info_container);
      localContainer.setPadding(0, 0, 0, DisplayUtils.getNavigationBarHeight(getContext()) + 20);
    }
    TextView localTextView = (TextView)localView.findViewById(R.id.permission_info_access_text);
    // The app name fills the format placeholder of each explanatory string.
    localTextView.setText(getString(R.string.runtimepermission_strings_somc_dialog1_title_txt, new Object[] { getString(R.string.app_name) }));
    localTextView = (TextView)localView.findViewById(R.id.permission_info_phone_title);
    // toUpperCase without a locale uses the device's default locale.
    localTextView.setText(getString(R.string.permission_type_phone).toUpperCase());
    localTextView = (TextView)localView.findViewById(R.id.permission_info_phone_text);
    localTextView.setText(getString(R.string.dialog_informative_phone_permission_text, new Object[] { getString(R.string.app_name) }));
    localTextView = (TextView)localView.findViewById(R.id.permission_info_location_title);
    localTextView.setText(getString(R.string.permission_type_location).toUpperCase());
    localTextView = (TextView)localView.findViewById(R.id.permission_info_location_text);
    localTextView.setText(getString(R.string.dialog_informative_location_permission_text, new Object[] { getString(R.string.app_name) }));
    localTextView = (TextView)localView.findViewById(R.id.permission_info_account_title);
    localTextView.setText(getString(R.string.permission_type_account).toUpperCase());
    localTextView = (TextView)localView.findViewById(R.id.permission_info_account_text);
    localTextView.setText(getString(R.string.dialog_informative_account_permission_text, new Object[] { getString(R.string.app_name) }));
    localTextView = (TextView)localView.findViewById(R.id.permission_info_storage_title);
    localTextView.setText(getString(R.string.permission_type_storage).toUpperCase());
    localTextView = (TextView)localView.findViewById(R.id.permission_info_storage_text);
    localTextView.setText(getString(R.string.dialog_informative_storage_permission_text, new Object[] { getString(R.string.app_name) }));
    RelativeLayout localPhoneLayout = (RelativeLayout)localView.findViewById(R.id.permission_info_phone_layout);
    RelativeLayout localLocationLayout = (RelativeLayout)localView.findViewById(R.id.permission_info_location_layout);
    RelativeLayout localAccountLayout = (RelativeLayout)localView.findViewById(R.id.permission_info_account_layout);
    RelativeLayout localStorageLayout = (RelativeLayout)localView.findViewById(R.id.permission_info_storage_layout);
    // Visibility is fixed at view creation; a permission granted or revoked afterwards does not
    // change an open dialog.
    localPhoneLayout.setVisibility(isPermissionGranted("android.permission.READ_PHONE_STATE") ? View.VISIBLE : View.GONE);
    // The location entry shows when either location permission is granted.
    boolean locationGranted = false;
    // Checks fine location, then coarse, and stops at the first grant.
    String[] arrayOfString = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
    for (int j = 0; j < 2; j++) {
      if (isPermissionGranted(arrayOfString[j]))
      {
        locationGranted = true;
        break;
      }
    }
    localLocationLayout.setVisibility(locationGranted ? View.VISIBLE : View.GONE);
    localAccountLayout.setVisibility(isPermissionGranted("android.permission.GET_ACCOUNTS") ? View.VISIBLE : View.GONE);
    localStorageLayout.setVisibility(isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE") ? View.VISIBLE : View.GONE);
    Button localButton = (Button)localView.findViewById(R.id.permission_info_button_ok);
    if (localButton != null) {
      localButton.setOnClickListener(this);
    }
    return localView;
  }
  
  public void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    try
    {
      // The cast fails for an activity that does not implement the listener; the catch rethrows
      // with a message naming that activity.
      OnPermissionInfoDialogListener localOnPermissionInfoDialogListener = (OnPermissionInfoDialogListener)paramActivity;
      listener = localOnPermissionInfoDialogListener;
      return;
    }
    catch (ClassCastException localClassCastException)
    {
      String str1 = paramActivity.toString();
      String str2 = str1 + " must implement OnPermissionInfoDialogListener";
      throw new ClassCastException(str2);
    }
  }
  
  public void onClick(View paramView)
  {
    // Only the OK button is handled here; dismissal then reaches onDismiss, which notifies the
    // host.
    if (paramView.getId() == R.id.permission_info_button_ok) {
      dismiss();
    }
  }
  
  protected final String getDialogTag()
  {
    return TAG;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // The host is notified before the fragment's own dismissal handling runs. This class never
    // clears listener, so it still points at the last attached activity.
    listener.onPermissionInfoDismissed();
    super.onDismiss(paramDialogInterface);
  }
}
