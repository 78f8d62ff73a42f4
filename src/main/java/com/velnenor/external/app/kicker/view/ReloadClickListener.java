package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

/**
 * "Reload" of the world ranking's network error dialog asks for the ranking again.
 */
public class ReloadClickListener implements DialogInterface.OnClickListener {

    private final WorldRankingFragment fragment;

    public ReloadClickListener(WorldRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.loadRankings();
    }
}
