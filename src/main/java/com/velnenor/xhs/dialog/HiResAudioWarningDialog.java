/*
 * Shows a full-screen warning whose layout and button labels come from its arguments; newInstance
 * sets the hi-res audio Wi-Fi warning layout and no label overrides. The continue and cancel
 * buttons are optional in the layout, and each one found gets an upper-cased label and this
 * fragment as its click handler. Continue calls the listener's onContinue once and then clears the
 * listener, so the onDismiss that follows does not also report onDismissed. Cancel, or any other
 * dismissal, reports onDismissed.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sonyericsson.xhs.R;

public class HiResAudioWarningDialog extends DialogFragment implements View.OnClickListener
{
    /**
     * The fragment tag that showIfAbsent checks and shows under: the simple class name.
     */
    private final java.lang.String tag;

    /**
     * Read from the arguments in onCreate.
     */
    protected int layoutResId;

    /**
     * A value of -1 keeps the label written in the layout.
     */
    protected int continueButtonTextResId;

    protected int cancelButtonTextResId;

    /**
     * Cleared after onContinue, so a listener receives at most one of the two events per continue
     * click.
     */
    protected WarningDialogListener listener;

    public HiResAudioWarningDialog()
    {
        tag = HiResAudioWarningDialog.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Xperia_FullScreenDialog);
        // Arguments must already be set, as newInstance does, before onCreate runs.
        layoutResId = getArguments().getInt("layout_res_id");
        continueButtonTextResId = getArguments().getInt("continue_button_text_res_id");
        cancelButtonTextResId = getArguments().getInt("cancel_button_text_res_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(layoutResId, container, false);
        
        Button continueButton = (Button) contentView.findViewById(R.id.button_continue);
        if (continueButton != null) {
            setButtonLabel(continueButton, continueButtonTextResId);
            toUpperCaseLabel(continueButton);
            continueButton.setOnClickListener(this);
        }
        
        Button cancelButton = (Button) contentView.findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            setButtonLabel(cancelButton, cancelButtonTextResId);
            toUpperCaseLabel(cancelButton);
            cancelButton.setOnClickListener(this);
        }
        return contentView;
    }

    private static void setButtonLabel(Button button, int resId) {
        // The -1 sentinel leaves the layout's own text in place.
        if (resId != -1) {
            button.setText(resId);
        }
    }

    private static void toUpperCaseLabel(Button button) {
        // Runs after setButtonLabel, so both supplied and layout labels end up upper case, using
        // the default locale.
        final String text = button.getText().toString();
        button.setText(text.toUpperCase());
    }

    public final void setListener(WarningDialogListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.button_continue:
                if (listener != null) {
                    listener.onContinue();
                    // Cleared so the dismiss below does not also report onDismissed.
                    listener = null;
                }
                dismiss(); 
                break;
            case R.id.button_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Reached by cancel, Back or any other dismissal while the listener remains set.
        if (listener != null)
            listener.onDismissed();
    }

    public final void showIfAbsent(FragmentManager fragmentManager)
    {
        // A fragment already registered under this tag makes repeated calls a no-op.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        show(fragmentManager.beginTransaction(), tag);
    }

    public static HiResAudioWarningDialog newInstance() 
    {
        HiResAudioWarningDialog instance = new HiResAudioWarningDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("layout_res_id", R.layout.dialog_hi_res_audio_wifi_warning);
        bundle.putInt("continue_button_text_res_id", -1);
        bundle.putInt("cancel_button_text_res_id", -1);
        instance.setArguments(bundle);
        return instance;
    }

}
