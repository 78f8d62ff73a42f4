/*
 * Single-method callback with no arguments, run when an action happens.
 */
package com.velnenor.xhs.dialog;

public abstract interface OnActionListener
{
  public abstract void onAction();
}
