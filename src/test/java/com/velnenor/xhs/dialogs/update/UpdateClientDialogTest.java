/*
 * Shows that after switches.json marks the content API obsolete, a category screen opened
 * afterwards gets the update dialog with the version message. Its cancel button then removes the
 * dialog, records POSTPONED as the application's update state and leaves the screen running. The
 * dialog is looked up again by its fragment tag on each poll.
 */
package com.velnenor.xhs.dialogs.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.newmodel.category.CategoryListActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencenewmodel.model.Category;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update dialog of the new-model screens, shown when the content API answers "version obsolete". */
@RunWith(RobolectricTestRunner.class)
public class UpdateClientDialogTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void anObsoleteContentApiShowsTheUpdateDialogAndLaterPostponesItAndKeepsTheScreen() throws Exception {
        Host host = new Host();
        host.startMain(() -> true);
        // The switch is written after startMain returns and before the category screen is opened.
        backend.write("switches.json", "{\"contentApiObsolete\": true,"
                + " \"logger\": {\"upgradeRequiredUpTo\": 0, \"systemShutdown\": false}}");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("category", Category.NEWS));
        FragmentActivity screen = (FragmentActivity) host.top();
        // The fragment and its view appear at different times, so the wait needs both before the
        // info text can be read.
        assertTrue(host.pumpUntil(() -> dialog(screen) != null && dialog(screen).getView() != null, 15000));
        TextView info = dialog(screen).getView().findViewById(R.id.update_app_dialog_info_text);
        assertEquals(screen.getString(R.string.update_app_version_message), info.getText().toString());

        dialog(screen).getView().findViewById(R.id.button_cancel).performClick();
        // Dismissal is detected by no fragment carrying the tag any more.
        assertTrue(host.pumpUntil(() -> dialog(screen) == null, 5000));
        assertEquals(AppUpdateState.POSTPONED, ((SonyXperiaCefApplication) screen.getApplication()).updateState);
        assertFalse(screen.isFinishing());
    }

    private static DialogFragment dialog(FragmentActivity screen) {
        // Returns null while no fragment has the tag, which both waits rely on.
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("UpdateClientDialog");
    }
}
