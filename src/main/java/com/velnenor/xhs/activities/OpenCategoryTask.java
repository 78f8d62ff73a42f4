/*
 * Opens the category chosen in the drawer. The lounge category goes through the activity's logo
 * action. Messages open the messages screen and every other category opens a CategoryActivity,
 * with the category passed as the category extra, and an analytics event named after the category
 * follows.
 */
package com.velnenor.xhs.activities;

import android.content.Intent;

import com.velnenor.xhs.activities.category.CategoryActivity;
import com.velnenor.xhs.activities.messages.MessagesActivity;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

final class OpenCategoryTask implements Runnable
{

    final NavigationDrawerAdapter adapter;
    final NavigationItem item;

    OpenCategoryTask(final NavigationDrawerAdapter adapter, final NavigationItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void run()
    {
        if (item.category == Category.LOUNGE)
        {
            ((BaseActivity) adapter.fragment.getActivity()).onLogoClicked();
        }
        else
        {
            // When a category screen is already showing, it is finished with no animation first,
            // so the new category screen is not stacked on top of it.
            if (adapter.fragment.getActivity().getClass().equals(CategoryActivity.class))
            {
                adapter.fragment.getActivity().finish();
                adapter.fragment.getActivity().overridePendingTransition(0, 0);
            }
            BaseActivity activity = (BaseActivity) adapter.fragment.getActivity();
            Intent categoryIntent = new Intent(activity, item.category
                    == Category.MESSAGES ? MessagesActivity.class : CategoryActivity.class);
            categoryIntent.putExtra("category", item.category);
            categoryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            categoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(categoryIntent);

            // The event label is category_ plus the lowercased enum name, e.g. a MESSAGES item
            // gives category_messages.
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "user_selects_list",
                    "category_" + item.category.name().toLowerCase(), 1L);
        }
    }
}
