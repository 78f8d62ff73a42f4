/*
 * Builds a module describing a web link with a title, description, image URL and target URL.
 * Instead of reading keys one by one, the factory maps the JSON object onto the inner
 * JsonRepresentation class with Gson. It then copies those four fields into a new instance,
 * passing the module type and sub-modules to the superclass constructor.
 */
package com.velnenor.xhs.experiencemodel.model.modules.addon;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONObject;

public class AddonWebLink extends Modules {

    private String title;
    private String description;
    private String imageUrl;
    private String url;

    /**
     * Unlike the other factories, this declares no JSONException. A JsonParseException is printed and
     * null is returned, so callers must null-check the result.
     */
    public static AddonWebLink createAddonWebLinkFromJson(ModulesType modulesType,
            List<Modules> subModules, JSONObject json) {
        try {
            Gson gson = new Gson();
            // The object is serialized back to text with json.toString() before being handed to Gson.
            JsonRepresentation webLinkJsonRep =
                    gson.fromJson(json.toString(), JsonRepresentation.class);

            // Gson leaves a field null when its key is absent, so any of the four values may be
            // null here; the JSON key "image" feeds the imageUrl field.
            return new AddonWebLink(modulesType,
                    subModules,
                    webLinkJsonRep.title,
                    webLinkJsonRep.description,
                    webLinkJsonRep.image,
                    webLinkJsonRep.url);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public AddonWebLink(ModulesType modulesType,
            List<Modules> subModules,
            String title,
            String description,
            String imageUrl,
            String url) {

        super(modulesType, subModules);

        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.url = url;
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

    public String getUrl() {
        return url;
    }

    /**
     * Field names must match the JSON keys exactly because Gson maps them by name, so renaming a
     * field would silently leave that value null.
     */
    class JsonRepresentation {
        String title;
        String description;
        String image;
        String url;

        private JsonRepresentation() {
        }
    }
}
