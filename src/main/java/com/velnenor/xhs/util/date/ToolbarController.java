/*
 * Wires an activity's toolbar: it becomes the support action bar, its messages and share icons get
 * their listeners, and it slides in and out. The visible flag mirrors the toolbar state, so show
 * and hide only animate on a real change. The animation listeners set the view's visibility at the
 * start of showing and at the end of hiding. Every toolbar method tolerates a layout without a
 * toolbar, and the experience used for sharing is taken from the hosting activity's type.
 */
package com.velnenor.xhs.util.date;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.AddonListActivity;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.group.AbstractDetailActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.modules.ShareModule;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.util.share.ShareHelper;

/**
 * Controller for hiding and showing the toolbar.
 */
public final class ToolbarController {
    private AppCompatActivity activity;
    private Animation showAnimation;
    private Animation hideAnimation;
    private boolean visible;
    private View messagesIcon;
    /**
     * Package-private so the animation listeners can change its visibility directly; null when the
     * layout has no toolbar view.
     */
    Toolbar toolbar;

    public ToolbarController(AppCompatActivity activity) {
        this.activity = activity;
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Starts from the real view state, so a toolbar that begins hidden is first revealed by
        // showToolbar.
        visible = toolbar != null && (toolbar.getVisibility() == View.VISIBLE);
        if (toolbar != null) {

            activity.getDelegate().setSupportActionBar(toolbar);

            messagesIcon = toolbar.findViewById(R.id.toolbar_messages_icon);
            if (messagesIcon != null) {
                messagesIcon.setOnClickListener(new MessagesClickListener(this, activity));
            }

            View share = toolbar.findViewById(R.id.toolbar_share_icon);
            if (share != null) {
                share.setOnClickListener(new ShareClickListener(this));
                // The share icon is hidden only when a known experience has no share module; for
                // other activities the model is null, so the icon stays and shares the app itself.
                Experience model = getExperienceModel();
                if (model != null) {
                    ShareModule shareModule = model.module.getShareModule();
                    if (shareModule == null) {
                        share.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Animations load even without a toolbar, so hideToolbar can always set its listener on
        // hideAnimation.
        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_in_top);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_out_top);
    }

    /**
     * Shows the toolbar.
     */
    public void showToolbar() {
        if (toolbar != null && !visible) {
            toolbar.startAnimation(showAnimation);
            visible = true;
        }
    }

    /**
     * Hides the toolbar.
     *
     * @param visibility The visibility to set after the animation finishes.
     */
    public void hideToolbar(int visibility) {
        // A new listener is set on every call, even when nothing animates, so the visibility from
        // the latest call is the one applied when the animation ends.
        hideAnimation.setAnimationListener(new HideAnimationListener(this, visibility));
        if (toolbar != null && visible) {
            toolbar.startAnimation(hideAnimation);
            visible = false;
        }
    }

    /**
     * Configures the support action bar, if there is one.
     */
    public void setupActionBar() {
        ActionBar actionBar = activity.getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
    }

    /**
     * Sets the title of the toolbar.
     *
     * @param title The resource id of the title to set.
     */
    public void setToolbarTitle(int title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Clears the title of the toolbar.
     */
    public void clearTitle() {
        if (toolbar != null) {
            toolbar.setTitle("");
        }
    }

    /**
     * Shows the icon only while there are unread messages, with the count as the badge text, e.g.
     * 3 unread shows the icon with "3".
     */
    public void updateMessagesBadge() {
        if (messagesIcon != null) {
            int unreadMessages = SeenInfoTracker.getInstance()
                    .countUnviewedIn(Category.MESSAGES);
            messagesIcon.setVisibility(unreadMessages > 0 ? View.VISIBLE : View.GONE);

            ((TextView) messagesIcon.findViewById(R.id.messages_badge))
                    .setText(String.valueOf(unreadMessages));
        }
    }

    /**
     * A null experience, from an activity type not checked in getExperienceModel, makes
     * ShareHelper share the app instead.
     */
    public void share() {
        Experience experience = getExperienceModel();

        ShareHelper.shareExperience(activity, experience);
    }

    /**
     * Returns null for any activity not of the three types checked.
     */
    private Experience getExperienceModel() {
        if (activity instanceof DetailActivity) {
            return ((DetailActivity) activity).getExperience();
        } else if (activity instanceof AbstractDetailActivity) {
            return ((AbstractDetailActivity) activity).getExperience();
        } else if (activity instanceof AddonListActivity) {
            return ((AddonListActivity) activity).experience;
        }

        return null;
    }
}
