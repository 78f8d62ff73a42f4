/*
 * Models an add-on web link with a title, description, image URL and target URL. The factory turns
 * the attribute object back into text and lets Gson map it onto JsonRepresentation, whose field
 * names are the keys it expects.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.addon;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONObject;

public class AddonWebLink extends Modules{
    private String title;
    private String description;
    private String imageUrl;
    private String url;

    public static AddonWebLink createAddonWebLinkFromJson(ModulesType type,
                                                               List<Modules> subModules, String orgin, JSONObject moduleAttributes) {
        AddonWebLink addonWebLink = null;
        try {
            // Keys missing from the JSON leave the matching field null rather than failing; a
            // JsonParseException, such as an object where a string is expected, makes the factory
            // return null.
            JsonRepresentation jsonRep = new Gson().fromJson(moduleAttributes.toString(), JsonRepresentation.class);
            addonWebLink = new AddonWebLink(type, subModules, orgin, jsonRep.title, jsonRep.description,
                    jsonRep.image, jsonRep.url);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return addonWebLink;
    }

    public AddonWebLink(ModulesType type, List<Modules> subModules, String orgin, String title, String description,
                           String imageUrl, String url) {
        super(type, subModules, orgin);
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
     * Gson fills these fields by name, so renaming one changes the JSON key it reads; "image"
     * feeds the module's imageUrl field.
     */
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private class JsonRepresentation {
        String title;
        String description;
        String image;
        String url;
    }

}
