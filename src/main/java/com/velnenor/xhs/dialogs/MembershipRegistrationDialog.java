/*
 * Shows a frameless dialog that confirms membership, styled by the current app theme. For any
 * theme other than BLUE it shows the account email, a you-can-now-enjoy text, and the theme's
 * image and button background. For BLUE with an experience loaded from the given id, the title,
 * access text, text colour and image come from the experience's theme on a white background, while
 * the button keeps the app theme's background. For BLUE without an experience, only the theme's
 * upper-cased title, text colour and image are set. The read-more link opens AppState's
 * readMoreUrl in a browser.
 */
package com.velnenor.xhs.dialogs;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialog.AppDialogFragment;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.theme.AppState;
import com.velnenor.xhs.theme.ExperienceTheme;
import com.velnenor.xhs.util.theme.ThemeHelper;

public class MembershipRegistrationDialog extends AppDialogFragment
        implements View.OnClickListener {

    public static final String TAG = MembershipRegistrationDialog.class.getSimpleName();

    /**
     * Looked up once in onCreate; stays null when no id was given.
     */
    private Experience experience;

    public static MembershipRegistrationDialog newInstance() {
        MembershipRegistrationDialog fragment = new MembershipRegistrationDialog();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The experience's own theme is used when the app theme is BLUE; a null id acts as newInstance().
     */
    public static MembershipRegistrationDialog newInstance(String experienceId) {
        MembershipRegistrationDialog fragment = newInstance();
        // newInstance() gives a fresh Bundle, so the id can be added after the fragment is
        // created.
        fragment.getArguments().putString("experienceId", experienceId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light);
        String experienceId = getArguments().getString("experienceId");
        if (experienceId != null) {
            experience = ExperienceRepository.getInstance().getExperience(experienceId);
        }
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_membership_registration, container, false);
        final Button button = (Button) rootView.findViewById(R.id.membership_button_continue);
        button.setText(getString(R.string.dialog_button_continue).toUpperCase());
        button.setOnClickListener(this);

        final TextView title = (TextView) rootView.findViewById(R.id.membership_title);
        final TextView emailAccount = (TextView) rootView.findViewById(R.id.membership_email_account);
        final TextView getAccess = (TextView) rootView.findViewById(R.id.membership_get_access);
        final ImageView image = (ImageView) rootView.findViewById(R.id.membership_reg_image);

        // The current theme must be non-null, because its titleResId is read right away.
        ExperienceTheme theme = AppState.getInstance().currentTheme;
        title.setText(getString(theme.titleResId).toUpperCase());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(ThemeHelper.getTextColor(getActivity(), theme));
        image.setImageDrawable(ThemeHelper.getMembershipImage(getActivity(), theme));
        if (theme != ExperienceTheme.BLUE) {
            emailAccount.setText(AppState.getInstance().accountEmail);
            emailAccount.setVisibility(View.VISIBLE);
            getAccess.setText(R.string.membership_you_can_now_enjoy_text);
            image.setImageDrawable(ThemeHelper.getMembershipImage(getActivity(), theme));
            button.setBackgroundResource(ThemeHelper.getButtonBackground(theme));
        } else if (experience != null) {
            ExperienceTheme expTheme = experience.getTheme();
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            title.setText(expTheme.experienceTitle);
            title.setTextColor(ThemeHelper.getTextColor(getActivity(), expTheme));
            // INVISIBLE hides the email but keeps its space in the layout.
            emailAccount.setVisibility(View.INVISIBLE);
            getAccess.setText(expTheme.experienceAccessText);
            image.setImageDrawable(ThemeHelper.getMembershipImage(getActivity(), expTheme));
            button.setBackgroundResource(ThemeHelper.getButtonBackground(AppState.getInstance().currentTheme));
        }

        TextView readMore = (TextView) rootView.findViewById(R.id.membership_dialog_read_more);
        readMore.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.membership_button_continue:
                // Continue only closes the dialog.
                dismiss();
                break;
            case R.id.membership_dialog_read_more:
                // Verify URL and load in browser
                String url = AppState.getInstance().readMoreUrl;
                // readMoreUrl must be non-null; if it is empty or not a valid URL, nothing opens.
                if (!url.isEmpty() && URLUtil.isValidUrl(url)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
