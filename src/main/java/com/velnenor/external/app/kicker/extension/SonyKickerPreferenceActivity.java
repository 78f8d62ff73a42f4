package com.velnenor.external.app.kicker.extension;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.view.UserSettingsActivity;

/**
 * Settings activity of the extension; it forwards to the user settings screen.
 */
public class SonyKickerPreferenceActivity extends PreferenceActivity {

    /** Dialog id used for "Read Me" dialog. */
    private static final int DIALOG_READ_ME = 1;

    /**
     * The user settings screen is opened on top. This activity is not finished, so Back returns to
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(SonyKickerPreferenceActivity.this, UserSettingsActivity.class);
        startActivity(intent);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // Only DIALOG_READ_ME is built. Any other id is logged and returns null.
        switch (id) {
            case DIALOG_READ_ME:
                dialog = createReadMeDialog();
                break;

            default:
                Log.w("SonyKickerControlExtension", "Not a valid dialog id: " + id);
                break;
        }

        return dialog;
    }

    /**
     * Create an AlertDialog that can be used to show the "Read Me" information.
     *
     * @return The newly created AlertDialog instance.
     */
    private Dialog createReadMeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The message and the title both use the same string resource.
        builder.setMessage(R.string.kicker_fb_app_id)
                .setTitle(R.string.kicker_fb_app_id)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        return builder.create();
    }

}
