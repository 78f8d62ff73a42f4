package com.velnenor.external.app.kicker.view;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnenor.external.app.kicker.model.Prediction;

/**
 * Opens the detail of an open prediction. The changed prediction comes back to the fragment under
 * request code 8564.
 */
public class ActiveGamesItemClickListener implements AdapterView.OnItemClickListener {

    private final ActiveGamesFragment fragment;

    public ActiveGamesItemClickListener(ActiveGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The header row has no prediction.
        if (!(item instanceof Prediction)) {
            return;
        }
        fragment.selectedPosition = position - ((ListView) parent).getHeaderViewsCount();
        Intent intent = new Intent(fragment.getActivity(), MatchesDetailActivity.class);
        intent.putExtra("PREDICTION", (Parcelable) item);
        intent.setFlags(MatchType.ACTIVE_MATCH.ordinal());
        fragment.startActivityForResult(intent, 8564);
    }
}
