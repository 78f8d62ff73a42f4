/*
 * Abstract, empty base that adds nothing to Android's Service.
 */
package com.velnenor.external.app.kicker.util.command;

import android.app.Service;

public abstract class IntentService extends Service
{
}
