package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the backend of the football sub-app (its API base is {base}/kicker): matches,
 * tables, teams, players, predictions, rankings, terms, videos, live-feed messages and the
 * article feed. The tournament is data/kicker (matches.json, teams.json, users.json,
 * predictions.json, settings.json, terms.json, videos.json, messages.json, articles.json), read
 * on every request. Players who register and bets the app saves are kept here, and every answer
 * (standings, points, rankings, prediction lists) is worked out from both.
 */
final class Kicker {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final BackendServer server;
    /** Start of the UTC day the server started; data files date things in days relative to it. */
    private final long day0 = System.currentTimeMillis() / DAY * DAY;
    /** Registered players, and known players as changed since (guids, country, push id), by id. */
    final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** Bets the app saved: user id to match number to {home, away, creationDate}. */
    final Map<String, Map<String, JSONObject>> bets = new ConcurrentHashMap<>();

    Kicker(BackendServer server) {
        this.server = server;
    }

    /** Requests under /kicker: seg[0] is "kicker". */
    void handle(BackendServer.Call call, String[] seg) throws Exception {
        String path = String.join("/", Arrays.copyOfRange(seg, 1, seg.length));
        String[] p = Arrays.copyOfRange(seg, 1, seg.length);
        boolean get = "GET".equals(call.method);
        if (path.equals("public/match/allMatches") && get) {
            call.json(200, allMatches(false).toString());
        } else if (path.equals("public/match/activeMatches") && get) {
            call.json(200, allMatches(true).toString());
        } else if (path.startsWith("public/match/image/") && p.length == 4 && get) {
            if (match(p[3]) == null) {
                notFound(call, "no match " + p[3]);
            } else {
                call.reply(200, "image/png", BackendServer.png("match-" + p[3]));
            }
        } else if (path.equals("public/table/all") && get) {
            call.json(200, tables().toString());
        } else if (path.startsWith("public/team/") && p.length == 3 && get) {
            team(call, p[2]);
        } else if ((path.equals("public/terms") || path.startsWith("public/terms/") && p.length == 3) && get) {
            terms(call, p.length == 3 ? p[2] : null);
        } else if (path.startsWith("public/video/") && p.length == 3 && get) {
            call.json(200, videos(p[2]).toString());
        } else if (path.equals("protected/user/facebookfull") && get) {
            facebookFull(call);
        } else if (path.equals("protected/user/setRegistrationId") && "POST".equals(call.method)) {
            setRegistrationId(call);
        } else if (path.equals("protected/prediction/save") && "POST".equals(call.method)) {
            save(call);
        } else if (path.equals("protected/prediction/friends") && "POST".equals(call.method)) {
            friends(call);
        } else if (path.startsWith("protected/prediction/matches/") && get && (p.length == 4 || p.length == 5)) {
            predictions(call, p);
        } else if ((path.equals("protected/rankings/world") || path.equals("protected/rankings/country")) && get) {
            ranking(call, p[2].equals("country"));
        } else if (path.equals("protected/appfacebookid") && get) {
            call.reply(200, "text/plain;charset=UTF-8", settings().getString("appFacebookId").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("protected/message/all") && get) {
            call.json(200, messages().toString());
        } else if (p.length >= 2 && p[0].equals("article") && get) {
            articles(call);
        } else if (p.length >= 2 && p[0].equals("img") && get) {
            call.reply(200, "image/png", BackendServer.png(p[p.length - 1]));
        } else {
            notFound(call, "no such resource");
        }
    }

    private static void notFound(BackendServer.Call call, String why) {
        call.json(404, "{\"error\":" + JSONObject.quote(why) + "}");
    }

    // ---------------------------------------------------------------------------------------
    // Matches and tables

    /**
     * Every match as the app's Match model reads it (ids and scores of the teams, kick-off in
     * epoch ms, round); active: only the matches not ended yet.
     */
    private JSONArray allMatches(boolean active) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject m : matches()) {
            if (!active || !m.getBoolean("ended")) {
                out.put(m);
            }
        }
        return out;
    }

    /** matches.json with kick-off times, order and team ids filled in, in kick-off order. */
    List<JSONObject> matches() throws Exception {
        Map<String, JSONObject> teams = teamsByCode();
        List<JSONObject> all = new ArrayList<>();
        JSONArray data = data("matches.json").getJSONArray("matches");
        for (int i = 0; i < data.length(); i++) {
            JSONObject d = data.getJSONObject(i);
            JSONObject m = new JSONObject();
            m.put("number", d.getString("number"));
            m.put("date", when(d));
            m.put("local", d.optString("local", ""));
            for (String side : new String[] {"home", "away"}) {
                String code = d.isNull(side + "TeamCode") ? null : d.getString(side + "TeamCode");
                JSONObject team = code == null ? null : teams.get(code);
                m.put(side + "TeamCode", code == null ? JSONObject.NULL : code);
                m.put(side + "TeamId", team == null ? JSONObject.NULL : team.getString("id"));
                m.put(side + "TeamScore", d.has(side + "TeamScore") ? d.get(side + "TeamScore") : JSONObject.NULL);
            }
            m.put("roundType", d.optString("roundType", ""));
            m.put("roundName", d.optString("roundName", ""));
            m.put("ended", d.optBoolean("ended", false));
            all.add(m);
        }
        all.sort(Comparator.comparingLong((JSONObject m) -> m.optLong("date")).thenComparingInt(m -> Integer.parseInt(m.optString("number"))));
        for (int i = 0; i < all.size(); i++) {
            all.get(i).put("matchOrder", String.valueOf(i + 1));
        }
        return all;
    }

    private JSONObject match(String number) throws Exception {
        for (JSONObject m : matches()) {
            if (m.getString("number").equals(number)) {
                return m;
            }
        }
        return null;
    }

    /** Every team of teams.json by team code, with the name of its group. */
    private Map<String, JSONObject> teamsByCode() throws Exception {
        Map<String, JSONObject> teams = new LinkedHashMap<>();
        JSONArray tables = data("teams.json").getJSONArray("tables");
        for (int i = 0; i < tables.length(); i++) {
            JSONArray t = tables.getJSONObject(i).getJSONArray("teams");
            for (int j = 0; j < t.length(); j++) {
                JSONObject team = new JSONObject(t.getJSONObject(j).toString());
                team.put("group", tables.getJSONObject(i).getString("name"));
                teams.put(team.getString("countryCode"), team);
            }
        }
        return teams;
    }

    /**
     * The tables with each team's standing from the ended group matches (3 points a win, 1 a
     * draw), best first: points, goal difference, goals scored.
     */
    private JSONArray tables() throws Exception {
        List<JSONObject> matches = matches();
        JSONArray out = new JSONArray();
        JSONArray tables = data("teams.json").getJSONArray("tables");
        for (int i = 0; i < tables.length(); i++) {
            String name = tables.getJSONObject(i).getString("name");
            JSONArray t = tables.getJSONObject(i).getJSONArray("teams");
            List<JSONObject> rows = new ArrayList<>();
            for (int j = 0; j < t.length(); j++) {
                rows.add(standing(t.getJSONObject(j), name, matches));
            }
            rows.sort(Comparator.comparingInt((JSONObject r) -> -r.optInt("points"))
                    .thenComparingInt(r -> -(r.optInt("goalsFor") - r.optInt("goalsAgainst")))
                    .thenComparingInt(r -> -r.optInt("goalsFor")));
            JSONArray teams = new JSONArray();
            for (int j = 0; j < rows.size(); j++) {
                teams.put(rows.get(j).put("position", j + 1));
            }
            out.put(new JSONObject().put("name", name).put("teams", teams));
        }
        return out;
    }

    private static JSONObject standing(JSONObject team, String group, List<JSONObject> matches) throws JSONException {
        String code = team.getString("countryCode");
        int played = 0, won = 0, draw = 0, lost = 0, goalsFor = 0, goalsAgainst = 0;
        for (JSONObject m : matches) {
            if (!m.getBoolean("ended") || !"group".equals(m.getString("roundType"))) {
                continue;
            }
            boolean home = code.equals(m.opt("homeTeamCode"));
            if (!home && !code.equals(m.opt("awayTeamCode"))) {
                continue;
            }
            int mine = m.getInt(home ? "homeTeamScore" : "awayTeamScore");
            int theirs = m.getInt(home ? "awayTeamScore" : "homeTeamScore");
            played++;
            goalsFor += mine;
            goalsAgainst += theirs;
            if (mine > theirs) {
                won++;
            } else if (mine == theirs) {
                draw++;
            } else {
                lost++;
            }
        }
        return new JSONObject().put("id", team.getString("id")).put("name", team.getString("name"))
                .put("countryCode", code).put("matchPlayed", played).put("won", won).put("draw", draw)
                .put("lost", lost).put("goalsFor", goalsFor).put("goalsAgainst", goalsAgainst)
                .put("points", 3 * won + draw).put("currentGroup", new JSONObject().put("name", group));
    }

    /** GET public/team/{id}: the team with its standing, its ended matches (newest first) and its group's table. */
    private void team(BackendServer.Call call, String id) throws Exception {
        JSONArray tables = tables();
        for (int i = 0; i < tables.length(); i++) {
            JSONArray teams = tables.getJSONObject(i).getJSONArray("teams");
            for (int j = 0; j < teams.length(); j++) {
                JSONObject team = teams.getJSONObject(j);
                if (team.getString("id").equals(id)) {
                    List<JSONObject> played = new ArrayList<>();
                    for (JSONObject m : matches()) {
                        if (m.getBoolean("ended") && (team.getString("countryCode").equals(m.opt("homeTeamCode"))
                                || team.getString("countryCode").equals(m.opt("awayTeamCode")))) {
                            played.add(0, m);
                        }
                    }
                    call.json(200, new JSONObject().put("team", team).put("matches", new JSONArray(played))
                            .put("table", tables.getJSONObject(i)).toString());
                    return;
                }
            }
        }
        notFound(call, "no team " + id);
    }

    // ---------------------------------------------------------------------------------------
    // Players

    /** Known players (users.json) as changed here, then those who registered here, by id. */
    private Map<String, JSONObject> players() throws Exception {
        Map<String, JSONObject> all = new LinkedHashMap<>();
        JSONArray known = data("users.json").getJSONArray("users");
        for (int i = 0; i < known.length(); i++) {
            JSONObject u = known.getJSONObject(i);
            all.put(u.getString("id"), users.getOrDefault(u.getString("id"), u));
        }
        for (Map.Entry<String, JSONObject> e : users.entrySet()) {
            all.putIfAbsent(e.getKey(), e.getValue());
        }
        return all;
    }

    private JSONObject playerByFacebookId(String facebookId) throws Exception {
        for (JSONObject u : players().values()) {
            if (facebookId.equals(u.optString("facebookId"))) {
                return u;
            }
        }
        return null;
    }

    /**
     * GET protected/user/facebookfull?guid=&facebookId=&facebookName=&countryCode=&client=: the
     * player with that Facebook id (the guid is added, the country taken over), or a new player
     * with the next free id. Answers the player as the app's User model reads it.
     */
    private void facebookFull(BackendServer.Call call) throws Exception {
        String facebookId = call.query.getOrDefault("facebookId", "").trim();
        if (facebookId.isEmpty()) {
            call.json(400, "{\"error\":\"facebookId is required\"}");
            return;
        }
        String guid = call.query.getOrDefault("guid", "").trim();
        String name = call.query.getOrDefault("facebookName", "").trim();
        String country = call.query.getOrDefault("countryCode", "").trim();
        synchronized (users) {
            JSONObject user = playerByFacebookId(facebookId);
            if (user == null) {
                int next = 2001;
                for (String id : players().keySet()) {
                    try {
                        next = Math.max(next, Integer.parseInt(id) + 1);
                    } catch (NumberFormatException e) {
                        // not a number: leaves the count as it is
                    }
                }
                String id = String.valueOf(next);
                user = new JSONObject().put("id", id).put("facebookId", facebookId)
                        .put("nickname", name.isEmpty() ? "Player " + id : name).put("guids", new JSONArray());
            } else {
                user = new JSONObject(user.toString());
            }
            JSONArray guids = user.getJSONArray("guids");
            boolean known = false;
            for (int i = 0; i < guids.length(); i++) {
                known |= guids.getString(i).equals(guid);
            }
            if (!guid.isEmpty() && !known) {
                guids.put(guid);
            }
            if (!country.isEmpty()) {
                user.put("countryCode", country);
            }
            users.put(user.getString("id"), user);
            call.json(200, userJson(user.getString("id")).toString());
        }
    }

    /** POST protected/user/setRegistrationId {id, gcmRegistrationId}: kept with the player. */
    private void setRegistrationId(BackendServer.Call call) throws Exception {
        JSONObject body;
        try {
            body = new JSONObject(call.body);
        } catch (JSONException e) {
            call.json(400, "{\"error\":\"body is not JSON\"}");
            return;
        }
        String id = body.optString("id", "");
        String registrationId = body.optString("gcmRegistrationId", "");
        synchronized (users) {
            JSONObject user = players().get(id);
            if (user == null) {
                notFound(call, "no user " + id);
                return;
            }
            if (registrationId.isEmpty()) {
                call.json(400, "{\"error\":\"gcmRegistrationId is required\"}");
                return;
            }
            users.put(id, new JSONObject(user.toString()).put("gcmRegistrationId", registrationId));
        }
        call.json(200, userJson(id).toString());
    }

    /**
     * A player as the User model reads it, with the totals of their bets on ended matches and
     * their world and country positions.
     */
    private JSONObject userJson(String id) throws Exception {
        for (JSONObject u : standings(null)) {
            if (u.getString("id").equals(id)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Every player (of one country, when country is given) with their totals, best first: points,
     * then exact scores; equal totals share a position.
     */
    private List<JSONObject> standings(String country) throws Exception {
        List<JSONObject> matches = matches();
        Map<String, String> countries = countryNames();
        JSONObject points = settings().getJSONObject("points");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject u : players().values()) {
            int done = 0, earned = 0, results = 0, exact = 0;
            Map<String, JSONObject> mine = betsOf(u.getString("id"));
            done = mine.size();
            for (JSONObject m : matches) {
                JSONObject bet = mine.get(m.getString("number"));
                if (bet != null && m.getBoolean("ended")) {
                    int hit = hit(bet, m);
                    earned += hit == 2 ? points.getInt("exactScore") : hit == 1 ? points.getInt("result") : 0;
                    results += hit > 0 ? 1 : 0;
                    exact += hit == 2 ? 1 : 0;
                }
            }
            String code = u.optString("countryCode", "");
            JSONObject out = new JSONObject().put("id", u.getString("id")).put("nickname", u.optString("nickname", ""))
                    .put("facebookId", u.optString("facebookId", "")).put("countryCode", code)
                    .put("guids", u.optJSONArray("guids") == null ? new JSONArray() : u.getJSONArray("guids"))
                    .put("predictonsDone", done).put("pointsEarned", earned).put("hitMatchesResults", results)
                    .put("hitExactMatchesScores", exact).put("hidePosition", 0)
                    .put("country", new JSONObject().put("code", code).put("name", countries.getOrDefault(code, code)));
            if (u.has("gcmRegistrationId")) {
                out.put("gcmRegistrationId", u.getString("gcmRegistrationId"));
            }
            all.add(out);
        }
        Comparator<JSONObject> order = Comparator.comparingInt((JSONObject u) -> -u.optInt("pointsEarned"))
                .thenComparingInt(u -> -u.optInt("hitExactMatchesScores"));
        all.sort(order.thenComparing(u -> u.optString("id")));
        position(all, order, "worldRankingPosition");
        Map<String, List<JSONObject>> byCountry = new LinkedHashMap<>();
        for (JSONObject u : all) {
            byCountry.computeIfAbsent(u.getString("countryCode"), k -> new ArrayList<>()).add(u);
        }
        for (List<JSONObject> list : byCountry.values()) {
            position(list, order, "countryRankingPosition");
        }
        if (country == null) {
            return all;
        }
        return byCountry.getOrDefault(country, new ArrayList<>());
    }

    private static void position(List<JSONObject> sorted, Comparator<JSONObject> order, String key) throws JSONException {
        for (int i = 0; i < sorted.size(); i++) {
            boolean tie = i > 0 && order.compare(sorted.get(i - 1), sorted.get(i)) == 0;
            sorted.get(i).put(key, tie ? sorted.get(i - 1).getInt(key) : i + 1);
        }
    }

    /** Country code to name, from the teams' countries. */
    private Map<String, String> countryNames() throws Exception {
        Map<String, String> names = new LinkedHashMap<>();
        for (JSONObject team : teamsByCode().values()) {
            names.put(team.getString("country"), team.getString("name"));
        }
        return names;
    }

    /**
     * GET protected/rankings/world?id={userId} or country?id={userId or country code}: the first
     * ten, then, for a player below them, the player with the one above and the one below.
     */
    private void ranking(BackendServer.Call call, boolean byCountry) throws Exception {
        String id = call.query.getOrDefault("id", "");
        JSONObject user = players().get(id);
        String country = null;
        if (byCountry) {
            country = user != null ? user.optString("countryCode", "") : countryNames().containsKey(id) ? id : null;
        }
        if (user == null && country == null) {
            notFound(call, "no user " + id);
            return;
        }
        List<JSONObject> list = standings(country);
        JSONArray out = new JSONArray();
        int mine = -1;
        for (int i = 0; i < list.size(); i++) {
            if (i < 10) {
                out.put(list.get(i));
            }
            if (list.get(i).getString("id").equals(id)) {
                mine = i;
            }
        }
        for (int i = Math.max(10, mine - 1); mine >= 10 && i <= mine + 1 && i < list.size(); i++) {
            out.put(list.get(i));
        }
        call.json(200, out.toString());
    }

    // ---------------------------------------------------------------------------------------
    // Predictions

    /** Bets of one player: predictions.json, with those saved here over them. */
    private Map<String, JSONObject> betsOf(String userId) throws Exception {
        Map<String, JSONObject> mine = new LinkedHashMap<>();
        JSONObject known = data("predictions.json").getJSONObject("predictions").optJSONObject(userId);
        if (known != null) {
            for (String number : known.keySet()) {
                String[] score = known.getString(number).split("-");
                mine.put(number, new JSONObject().put("home", Integer.parseInt(score[0].trim()))
                        .put("away", Integer.parseInt(score[1].trim())).put("creationDate", 0L));
            }
        }
        mine.putAll(bets.getOrDefault(userId, new ConcurrentHashMap<>()));
        return mine;
    }

    /** 2 for the exact score, 1 for the right winner or draw, 0 else. */
    private static int hit(JSONObject bet, JSONObject match) throws JSONException {
        int home = match.getInt("homeTeamScore");
        int away = match.getInt("awayTeamScore");
        if (bet.getInt("home") == home && bet.getInt("away") == away) {
            return 2;
        }
        return Integer.signum(bet.getInt("home") - bet.getInt("away")) == Integer.signum(home - away) ? 1 : 0;
    }

    /**
     * One player's prediction for one match as the Prediction model reads it: the bet ("-" for
     * none), and once the match has ended its score and the points the bet earned.
     */
    private JSONObject prediction(JSONObject user, JSONObject match, JSONObject bet) throws Exception {
        JSONObject p = new JSONObject().put("matchNumber", match.getString("number")).put("matchKey", match.getString("number"))
                .put("matchOrder", match.getString("matchOrder")).put("matchDate", match.getLong("date"))
                .put("homeTeamCode", match.get("homeTeamCode")).put("awayTeamCode", match.get("awayTeamCode"))
                .put("tableName", match.getString("roundName"))
                .put("userId", user.getString("id")).put("facebookId", user.optString("facebookId", ""))
                .put("userNickname", user.optString("nickname", ""))
                .put("betHomeTeamScore", bet == null ? "-" : String.valueOf(bet.getInt("home")))
                .put("betAwayTeamScore", bet == null ? "-" : String.valueOf(bet.getInt("away")))
                .put("creationDate", bet == null ? 0L : bet.getLong("creationDate"))
                .put("processed", match.getBoolean("ended"));
        if (match.getBoolean("ended")) {
            JSONObject points = settings().getJSONObject("points");
            int hit = bet == null ? 0 : hit(bet, match);
            p.put("actualHomeTeamScore", String.valueOf(match.getInt("homeTeamScore")))
                    .put("actualAwayTeamScore", String.valueOf(match.getInt("awayTeamScore")))
                    .put("earnedPoints", String.valueOf(hit == 2 ? points.getInt("exactScore") : hit == 1 ? points.getInt("result") : 0))
                    .put("hitMatch", String.valueOf(hit > 0)).put("hitExactScore", String.valueOf(hit == 2));
        }
        return p;
    }

    /**
     * GET protected/prediction/matches/activegames?userid= (the matches not ended whose teams are
     * known, with the player's bets), .../gameresults?userid= (the ended matches the player bet
     * on, newest first), .../{number}/{userId} (one match) and .../{facebookId} (every bet of a
     * friend).
     */
    private void predictions(BackendServer.Call call, String[] p) throws Exception {
        String which = p[3];
        boolean list = p.length == 4 && (which.equals("activegames") || which.equals("gameresults"));
        JSONObject user;
        if (list) {
            user = players().get(call.query.getOrDefault("userid", ""));
        } else if (p.length == 5) {
            user = players().get(p[4]);
        } else {
            user = playerByFacebookId(which);
        }
        if (user == null) {
            notFound(call, "no such user");
            return;
        }
        Map<String, JSONObject> mine = betsOf(user.getString("id"));
        if (p.length == 5) {
            JSONObject match = match(which);
            if (match == null) {
                notFound(call, "no match " + which);
            } else {
                call.json(200, prediction(user, match, mine.get(which)).toString());
            }
            return;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : matches()) {
            JSONObject bet = mine.get(m.getString("number"));
            boolean take = which.equals("activegames") ? !m.getBoolean("ended") && !m.isNull("homeTeamCode") && !m.isNull("awayTeamCode")
                    : which.equals("gameresults") ? m.getBoolean("ended") && bet != null
                    : bet != null;
            if (take) {
                out.add(prediction(user, m, bet));
            }
        }
        if (which.equals("gameresults")) {
            out.sort(Comparator.comparingLong((JSONObject x) -> -x.optLong("matchDate")));
        }
        call.json(200, new JSONArray(out).toString());
    }

    /**
     * POST protected/prediction/save {betHomeTeamScore, betAwayTeamScore, userId, matchNumber}:
     * kept while betting on the match is open (until settings lockMinutes before kick-off); answers
     * the prediction.
     */
    private void save(BackendServer.Call call) throws Exception {
        JSONObject body;
        try {
            body = new JSONObject(call.body);
        } catch (JSONException e) {
            call.json(400, "{\"error\":\"body is not JSON\"}");
            return;
        }
        JSONObject user = players().get(body.optString("userId", ""));
        JSONObject match = match(body.optString("matchNumber", ""));
        if (user == null || match == null) {
            notFound(call, user == null ? "no such user" : "no such match");
            return;
        }
        JSONObject settings = settings();
        int home;
        int away;
        try {
            home = Integer.parseInt(body.optString("betHomeTeamScore", "").trim());
            away = Integer.parseInt(body.optString("betAwayTeamScore", "").trim());
        } catch (NumberFormatException e) {
            call.json(400, "{\"error\":\"betHomeTeamScore and betAwayTeamScore must be numbers\"}");
            return;
        }
        if (home < 0 || away < 0 || home > settings.getInt("maxScore") || away > settings.getInt("maxScore")) {
            call.json(400, "{\"error\":\"score out of range\"}");
            return;
        }
        long closes = match.getLong("date") - settings.getInt("lockMinutes") * 60_000L;
        if (match.getBoolean("ended") || match.isNull("homeTeamCode") || match.isNull("awayTeamCode")
                || System.currentTimeMillis() >= closes) {
            call.json(403, "{\"error\":\"predictions for this match are closed\"}");
            return;
        }
        JSONObject bet = new JSONObject().put("home", home).put("away", away).put("creationDate", System.currentTimeMillis());
        bets.computeIfAbsent(user.getString("id"), k -> new ConcurrentHashMap<>()).put(match.getString("number"), bet);
        call.json(200, prediction(user, match, bet).toString());
    }

    /**
     * POST protected/prediction/friends {matchNumber, facebookIds}: the bets of those players on
     * that match (as the FriendPoint model reads them), once betting on it has closed.
     */
    private void friends(BackendServer.Call call) throws Exception {
        JSONObject body;
        try {
            body = new JSONObject(call.body);
        } catch (JSONException e) {
            call.json(400, "{\"error\":\"body is not JSON\"}");
            return;
        }
        JSONObject match = match(body.optString("matchNumber", ""));
        if (match == null) {
            notFound(call, "no such match");
            return;
        }
        if (System.currentTimeMillis() < match.getLong("date") - settings().getInt("lockMinutes") * 60_000L) {
            call.json(403, "{\"error\":\"predictions for this match are still open\"}");
            return;
        }
        Set<String> wanted = new HashSet<>();
        JSONArray ids = body.optJSONArray("facebookIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            wanted.add(ids.getString(i));
        }
        JSONArray out = new JSONArray();
        for (JSONObject u : players().values()) {
            JSONObject bet = betsOf(u.getString("id")).get(match.getString("number"));
            if (bet != null && wanted.contains(u.optString("facebookId"))) {
                boolean ended = match.getBoolean("ended");
                out.put(new JSONObject().put("facebookName", u.optString("nickname", "")).put("facebookID", u.getString("facebookId"))
                        .put("matchNumber", match.getString("number"))
                        .put("teamHomeCountryCode", match.get("homeTeamCode")).put("teamAwayCountryCode", match.get("awayTeamCode"))
                        .put("teamHomeBet", String.valueOf(bet.getInt("home"))).put("teamAwayBet", String.valueOf(bet.getInt("away")))
                        .put("teamHomeScore", ended ? String.valueOf(match.getInt("homeTeamScore")) : JSONObject.NULL)
                        .put("teamAwayScore", ended ? String.valueOf(match.getInt("awayTeamScore")) : JSONObject.NULL));
            }
        }
        call.json(200, out.toString());
    }

    // ---------------------------------------------------------------------------------------
    // Terms, videos, messages, articles

    /** GET public/terms (the default text) or public/terms/{experienceId}, as plain text. */
    private void terms(BackendServer.Call call, String experienceId) throws Exception {
        JSONObject terms = data("terms.json");
        String text = experienceId == null ? terms.getString("default") : terms.getJSONObject("experiences").optString(experienceId, null);
        if (text == null) {
            notFound(call, "no terms for experience " + experienceId);
        } else {
            call.reply(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The videos of any of the comma-separated team codes, newest first. */
    private JSONArray videos(String codes) throws Exception {
        Set<String> wanted = new HashSet<>(Arrays.asList(codes.split(",")));
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data("videos.json").getJSONArray("videos");
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            JSONArray teams = v.getJSONArray("teamCodes");
            for (int j = 0; j < teams.length(); j++) {
                if (wanted.contains(teams.getString(j))) {
                    out.add(new JSONObject().put("id", v.getString("id")).put("title", v.getString("title"))
                            .put("teamCodes", teams).put("date", when(v)).put("duration", v.getInt("duration"))
                            .put("thumbnailUrl", v.getString("thumbnail")).put("url", v.getString("url")));
                    break;
                }
            }
        }
        out.sort(Comparator.comparingLong((JSONObject v) -> -v.optLong("date")));
        return new JSONArray(out);
    }

    /** The live-feed messages sent so far, oldest first, with their time as date. */
    private JSONArray messages() throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = data("messages.json").getJSONArray("messages");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = new JSONObject(all.getJSONObject(i).toString());
            long date = when(m);
            if (date <= System.currentTimeMillis()) {
                m.remove("day");
                m.remove("time");
                out.put(m.put("date", date));
            }
        }
        return out;
    }

    /**
     * GET article/{outletKey}/?_fmt=json&_pgNm=&_pgSz=&kwd=&_lcl=: the articles published so far
     * in that language about any of the kwd names (all without kwd), newest first, one page, as
     * {articles: [{id, title, teaser, body, date, imageUrl}]}.
     */
    private void articles(BackendServer.Call call) throws Exception {
        if (!"json".equals(call.query.getOrDefault("_fmt", "json"))) {
            call.json(400, "{\"error\":\"only _fmt=json is served\"}");
            return;
        }
        String language = call.query.getOrDefault("_lcl", "");
        Set<String> keywords = new HashSet<>();
        for (String k : call.query.getOrDefault("kwd", "").split(",")) {
            if (!k.trim().isEmpty()) {
                keywords.add(k.trim().toLowerCase(Locale.ROOT));
            }
        }
        int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("_pgNm", "1")));
        int size = Math.max(1, Integer.parseInt(call.query.getOrDefault("_pgSz", "10")));
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = data("articles.json").getJSONArray("articles");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            boolean about = keywords.isEmpty();
            JSONArray k = a.getJSONArray("keywords");
            for (int j = 0; j < k.length() && !about; j++) {
                about = keywords.contains(k.getString(j).toLowerCase(Locale.ROOT));
            }
            long date = when(a);
            if (about && (language.isEmpty() || language.equals(a.getString("language"))) && date <= System.currentTimeMillis()) {
                found.add(new JSONObject().put("id", a.getString("id")).put("title", a.getString("title"))
                        .put("teaser", a.getString("teaser")).put("body", a.getString("body")).put("date", date)
                        .put("imageUrl", a.getString("image")));
            }
        }
        found.sort(Comparator.comparingLong((JSONObject a) -> -a.optLong("date")));
        JSONArray pageOut = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            pageOut.put(found.get(i));
        }
        call.json(200, new JSONObject().put("articles", pageOut).put("page", page).put("pageSize", size)
                .put("total", found.size()).toString());
    }

    // ---------------------------------------------------------------------------------------
    // Data files

    private JSONObject data(String name) throws Exception {
        return new JSONObject(server.file("kicker/" + name));
    }

    private JSONObject settings() throws Exception {
        return data("settings.json");
    }

    /** A fixed "date" (epoch ms), or "day" (relative to the server's first day, UTC) and "time" ("HH:mm", UTC). */
    private long when(JSONObject o) throws JSONException {
        if (o.has("date")) {
            return o.getLong("date");
        }
        String[] time = o.optString("time", "00:00").split(":");
        return day0 + o.getInt("day") * DAY + (Integer.parseInt(time[0]) * 60L + Integer.parseInt(time[1])) * 60_000L;
    }
}
