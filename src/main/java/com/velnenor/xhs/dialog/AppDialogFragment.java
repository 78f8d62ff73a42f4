/*
 * Base for full-screen dialogs. Subclasses supply a tag and may swap the theme, which onCreate
 * applies, and showDialog shows at most one dialog per tag.
 */
package com.velnenor.xhs.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sonyericsson.xhs.R;

public abstract class AppDialogFragment
  extends DialogFragment
{
  protected abstract String getDialogTag();
  
  protected int getThemeResId()
  {
    return R.style.Xperia_FullScreenDialog;
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    int i = getThemeResId();
    // Applied with the theme from getThemeResId.
    setStyle(STYLE_NO_FRAME, i);
  }
  
  public final void showDialog(FragmentManager paramFragmentManager)
  {
    String localTag = getDialogTag();
    // A fragment already registered under this tag means the dialog is present, so repeated calls
    // do not stack copies.
    if (paramFragmentManager.findFragmentByTag(localTag) != null) {
      return;
    }
    FragmentTransaction localTransaction = paramFragmentManager.beginTransaction();
    localTag = getDialogTag();
    show(localTransaction, localTag);
  }
}
