/*
 * Wraps a list of ExperienceInfo objects and turns it into a JSON array and back. Each element
 * passes through the Gson context, so the registered ExperienceInfo adapter decides each entry's
 * form. When reading, array elements that are not objects are skipped.
 */
package com.velnenor.xhs.util.analytics.internal.serializable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExperienceInfoList extends CustomLogObject<ExperienceInfoList> {

    List<ExperienceInfo> experiencesInfoList;

    /**
     * Keeps the given list itself rather than a copy, so later changes to either are shared;
     * addExperienceInfo then needs that list to be modifiable.
     */
    public ExperienceInfoList(List<ExperienceInfo> list){
        experiencesInfoList = list;
    }

    /**
     * Starts with an empty ArrayList, the form the deserializer fills.
     */
    public ExperienceInfoList(){
        experiencesInfoList = new ArrayList<>();
    }

    public ExperienceInfoList addExperienceInfo(ExperienceInfo experienceInfo){
        experiencesInfoList.add(experienceInfo);
        return this;
    }

    @Override
    public JsonSerializer<ExperienceInfoList> getSerializer(){
        return new ExperienceInfoListSerializer();
    }

    @Override
    public JsonDeserializer<ExperienceInfoList> getDeserializer(){
        return new ExperienceInfoListDeserializer();
    }

    @Override
    public String toString(){
        return experiencesInfoList.toString();
    }

    /**
     * Returns the live backing list.
     */
    public List<ExperienceInfo> getExperiencesInfoList(){
        return experiencesInfoList;
    }

    class ExperienceInfoListSerializer implements JsonSerializer<ExperienceInfoList> {

        @Override
        public JsonElement serialize(ExperienceInfoList src, Type typeOfSrc, JsonSerializationContext context){
            // Element order follows the list order; an empty list gives [].
            JsonArray jsonarray = new JsonArray();
            for(Iterator<ExperienceInfo> iterator = src.experiencesInfoList.iterator(); iterator.hasNext();){
                ExperienceInfo experienceInfo = iterator.next();
                jsonarray.add(context.serialize(experienceInfo));
            }

            return jsonarray;
        }

    }

    class ExperienceInfoListDeserializer implements JsonDeserializer<ExperienceInfoList> {

        @Override
        public ExperienceInfoList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonArray throws when the input is not an array.
            JsonArray jsonarray = json.getAsJsonArray();
            ExperienceInfoList experienceInfoList = new ExperienceInfoList();
            for (JsonElement jsonElement1 : jsonarray) {
                // Anything other than an object, such as a number or a JSON null, is dropped, so
                // [{...}, 5] yields one entry.
                if (jsonElement1 instanceof JsonObject) {
                    ExperienceInfo experienceInfo = context.deserialize(jsonElement1, ExperienceInfo.class);
                     experienceInfoList.addExperienceInfo(experienceInfo);
                }
            }
            return experienceInfoList;
        }
    }

}
