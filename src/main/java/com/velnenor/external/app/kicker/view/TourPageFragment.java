/*
 * A single tour page whose layout is chosen at runtime from its page index. newInstance stores the
 * index in the fragment arguments under "page", and onCreate reads it back. Because arguments are
 * restored with the fragment, the index survives re-creation. onCreateView builds a layout name
 * from the index and resolves it against the application package.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

public class TourPageFragment extends Fragment {

    private int pageIndex;

    public static TourPageFragment newInstance(int pageIndex) {
        TourPageFragment fragment = new TourPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works only if the fragment was made through newInstance, since that is what sets the
        // arguments.
        pageIndex = getArguments().getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resources are resolved from the application instance, not the hosting activity. Index 3,
        // for example, gives the name kicker_fragment_tour_page3.
        Context context = SonyXperiaCefApplication.getInstance();
        // The layout for each page is looked up by its resource name
        return (ViewGroup)inflater.inflate(
                context.getResources().
                    getIdentifier(
                            String.format("kicker_fragment_tour_page%d", pageIndex),
                            "layout",
                            context.getPackageName()),
                container, false);
    }

}
