/*
 * Identifies an experience by id and version, with an optional position in an experience list, and
 * maps it to and from a flat JSON object. The value -1 marks the position as unset: toString and
 * the serializer then leave it out. The deserializer falls back to the two-argument constructor,
 * so the field keeps -1.
 */
package com.velnenor.xhs.util.analytics.internal.serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ExperienceInfo extends CustomLogObject<ExperienceInfo> {

    String id;
    int version;
    /**
     * -1 means not set; e.g. new ExperienceInfo("a", 3) keeps -1 and prints id:a_version:3.
     */
    int experienceListPos = -1;

    /**
     * Leaves id null, version 0 and the position unset.
     */
    public ExperienceInfo(){

    }

    public ExperienceInfo(String id, int version){
        this.id = id;
        this.version = version;
    }

    public ExperienceInfo(String id, int version, int experienceListPos){
        this.id = id;
        this.version = version;
        this.experienceListPos = experienceListPos;
    }

    @Override
    public JsonSerializer<ExperienceInfo> getSerializer(){
        return new ExperienceInfoSerializer();
    }

    @Override
    public JsonDeserializer<ExperienceInfo> getDeserializer(){
        return new ExperienceInfoDeserializer();
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("id:")
                .append(id)
                .append("_version:")
                .append(version);
        // With a position of 2 the text becomes id:a_version:3_experienceListPos:2.
        if(experienceListPos != -1){
                sb.append("_experienceListPos:")
                        .append(experienceListPos);
        }
        return sb.toString();
    }

    public String getExperienceId(){
        return id;
    }

    public int getVersion(){
        return version;
    }

    class ExperienceInfoSerializer implements JsonSerializer<ExperienceInfo> {

        @Override
        public JsonElement serialize(ExperienceInfo src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", src.id);
            jsonObject.addProperty("version", src.version);
            // the list position is only written when it was set
            if(src.experienceListPos != -1){
                jsonObject.addProperty("experienceListPos", src.experienceListPos);
            }
            return jsonObject;
        }

    }

    class ExperienceInfoDeserializer implements JsonDeserializer<ExperienceInfo> {

        @Override
        public ExperienceInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The id and version keys must be present; get returns null for a missing key, and
            // calling getAsString or getAsInt on that null throws.
            JsonObject jsonObject = json.getAsJsonObject();
            ExperienceInfo offerInfo;
            // A missing key and an explicit -1 both lead to the two-argument constructor, so both
            // give the same unset position.
            if(jsonObject.get("experienceListPos") != null && jsonObject.get("experienceListPos").getAsInt() != -1){
                offerInfo = new ExperienceInfo(jsonObject.get("id").getAsString(),jsonObject.get("version").getAsInt(),jsonObject.get("experienceListPos").getAsInt());
            }else{
                offerInfo = new ExperienceInfo(jsonObject.get("id").getAsString(),jsonObject.get("version").getAsInt());
            }
            return offerInfo;
        }
    }

}
