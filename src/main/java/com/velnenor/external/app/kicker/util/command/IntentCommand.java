/*
 * Abstract type that joins the Command base with Android's Parcelable contract.
 */
package com.velnenor.external.app.kicker.util.command;

import android.os.Parcelable;

public abstract class IntentCommand extends Command implements Parcelable
{
}
