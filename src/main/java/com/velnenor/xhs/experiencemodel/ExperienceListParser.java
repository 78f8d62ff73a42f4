/*
 * Turns a JSON string into a list of experiences and, when asked, also stores the id lists for the
 * featured, latest and popular types in the ExperienceRepository singleton. The public load
 * methods hand the string to an ExperienceLoadTask, which calls loadExperiences on a background
 * thread and passes the result to the listener. Parse errors are caught and printed, never thrown:
 * a bad entry is skipped, and a bad document yields an empty list.
 */
package com.velnenor.xhs.experiencemodel;

import com.google.gson.Gson;
import com.velnenor.xhs.experiencemodel.model.ReferenceList;
import com.velnenor.xhs.experiencemodel.model.SupportedFeatures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceListParser {

    private static final String LOG_TAG = "com.velnenor.xhs.experiencemodel.y";

    final JSONObject json;

    ExperienceListParser(final JSONObject experiences) {
        this.json = experiences;
    }

    /**
     * Same as the three-argument form with cacheLists set to true.
     */
    public static void load(final String json, final ExperiencesParsedListener experiencesParsedListener) {
        load(json, true, experiencesParsedListener);
    }

    public static void load(final String json, final boolean cacheLists, final ExperiencesParsedListener experiencesParsedListener) {
        // AsyncTask.execute must be called on the main thread. The listener is called there too,
        // after the background parse.
        new ExperienceLoadTask(cacheLists, experiencesParsedListener).execute(json);
    }

    /**
     * When cacheLists is true, the repository's idsByListType is always replaced, even when
     * json is null or malformed. In that case the stored map is empty, or holds only the types
     * found before the failure. Experiences are parsed from the same json either way.
     */
    static List<Experience> loadExperiences(final boolean cacheLists, final String json) {
        if (cacheLists) {
            final HashMap<ExperienceListType, List<String>> map = new HashMap<ExperienceListType, List<String>>();
            if (json != null) {
                try {
                    final JSONObject j = new JSONObject(json);
                    // A missing "lists" key throws here, so the map stays empty but still replaces
                    // the stored one.
                    final JSONArray lists = j.getJSONArray("lists");
                    // A type with no matching list gets a null value, so once "lists" parses, each
                    // of the three keys is present, some possibly null.
                    final List<String> featuredList = findReferenceList(lists, ExperienceListType.FEATURED);
                    map.put(ExperienceListType.FEATURED, featuredList);
                    final List<String> latestList = findReferenceList(lists, ExperienceListType.LATEST);
                    map.put(ExperienceListType.LATEST, latestList);
                    final List<String> popularList = findReferenceList(lists, ExperienceListType.POPULAR);
                    map.put(ExperienceListType.POPULAR, popularList);
                    new StringBuilder("featured: ").append(featuredList);
                    new StringBuilder("latest: ").append(latestList);
                    new StringBuilder("popular: ").append(popularList);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            ExperienceRepository.getInstance().idsByListType = map;
        }
        // The experiences are parsed from the raw string again, so a broken "lists" section does
        // not stop them from loading.
        return parseExperiences(json);
    }

    /**
     * Each element is mapped to a ReferenceList with Gson, and the first whose name equals
     * type.getName() wins. Later duplicates are ignored. Any exception ends the search with null,
     * even if a later element would match.
     */
    private static List<String> findReferenceList(final JSONArray lists, final ExperienceListType type) {
        try {
            final Gson gson = new Gson();
            for (int i = 0; i < lists.length(); i++) {
                final ReferenceList list = gson
                        .fromJson(lists.getJSONObject(i).toString(), ReferenceList.class);
                if (type.getName().equals(list.name)) {
                    return list.references;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ArrayList<Experience> parseExperiences(final String json) {
        ArrayList<Experience> tempExperiences;
        try {
            tempExperiences = new ArrayList<Experience>();
            // A null string gives an empty list without an exception.
            if (json == null) {
                return tempExperiences;
            }
            final JSONObject j = new JSONObject(json);
            final JSONArray e = j.getJSONArray("experiences");
            for (int i = 0; i < e.length(); i++) {
                final JSONObject experienceObject = e.getJSONObject(i);
                // A failure inside one entry skips only that entry. For example, if the second of
                // three entries throws, the first and third are returned in order.
                try {
                    final Experience experience = parseExperience(experienceObject);
                    tempExperiences.add(experience);
                } catch (final JSONException exception) {
                    exception.printStackTrace();
                } catch (final SupportedFeatures.FeatureNotSupportedException exception) {
                    exception.getErrorString();
                }
            }
        } catch (final JSONException exception) {
            exception.printStackTrace();
            tempExperiences = new ArrayList<Experience>();
        }
        return tempExperiences;
    }

    /**
     * Exceptions from Experience.fromJson reach the caller here; only parseExperiences catches
     * them.
     */
    public static Experience parseExperience(final JSONObject json) throws JSONException, SupportedFeatures.FeatureNotSupportedException {
        return Experience.fromJson(json);
    }

}
