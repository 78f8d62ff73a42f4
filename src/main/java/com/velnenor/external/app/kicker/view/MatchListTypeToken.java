package com.velnenor.external.app.kicker.view;

import com.google.gson.reflect.TypeToken;
import com.velnenor.external.app.kicker.model.Match;

import java.util.ArrayList;

/**
 * Gson type of the landing page's match list answer: a list of matches.
 */
public class MatchListTypeToken extends TypeToken<ArrayList<Match>> {

    public MatchListTypeToken(LandingPageGridFragment fragment) {
    }
}
