/*
 * Runs the terms-acceptance screen of the welcome flow, showing a title, an HTML disclaimer with
 * clickable links and agree/exit buttons on a shared setup layout. Either button disables both
 * buttons, records the choice as analytics consent and passes it to the hosting activity. That
 * activity must implement LegalDisclaimerListener, or onAttach throws. The static
 * showPersonalDataDialog opens a separate dialog of personal-data information, whose result goes
 * to PersonalDataDialogListener.
 */
package com.velnenor.xhs.activities.welcome;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.analytics.Analytics;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.util.date.PackageUtils;
import com.velnenor.xhs.util.font.TypefaceUtil;
import com.velnenor.xhs.widget.LinkClickMovementMethod;

public class LegalDisclaimerScreenFragment extends Fragment implements View.OnClickListener {

    /**
     * Held from onAttach until onDetach and null outside that span, which is why reportConsent
     * checks it.
     */
    private LegalDisclaimerListener listener;

    // Shows the dialog with information about personal data.
    static void showPersonalDataDialog(LegalDisclaimerScreenFragment fragment) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dilaog_personal_data_info, null);
        DialogUtils.showDialog(fragment.getActivity(), view,
                fragment.getString(R.string.personal_data_dialog_title), null, new PersonalDataDialogListener(fragment),
                null, true, false, null);
    }

    /**
     * Use this factory method to create a new instance.
     *
     * @return A new instance of fragment LegalDisclaimerScreenFragment.
     */
    public static LegalDisclaimerScreenFragment newInstance() {
        LegalDisclaimerScreenFragment fragment = new LegalDisclaimerScreenFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setup_app_screen, container, false);

        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.setup_app_screen_layout);

        Drawable imgBackground = getResources().getDrawable(R.drawable.welcome_screen_acceptterms);
        mainLayout.setBackground(imgBackground);

        TextView title = (TextView) view.findViewById(R.id.setup_app_screen_title_text);
        TypefaceUtil.setThinTypeface(title, container.getContext());
        title.setText(R.string.accept_terms_screen_header);

        TextView msg = (TextView) view.findViewById(R.id.setup_app_screen_info_text);

        String legalMessage = "";

        PackageUtils.getInstance();
        // An app whose info cannot be found counts as not a system app, so it is shown the
        // data-charges text too.
        ApplicationInfo appInfo = PackageUtils.getApplicationInfo(getActivity().getPackageName());
        boolean isSystemApplication = true;

        // Example: a null appInfo, or flags without FLAG_SYSTEM, sets isSystemApplication to
        // false.
        if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            isSystemApplication = false;
        }
        // Only non-system installs see the data-charges paragraph. The "<br><br/>" tags leave a
        // blank line between it and the privacy consent text once Html.fromHtml renders them.
        if (!isSystemApplication) {
            legalMessage += getString(R.string.welcome_screen_disclaimer_data_charges) + "<br><br/>";
        }
        legalMessage += getString(R.string.disclaimer_privacy_consent);

        msg.setText(Html.fromHtml(legalMessage));
        // Taps on links in the rendered message are handled by LegalLinkClickListener through this
        // movement method.
        msg.setMovementMethod(LinkClickMovementMethod.getInstance(new LegalLinkClickListener(this)));

        Button ok = (Button) view.findViewById(R.id.setup_app_screen_ok_button);
        ok.setText(R.string.welcome_screen_i_agree_button_text);
        ok.setOnClickListener(this);

        Button cancel = (Button) view.findViewById(R.id.setup_app_screen_cancel_button);
        cancel.setText(R.string.button_exit_text);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host activity can supply the listener; attaching to any other context fails at
        // once.
        if (context instanceof LegalDisclaimerListener) {
            listener = (LegalDisclaimerListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLegalDisclaimerClickedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View view) {
        // Both buttons are disabled first so that a second tap cannot report consent again.
        getView().findViewById(R.id.setup_app_screen_ok_button).setEnabled(false);
        getView().findViewById(R.id.setup_app_screen_cancel_button).setEnabled(false);

        switch (view.getId()) {
            case R.id.setup_app_screen_ok_button:
                reportConsent(true);
                break;
            case R.id.setup_app_screen_cancel_button:
                reportConsent(false);
                break;
            default:
                break;
        }
    }

    /**
     * Records the choice in analytics and then tells the host: true for agree, false for exit.
     */
    private void reportConsent(boolean consent) {
        // Consent is recorded under the "Lounge" key even when no listener is attached.
        Analytics.getInstance().setConsent("Lounge", consent);
        if (listener != null) {
            listener.onLegalDisclaimerClicked(consent);
        }
    }

}
