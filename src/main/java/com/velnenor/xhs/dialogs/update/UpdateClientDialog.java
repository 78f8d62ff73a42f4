/*
 * Shows a frameless prompt to update the app, then either opens the store listing or handles the
 * refusal. onCreateView picks the message from the update state held on the application object.
 * handleCancel reads that same state to decide whether refusing finishes the host activity, for a
 * forced update, or marks the update as postponed. The cancel button and a cancel of the dialog
 * both go through handleCancel, so they behave alike. The continue button opens the store and then
 * dismisses without touching the update state.
 */
package com.velnenor.xhs.dialogs.update;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.UpdateStatus;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.device.DeviceHelper;
import com.velnenor.xhs.dialog.AppDialogFragment;
import com.velnenor.xhs.state.AppState;
import com.velnenor.xhs.util.theme.ThemeHelper;

/**
 * A dialog asking the user to update the app from the store.
 */
public class UpdateClientDialog extends AppDialogFragment implements View.OnClickListener {

    private final String tag = UpdateClientDialog.class.getSimpleName();

    public static UpdateClientDialog newInstance() {
        return new UpdateClientDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the standard dialog frame and title, so the inflated layout draws
        // the whole dialog itself.
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.update_app_dialog_xl_icon);
        imageView.setImageDrawable(ThemeHelper.getIconDrawable(getActivity(), AppState.getInstance().theme));

        TextView textView = (TextView) view.findViewById(R.id.update_app_dialog_info_text);
        // The update state is read from the application object each time the view is built:
        // FORCE_UPDATE selects the stronger message, and any other state gets the normal one.
        boolean forceUpdate = ((SonyXperiaCefApplication) getActivity().getApplicationContext()).updateState == AppUpdateState.FORCE_UPDATE;
        if (forceUpdate) {
            textView.setText(R.string.force_update_app_version_message);
        } else {
            textView.setText(R.string.update_app_version_message);
        }


        Button button = (Button) view.findViewById(R.id.button_continue);
        // Each button is looked up by id and skipped when the layout lacks it, so a missing button
        // causes no NullPointerException.
        if (button != null) {
            button.setBackgroundResource(ThemeHelper.getButtonBackground(AppState.getInstance().theme));
            // toUpperCaseText copies whatever label the button holds now, here the text from the
            // layout.
            toUpperCaseText(button);
            button.setOnClickListener(this);
        }

        button = (Button) view.findViewById(R.id.button_cancel);
        if (button != null) {
            // setText must come before toUpperCaseText; in the other order the upper-cased layout
            // label would be overwritten by the mixed-case string resource.
            button.setText(R.string.offer_later);
            toUpperCaseText(button);
            button.setOnClickListener(this);
        }

        return view;
    }

    /**
     * A cancel of the dialog, such as a back press, gets the same state handling as the cancel
     * button, without the explicit dismiss because the dialog is already being cancelled.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        handleCancel();
    }

    private static void toUpperCaseText(Button button) {
        button.setText(button.getText().toString().toUpperCase());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_continue:
                // The store package name is derived from this app's package name; an empty result
                // leaves nothing to open, so the dialog just closes and the update state stays as
                // it is.
                String packageName = DeviceHelper.getInstance().getStorePackageName(getActivity().getPackageName());
                if (packageName.isEmpty()) {
                    dismiss();
                    break;
                }
                // Removes every ".debug" occurrence, e.g. "com.example.app.debug" becomes
                // "com.example.app", so the listing id matches the non-debug package.
                packageName = packageName.replace(".debug", "");
                try {
                    // The market: URI needs an installed store app to resolve it; when none does,
                    // the catch retries with the web listing for the same id.
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException googlePlay) {
                    // no store app installed, open the store page in a browser
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                // Reached whether the store app or the browser opened, and the update state is not
                // changed on this path.
                dismiss();
                break;
            case R.id.button_cancel:
                // Unlike continue, refusing updates the shared update state through handleCancel
                // before the dialog closes.
                handleCancel();
                dismiss();
                break;
        }
    }

    /**
     * With a forced update, refusing finishes the host activity instead of letting the user go on.
     * Otherwise the state becomes POSTPONED, and only a StartMenu host is told the update is still
     * available; other hosts see just the state change.
     */
    private void handleCancel() {
        boolean forceUpdate = ((SonyXperiaCefApplication) getActivity().getApplicationContext()).updateState == AppUpdateState.FORCE_UPDATE;
        if (forceUpdate) {
            getActivity().finish();
        } else {
            ((SonyXperiaCefApplication) getActivity().getApplicationContext()).updateState = AppUpdateState.POSTPONED;
            if (getActivity() instanceof StartMenu) {
                ((StartMenu)getActivity()).onUpdateCancelled(UpdateStatus.UPDATE_AVAILABLE);
            }
        }
    }

    /**
     * Returns the simple class name held in tag, which is the same for every instance.
     */
    @Override
    protected final String getDialogTag() {
        return tag;
    }
}
