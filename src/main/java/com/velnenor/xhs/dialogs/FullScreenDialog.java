/*
 * Shows a frameless full-screen dialog whose layout and button texts come from its arguments, with
 * the continue button's background taken from the current app theme. It registers with AppState in
 * onCreate and unregisters in onDismiss, and refreshTheme reapplies the button background while
 * the view exists. The continue button calls the listener's onContinue and then drops the
 * listener, so the dismissal that follows does not also send onDismissed. The cancel button and
 * any other dismissal send onDismissed.
 */
package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.theme.AppState;
import com.velnenor.xhs.theme.DialogEventListener;
import com.velnenor.xhs.theme.ExperienceTheme;
import com.velnenor.xhs.util.theme.ThemeHelper;

public class FullScreenDialog extends DialogFragment implements View.OnClickListener, DialogEventListener {

    public final String TAG = FullScreenDialog.class.getSimpleName();
    /**
     * These three are read from the arguments in onCreate; -1 for a text id keeps the text set in
     * the layout.
     */
    protected int layoutResId;
    protected int continueTextResId;
    protected int cancelTextResId;
    protected FullScreenListener listener;

    @Override
    public final ExperienceTheme getPreferredTheme() {
        return null;
    }

    @Override
    public final void onThemeUpdated() {
    }

    @Override
    public final void refreshTheme() {
        // Before onCreateView, or once the view is gone, there is no button to update.
        Button button = (getView() == null ? null : (Button) getView().findViewById(R.id.button_continue));
        if (button != null) {
            applyThemeBackground(button);
        }
    }

    public static FullScreenDialog newInstance() {
        FullScreenDialog fragment = new FullScreenDialog();
        Bundle args = new Bundle();
        // newInstance always uses the hi-res audio Wi-Fi warning layout and -1 for both texts, so
        // the layout's button labels are kept.
        args.putInt("layout_res_id", R.layout.dialog_hi_res_audio_wifi_warning);
        args.putInt("continue_button_text_res_id", -1);
        args.putInt("cancel_button_text_res_id", -1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light);
        layoutResId = getArguments().getInt("layout_res_id");
        continueTextResId = getArguments().getInt("continue_button_text_res_id");
        cancelTextResId = getArguments().getInt("cancel_button_text_res_id");
        AppState.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutResId, container, false);
        Button button = (Button) rootView.findViewById(R.id.button_continue);
        if (button != null) {
            applyThemeBackground(button);
            setButtonText(button, continueTextResId);
            // Upper-casing runs after any text change, so the final label is the resource text in
            // capitals; toUpperCase uses the default locale.
            uppercaseText(button);
            button.setOnClickListener(this);
        }
        button = (Button) rootView.findViewById(R.id.button_cancel);
        if (button != null) {
            setButtonText(button, cancelTextResId);
            uppercaseText(button);
            button.setOnClickListener(this);
        }
        return rootView;
    }

    private static void applyThemeBackground(final Button positiveButton) {
        positiveButton.setBackgroundResource(ThemeHelper.getButtonBackground(AppState.getInstance().currentTheme));
    }

    private static void setButtonText(Button button, final int textResId) {
        if (textResId != -1) {
            button.setText(textResId);
        }
    }

    private static void uppercaseText(Button button) {
        button.setText(button.getText().toString().toUpperCase());
    }

    public final void setListener(FullScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_continue:
                if (listener != null) {
                    // Make sure the listener is null so it won't receive the callback again when
                    // this dialog is
                    // dismissed.
                    listener.onContinue();
                    listener = null;
                }
                dismiss();
                break;
            case R.id.button_cancel:
                // The listener is still set here, so onDismiss sends onDismissed.
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with the register call in onCreate.
        AppState.getInstance().unregister(this);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
