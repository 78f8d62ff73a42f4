/*
 * Inflates the previous matches layout for a team's detail screen, without attaching it to the
 * container.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TeamsDetailsPreviousMatchesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        return inflater.inflate(
                com.sonyericsson.xhs.R.layout.kicker_teamspreviousmatches_layout, container, false);
    }
}
