package com.velnenor.xhs.activities.detail;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;

import org.robolectric.RuntimeEnvironment;

/** The steps the detail tests take: start to the main screen, open the tips card, find and tap texts. */
public final class DetailSteps {
    /** Starts the app from its launcher entry to the main screen with the tips card. */
    public static MainActivity startMain(Host host) {
        return host.startMain(() -> find(host.top().getWindow().getDecorView(), "Ten camera tips") != null);
    }

    /** The shown view whose text is the given text. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the text. */
    public static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Opens the top screen's drawer, taps the row and waits for the drawer to close, when the row's action runs. */
    public static void fromDrawer(Host host, String row) {
        Activity activity = host.top();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        // The drawer settles in computeScroll, which only a drawn frame calls.
        host.pumpUntil(() -> Host.render(activity.getWindow().getDecorView()) != null && drawer.isOpen(), 3000);
        tap(activity, row);
        host.pumpUntil(() -> Host.render(activity.getWindow().getDecorView()) != null && !drawer.isOpen(), 3000);
    }

    /** Main screen, card "Ten camera tips", pumped until its rows are bound. */
    public static DetailActivity openTips(Host host) {
        tap(startMain(host), "Ten camera tips");
        host.pumpUntil(() -> host.top() instanceof DetailActivity
                && find(host.top().getWindow().getDecorView(), "Ten camera tips") != null, 10000);
        return (DetailActivity) host.top();
    }

    /** Scrolls the detail list until the text is shown. */
    public static void scrollTo(Host host, String text) {
        RecyclerView list = host.top().findViewById(R.id.detail_activity_list);
        for (int i = 0; i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
            list.scrollToPosition(i);
            host.pumpUntil(() -> false, 100);
        }
        assertNotNull(text, find(list, text));
    }

}
