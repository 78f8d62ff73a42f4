package com.velnenor.xhs.activities.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.main.cards.CardDeck;
import com.velnenor.xhs.activities.main.cards.ExperienceAdapter;
import com.velnenor.xhs.experience.model.Experience;

/**
 * The list of the user's own experiences: the row of a lottery or competition tells how long it has
 * left instead of its description.
 */
final class MyExperiencesAdapter extends ExperienceAdapter {

    MyExperiencesAdapter(Activity activity, CardDeck deck) {
        super(activity, deck);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Experience experience = getItem(position);
        TextView description = (TextView) view.findViewById(R.id.card_description);
        if (experience != null && description != null && experience.getRemainingTime() != null) {
            description.setText(experience.getRemainingTime());
        }
        return view;
    }
}
