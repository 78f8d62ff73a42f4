/*
 * Describes an add-on that launches an Android Intent, with a title, description and image shown
 * beside it. The factory reads the display fields from the attribute object, then parses the
 * "intent" attribute, itself a JSON string, through Gson into JsonRepresentation, whose intentUri
 * becomes the Intent via Intent.parseUri. toJson goes the other way, writing the Intent URI,
 * fingerprint, minimum version and store flag in the same field layout. A missing field or
 * unparsable data makes the factory return null instead of throwing.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.addon;

import android.content.Intent;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonAppIntent extends Modules{
    private String title;
    private String description;
    private String imageUrl;
    private Intent intent;
    private String fingerprint;
    private int minVersion;
    private boolean availableOnGooglePlay;

    public static AddonAppIntent createAddonAppIntentFromJson(ModulesType type,
                                                               List<Modules> subModules, String orgin, JSONObject moduleAttributes) {
        try {
            String title = moduleAttributes.getString("title");
            String description = moduleAttributes.getString("description");
            String image = moduleAttributes.getString("image");

            JsonRepresentation jsonRep = new Gson().fromJson(moduleAttributes.getString("intent"), JsonRepresentation.class);
            // Gson returns null for an empty intent string, and intentUri is null when the nested
            // JSON lacks it; in both cases there is no Intent to build, so the module is dropped.
            if (jsonRep == null || jsonRep.intentUri == null) {
                return null;
            }

            // minVersion and availableOnGooglePlay keep Gson's defaults, 0 and false, when the
            // nested JSON omits them.
            return new AddonAppIntent(type, subModules, orgin, title, description, image,
                    Intent.parseUri(jsonRep.intentUri, 0), jsonRep.fingerprint, jsonRep.minVersion,
                    jsonRep.availableOnGooglePlay);
        } catch (JsonParseException e) {
           // Each failure is only printed; control falls through to the final return null.
           e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public AddonAppIntent(ModulesType type, List<Modules> subModules, String orgin, String title, String description,
                           String imageUrl, Intent intent, String fingerprint, int minVersion, boolean availableOnGooglePlay) {
        super(type, subModules, orgin);
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.intent = intent;
        this.fingerprint = fingerprint;
        this.minVersion = minVersion;
        this.availableOnGooglePlay = availableOnGooglePlay;
    }


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Null when the parsed Intent names no package.
     */
    public String getPackageName() { return intent.getPackage(); }

    public String getFingerprint() {
        return fingerprint;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public boolean isAvailableOnGooglePlay() {
        return availableOnGooglePlay;
    }


    /**
     * Field names here are the keys of the nested intent JSON, matched by Gson both when reading
     * and when writing.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private class JsonRepresentation {
        String intentUri;
        String fingerprint;
        int minVersion;
        boolean availableOnGooglePlay;


        private JsonRepresentation(AddonAppIntent intent) {
            intentUri = intent.getIntent().toUri(Intent.URI_INTENT_SCHEME);
            fingerprint = intent.getFingerprint();
            minVersion = intent.getMinVersion();
            availableOnGooglePlay = intent.isAvailableOnGooglePlay();
        }
    }

    /**
     * Builds a JsonRepresentation from this object's current values, so the output holds the
     * intent URI in intent: scheme form, the fingerprint, the minimum version and the store flag,
     * but not the title, description or image.
     */
    public String toJson(){
        JsonRepresentation jsonRep = new JsonRepresentation(this);
        return new Gson().toJson(jsonRep);
    }


}
