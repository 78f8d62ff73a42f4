package com.velnenor.external.app.kicker.view;

import com.google.gson.reflect.TypeToken;
import com.velnenor.external.app.kicker.model.User;

import java.util.List;

/**
 * Gson type of a ranking answer: a list of users.
 */
public class RankingListTypeToken extends TypeToken<List<User>> {

    public RankingListTypeToken(WorldRankingFragment fragment) {
    }
}
