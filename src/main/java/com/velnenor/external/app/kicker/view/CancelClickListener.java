package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * "Cancel" of the world ranking's network error dialog closes it and shows the no-results text.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    private final WorldRankingFragment fragment;

    public CancelClickListener(WorldRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (fragment.noResultsText != null) {
            fragment.noResultsText.setVisibility(View.VISIBLE);
        }
    }
}
