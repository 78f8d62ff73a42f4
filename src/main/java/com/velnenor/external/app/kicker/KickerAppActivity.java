package com.velnenor.external.app.kicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;

import com.sonyericsson.legal.LegalDisclaimerActivity;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TermsLoadCallback;
import com.velnenor.external.app.kicker.util.TermsLoader;
import com.velnenor.external.app.kicker.view.KickerBaseActivity;
import com.velnenor.external.app.kicker.view.LandingPageActivity;
import com.velnenor.external.app.kicker.view.TourPagerAdapter;
import com.velnenor.xhs.model.Experience;
import com.velnenor.xhs.model.PreferenceStore;

/**
 * Main application activity for the Kicker experience
 * The activity will show the EULA first and then the Take tour.
 * After the Take tour has been completed the main menu will be shown
 * (LandingPageActivity)
 */
public class KickerAppActivity extends KickerBaseActivity {

    private CheckBox mCheckBox;
    private boolean mReplay;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();

        //Load the legal texts for the experience that started this activity
        Parcelable rawOrigin = intent.getParcelableExtra("experience");
        // The instanceof check also excludes null. Terms are loaded for the experience that
        // launched this activity.
        if (rawOrigin != null && rawOrigin instanceof Experience) {
            Experience origin = (Experience)rawOrigin;
            TermsLoader.loadTerms(origin.getId());
        }

        //If no terms text is stored, load the default text as a fallback
        if (PreferenceUtils.getString("TERMS_TEXT", null) == null) {
            TermsLoader.load(new TermsLoadCallback());
        }

        // The tour is shown only after the legal screen returns RESULT_OK, which is handled in
        // onActivityResult under request code 42965.
        if (!isLegalAccepted()) {
            intent = new Intent(this, LegalDisclaimerActivity.class);
            // The discSelect value depends only on the show_advice_of_charge resource.
            if(getResources().getBoolean(R.bool.show_advice_of_charge)) {
                intent.putExtra("discSelect", 15);
            } else { //Remove AOC information
                intent.putExtra("discSelect", 13);
            }
            intent.putExtra("personalData",
                    getString(R.string.about_terms_pim_text));
            startActivityForResult(intent, 42965);
        } else {
            showTourPages();
        }
    }

    private void showTourPages() {
        setupActionBar(R.layout.kicker_activity_take_tour, 1);

        // Replay only when the intent flags are exactly 1; any other combination counts as a
        // normal start.
        mReplay = this.getIntent().getFlags() == 1;

        // Check if we should "skip" the tour pages
        if (!mReplay && PreferenceUtils.getBoolean("dont_show_take_tour_checked_key", false)) {
            // finish() does not return, so the pager below is still set up before the activity
            // closes.
            startActivity(new Intent(this, LandingPageActivity.class));
            finish();
        }

        final ViewPager viewPager = (ViewPager) findViewById(R.id.vp_how_to_play_content);
        mCheckBox = (CheckBox) findViewById(R.id.cb_dont_show_again);
        viewPager.setAdapter(new TourPagerAdapter(getSupportFragmentManager()));

        mCheckBox.setChecked(PreferenceUtils.getBoolean("dont_show_take_tour_checked_key", false));
    }

    /**
     * Kicker adds no menu items.
     */
    @Override
    public final void populateMenu(final Menu menu) {
    }

    /**
     * @param requestCode
     *            request code
     * @param resultCode
     *            result code
     * @param data
     *            intent
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Other request codes are ignored. If the legal screen is declined, the activity closes
        // without storing acceptance.
        if (requestCode == 42965) {
            if (resultCode == Activity.RESULT_OK) {
                PreferenceStore store = new PreferenceStore();
                store.putBoolean("legal", true);
                store.save();
                showTourPages();
            } else {
                finish();
            }
        }
    }


    public void onClickGameBegin(View view) {
        //if replay then don't persist preferences regarding the checkbox
        if (!mReplay) {
            PreferenceUtils.put("dont_show_take_tour_checked_key", Boolean.valueOf(mCheckBox.isChecked()));
            startActivity(new Intent(this, LandingPageActivity.class));
        }
        finish();
    }
}
