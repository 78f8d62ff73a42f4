/*
 * Shows one category page as a list of cards and opens the experience a tap lands on. The items
 * and featured flag come from the arguments PageAdapter sets. The card adapter lays cards out by
 * orientation and gets a new layout on configuration changes. While created, the fragment listens
 * to ContentRegistry. On a change it asks its host activity to refresh pages and then refreshes
 * its own list. A touch listener records the last x position so that a row click can be mapped to
 * the card under the finger.
 */
package com.velnenor.xhs.activities.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.ExperienceNavigator;
import com.velnenor.xhs.activities.main.card.layout.CardLayout;
import com.velnenor.xhs.activities.main.card.layout.CardSpan;
import com.velnenor.xhs.model.ContentListener;
import com.velnenor.xhs.model.ContentRegistry;
import com.velnenor.xhs.model.Experience;
import com.velnenor.xhs.util.DeviceInfo;

import java.util.ArrayList;

/**
 * Fragment used for showing a list of cards in a page on the main page
 */
public class PageFragment extends Fragment implements View.OnTouchListener, AdapterView.OnItemClickListener, ContentListener {

    PageHost host;
    /**
     * Last touch x within the list, read by onItemClick to pick the card inside the tapped row.
     */
    private int touchX;
    private CardAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so content changes reach this page even while its
        // view is gone.
        ContentRegistry.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        ContentRegistry.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onContentChanged() {
        host.refreshPages();
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Experience> items = getArguments().getParcelableArrayList("items");
        ListView listView = (ListView) inflater.inflate(R.layout.card_ui_main_page, container, false);
        listView.setDrawSelectorOnTop(true);
        boolean isFeatured = getArguments().getBoolean("categoryIsFeatured");
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean isLandscape = getActivity().getResources().getConfiguration().orientation == 2;
        adapter = new CardAdapter(getActivity(), isFeatured, isLandscape);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isFeatured = getArguments().getBoolean("categoryIsFeatured");
        boolean isLandscape = getActivity().getResources().getConfiguration().orientation == 2;
        adapter.updateLayout(isFeatured, isLandscape);
    }

    @Override
    public void onAttach(Activity activity) {
        // The attaching activity must implement PageHost, or this cast throws ClassCastException.
        host = (PageHost) activity;
        super.onAttach(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CardAdapter cardAdapter = ((CardAdapter)adapterView.getAdapter());
        CardLayout cardLayout = cardAdapter.getLayout();

        // Find the card in the clicked row from the last touch position
        int rowStart = cardLayout.getRowStart(i);
        CardSpan span = cardLayout.getSpan(rowStart, cardAdapter.getItemCount());
        // The column count and touch x pick the card's offset within the row's span. For a row
        // starting at item 6 with offset 1, item 7 opens; if 7 is not below the item count,
        // nothing opens.
        int position = cardLayout.getOffset(DeviceInfo.getColumnCount(getActivity()), touchX, span);
        Experience item = null;
        if (rowStart + position < cardAdapter.getItemCount()) {
            item = (Experience) cardAdapter.getItem(rowStart + position);
        }
        if (item != null) {
            ExperienceNavigator.open(getActivity(), item);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchX = (int)event.getX();
        // Returning false leaves the touch to the ListView, so scrolling and item clicks still
        // happen.
        return false;
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
    }
}
