/*
 * Holds a staged event module with an id and a name read from JSON. createStagedEventFromJson
 * passes an explicit empty-string default for both keys, so an object missing them, such as {},
 * still gives an event whose getters return "" rather than null. The type and module list go to
 * the Modules constructor unchanged.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StagedEvent extends Modules {

    private String id;
    private String name;

    private static final String JSON_PROPERTY_ID = "id";
    private static final String JSON_PROPERTY_NAME = "name";

    /**
     * Private, so instances come only from createStagedEventFromJson.
     */
    private StagedEvent(final ModulesType type, List<Modules> moduleList, String eventId, String eventName) throws JSONException {
        super(type, moduleList);

        id = eventId;
        name = eventName;
    }

    public static StagedEvent createStagedEventFromJson(final ModulesType type, final List<Modules> moduleList, final JSONObject jsonObject) throws JSONException {
        final String eventId = jsonObject.optString(JSON_PROPERTY_ID, "");
        final String eventName = jsonObject.optString(JSON_PROPERTY_NAME, "");
        return new StagedEvent(type, moduleList, eventId, eventName);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
