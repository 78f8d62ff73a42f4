/*
 * Feeds the main page's pager one PageFragment per category, built from that category's name,
 * featured flag and items. setCategories replaces the list and notifies the pager. Because
 * getItemPosition reports every page as gone, all pages are then rebuilt through getItem.
 * Fragments are kept in pageFragments until destroyItem drops them, so refreshPages reaches each
 * live page.
 */
package com.velnenor.xhs.activities.main;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velnenor.xhs.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for pages (categories) on the main page.
 */
public class PageAdapter extends FragmentStatePagerAdapter {

    private final List<Category> categories = new ArrayList<Category>();
    /**
     * Holds the fragments made by getItem that have not yet passed through destroyItem.
     */
    final ArrayList<PageFragment> pageFragments = new ArrayList<PageFragment>();

    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of keeping
        // ones that still match.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        Category category = categories.get(position);
        args.putString("categoryName", category.getName());
        args.putBoolean("categoryIsFeatured", category.isFeatured());
        args.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) category.getItems());

        PageFragment fragment = new PageFragment();
        pageFragments.add(fragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (object instanceof PageFragment) {
            pageFragments.remove(object);
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public final void setCategories(List<Category> categories) {
        this.categories.clear();
        // Copies the entries, so later changes to the caller's list do not alter getCount until
        // the next call.
        this.categories.addAll(categories);
        this.notifyDataSetChanged();
    }

    public final void refreshPages() {
        for (PageFragment pageFragment : pageFragments) {
            if (pageFragment != null) {
                pageFragment.refresh();
            }
        }
    }
}
