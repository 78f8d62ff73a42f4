package com.velnenor.external.app.kicker.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sonyericsson.xhs.R;

/**
 * Cancelable spinner with a text, shown while a kicker screen loads. Its sign-in button asks the
 * host to start the login.
 */
public class LoadingDialog extends ProgressDialog implements DialogInterface.OnClickListener {

    private LoadingHost host;

    public LoadingDialog(Context context, String loadingText) {
        super(context);
        setMessage(loadingText);
        setIndeterminate(true);
        setCancelable(true);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.header_popup_signin), this);
    }

    public final void setHost(LoadingHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (host != null) {
            host.onLoginRequested();
        }
    }
}
