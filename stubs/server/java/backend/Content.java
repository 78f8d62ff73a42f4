package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app's backend: the content (items) API. Experiences are the files in
 * data/experiences (one experience each, in the shape experiencemodel.Experience.fromJson reads),
 * the lists are data/lists.json.
 */
final class Content {

    private final BackendServer server;

    Content(BackendServer server) {
        this.server = server;
    }

    /**
     * POST items?applicationId= {profilingParameters, featuresSupported, requestedLists}: the
     * requested lists and every experience whose modules the client supports.
     * POST items/{id}, items/nfc/{tag}, items/campaign/{campaignId} {profilingParameters,
     * featuresSupported}: one experience. GET items/{id} (the URL a push carries): one experience.
     * GET items: the older model's document, data/old-experiences.json.
     * switches.json "contentApiObsolete": true answers 426, the "version obsolete" path.
     * GET items/getExperiences: the oldest generation's whole list, data/getExperiences.json.
     */
    void items(BackendServer.Call call, String[] seg) throws Exception {
        if (seg.length == 2 && seg[1].equals("getExperiences")) {
            // Its experiences have int ids and snake_case keys (model.ExperienceParser).
            call.json(200, server.file("getExperiences.json"));
            return;
        }
        if (server.switches().optBoolean("contentApiObsolete")) {
            call.json(426, "{\"error\":\"content API version obsolete\"}");
            return;
        }
        JSONObject features = null;
        if ("POST".equals(call.method)) {
            JSONObject body;
            try {
                body = new JSONObject(call.body);
            } catch (JSONException e) {
                call.json(400, "{\"error\":\"body is not JSON\"}");
                return;
            }
            if (!body.has("profilingParameters") || !body.has("featuresSupported")) {
                call.json(400, "{\"error\":\"profilingParameters and featuresSupported are required\"}");
                return;
            }
            features = body.getJSONObject("featuresSupported");
            if (seg.length == 1) {
                lists(call, body.optJSONArray("requestedLists"), features);
                return;
            }
        } else if (seg.length == 1) {
            // GET items (experience.ExperienceFetcher): the older model's document, an
            // "experiences" array of objects each with a snake_case "core".
            call.json(200, server.file("old-experiences.json"));
            return;
        }
        JSONObject experience = seg.length == 2 ? byId(seg[1])
                : seg.length == 3 && seg[1].equals("nfc") ? byNfcTag(seg[2])
                : seg.length == 3 && seg[1].equals("campaign") ? byCampaign(seg[2]) : null;
        if (experience == null || (features != null && !supported(experience, features))) {
            call.json(404, "{\"error\":\"no such experience\"}");
        } else {
            call.json(200, experience.toString());
        }
    }

    /** The requested lists, each with the ids of lists.json that are in this answer, and the experiences. */
    private void lists(BackendServer.Call call, JSONArray requested, JSONObject features) throws Exception {
        JSONArray answer = new JSONArray();
        Set<String> ids = new HashSet<>();
        JSONArray all = experiences();
        for (int i = 0; i < all.length(); i++) {
            if (supported(all.getJSONObject(i), features)) {
                answer.put(all.getJSONObject(i));
                ids.add(all.getJSONObject(i).getString("id"));
            }
        }
        JSONObject lists = new JSONObject(server.file("lists.json"));
        JSONArray outLists = new JSONArray();
        for (int i = 0; requested != null && i < requested.length(); i++) {
            String name = requested.getString(i);
            JSONArray references = new JSONArray();
            JSONArray listed = lists.optJSONArray(name);
            for (int j = 0; listed != null && j < listed.length(); j++) {
                if (ids.contains(listed.getString(j))) {
                    references.put(listed.getString(j));
                }
            }
            outLists.put(new JSONObject().put("name", name).put("references", references));
        }
        call.json(200, new JSONObject().put("experiences", answer).put("lists", outLists).toString());
    }

    /**
     * As Modules.createModulesFromJson and Settings check them: the settings and every module
     * (nested ones too, except references and the skipped promotionAddon) need their
     * "major.minor" version in the client's featuresSupported.
     */
    static boolean supported(JSONObject experience, JSONObject features) throws JSONException {
        JSONObject settings = experience.getJSONObject("settings");
        return accepts(features, "settings", settings) && supportedModule(experience.getJSONObject("module"), features);
    }

    private static boolean supportedModule(JSONObject module, JSONObject features) throws JSONException {
        String type = module.getString("type");
        if (type.equalsIgnoreCase("promotionAddon")) {
            return true;
        }
        if (!type.equalsIgnoreCase("reference") && !accepts(features, type, module)) {
            return false;
        }
        JSONArray modules = module.optJSONArray("modules");
        for (int i = 0; modules != null && i < modules.length(); i++) {
            if (!supportedModule(modules.getJSONObject(i), features)) {
                return false;
            }
        }
        return true;
    }

    private static boolean accepts(JSONObject features, String type, JSONObject versioned) throws JSONException {
        JSONArray versions = features.optJSONArray(type);
        String version = Integer.parseInt(versioned.getString("majorVersion")) + "."
                + Integer.parseInt(versioned.getString("minorVersion"));
        for (int i = 0; versions != null && i < versions.length(); i++) {
            if (version.equals(versions.getString(i))) {
                return true;
            }
        }
        return false;
    }

    JSONObject byId(String id) throws Exception {
        JSONArray all = experiences();
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).getString("id"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The experience whose settings.nfcTags hold the tag. */
    private JSONObject byNfcTag(String tag) throws Exception {
        JSONArray all = experiences();
        for (int i = 0; i < all.length(); i++) {
            JSONArray tags = all.getJSONObject(i).getJSONObject("settings").optJSONArray("nfcTags");
            for (int j = 0; tags != null && j < tags.length(); j++) {
                if (tag.equals(tags.getString(j))) {
                    return all.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** The experience with a voucher or album of that campaign id. */
    JSONObject byCampaign(String campaignId) throws Exception {
        JSONArray all = experiences();
        for (int i = 0; i < all.length(); i++) {
            Set<String> found = new HashSet<>();
            collect(all.getJSONObject(i).getJSONObject("module"), "campaignId", found);
            if (found.contains(campaignId)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Every event id (lottery, questionnaire, trivia) the experiences carry. */
    Set<String> eventIds() throws Exception {
        Set<String> ids = new HashSet<>();
        JSONArray all = experiences();
        for (int i = 0; i < all.length(); i++) {
            collect(all.getJSONObject(i).getJSONObject("module"), "eventId", ids);
        }
        return ids;
    }

    /** The album of that campaign (albumList albums or albumDownload content), or null. */
    JSONObject album(String campaignId) throws Exception {
        JSONArray all = experiences();
        for (int i = 0; i < all.length(); i++) {
            JSONObject album = findAlbum(all.getJSONObject(i).getJSONObject("module"), campaignId);
            if (album != null) {
                return album;
            }
        }
        return null;
    }

    private static JSONObject findAlbum(JSONObject module, String campaignId) throws JSONException {
        JSONObject content = module.optJSONObject("content");
        if (content != null) {
            JSONArray albums = content.optJSONArray("albums");
            for (int i = 0; albums != null && i < albums.length(); i++) {
                if (campaignId.equals(albums.getJSONObject(i).optString("campaignId"))) {
                    return albums.getJSONObject(i);
                }
            }
            if ("albumDownload".equals(module.getString("type")) && campaignId.equals(content.optString("campaignId"))) {
                return content;
            }
        }
        JSONArray modules = module.optJSONArray("modules");
        for (int i = 0; modules != null && i < modules.length(); i++) {
            JSONObject album = findAlbum(modules.getJSONObject(i), campaignId);
            if (album != null) {
                return album;
            }
        }
        return null;
    }

    /** The values of a key in the module contents, nested modules and albums included. */
    private static void collect(JSONObject module, String key, Set<String> into) throws JSONException {
        JSONObject content = module.optJSONObject("content");
        if (content != null) {
            if (content.has(key)) {
                into.add(content.getString(key));
            }
            JSONArray albums = content.optJSONArray("albums");
            for (int i = 0; albums != null && i < albums.length(); i++) {
                if (albums.getJSONObject(i).has(key)) {
                    into.add(albums.getJSONObject(i).getString(key));
                }
            }
        }
        JSONArray modules = module.optJSONArray("modules");
        for (int i = 0; modules != null && i < modules.length(); i++) {
            collect(modules.getJSONObject(i), key, into);
        }
    }

    /** Every experience file, in file-name order, with {base} filled in. */
    JSONArray experiences() throws IOException, JSONException {
        JSONArray all = new JSONArray();
        File[] files = new File(server.data, "experiences").listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(files);
        for (File f : files) {
            all.put(new JSONObject(server.expand(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))));
        }
        return all;
    }
}
