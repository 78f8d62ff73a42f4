/*
 * Records a list of experience impressions, each an ExperienceInfo paired with a timestamp, and
 * converts that list to and from Gson JSON. The serializer writes a bare JSON array with one
 * element per impression, each produced by the Gson context. The deserializer reads that array
 * back, resolving each nested ExperienceInfo through the context and rebuilding entries with
 * addImpression. clone gives a copy whose list can change without touching the original.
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
import java.util.List;

public class ExperienceImpressions extends CustomLogObject<ExperienceImpressions> implements Cloneable {

    /**
     * Non-static inner class, so each instance also holds a reference to the ExperienceImpressions
     * that created it; the deserializer reads the keys experienceInfo and timeStamp, the same
     * names as these fields.
     */
    public class Impression implements Cloneable {

        private ExperienceInfo experienceInfo;

        private long timeStamp;

        Impression(ExperienceInfo info, long timeStamp){
            this.experienceInfo = info;
            this.timeStamp = timeStamp;
        }

        @Override
        public String toString(){
            return experienceInfo.toString() + "_timeStamp:" + timeStamp;
        }

        public long getTimeStamp(){
            return timeStamp;
        }

        public String getId(){
            return experienceInfo.getExperienceId();
        }

        /**
         * Object.clone copies fields one by one, so the copy shares the same ExperienceInfo
         * instance with the original.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException{
            return super.clone();
        }


    }

    /**
     * Insertion order is kept, so the JSON array lists impressions in the order they were added;
     * clone replaces this list in each copy.
     */
    List<Impression> impressions = new ArrayList<>();

    /**
     * Returns this so calls can be chained, e.g. addImpression(a, 10).addImpression(b, 20) yields
     * two entries, a then b.
     */
    public ExperienceImpressions addImpression(ExperienceInfo experienceInfo, long timestamp){
        impressions.add(new Impression(experienceInfo, timestamp));
        return this;
    }

    public int size(){
        return impressions.size();
    }

    public void clear(){
        impressions.clear();
    }

    @Override
    public JsonSerializer<ExperienceImpressions> getSerializer(){
        return new ExperienceImpressionsSerializer();
    }

    @Override
    public JsonDeserializer<ExperienceImpressions> getDeserializer(){
        return new ExperienceImpressionsDeserializer();
    }

    @Override
    public ExperienceImpressions clone(){
        ExperienceImpressions experienceImpressions = null;
        try {
            experienceImpressions = (ExperienceImpressions)super.clone();
            // A new list is needed because super.clone copies only the reference; without it both
            // objects would add to and clear the same list.
            experienceImpressions.impressions = new ArrayList<>(impressions.size());
            for(Impression impression : impressions){
                experienceImpressions.impressions.add((Impression)impression.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return experienceImpressions;
    }


    @Override
    public String toString(){
        return impressions.toString();
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this object and what
     * gets serialized.
     */
    public List<Impression> getImpressions(){
        return impressions;
    }

    class ExperienceImpressionsSerializer implements JsonSerializer<ExperienceImpressions> {

        @Override
        public JsonElement serialize(ExperienceImpressions src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray jsonArray = new JsonArray();
            for(Impression impression : src.impressions){
                JsonElement json = context.serialize(impression);
                jsonArray.add(json);
            }
            return jsonArray;
        }

    }

    class ExperienceImpressionsDeserializer implements JsonDeserializer<ExperienceImpressions>{

        @Override
        public ExperienceImpressions deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonArray jsonArray = json.getAsJsonArray();
            ExperienceImpressions experienceImpressions = new ExperienceImpressions();
            for(JsonElement element : jsonArray){
                JsonObject jsonObject = element.getAsJsonObject();
                // Going through the context lets whatever ExperienceInfo adapter is registered
                // with Gson decide how the nested object is read.
                ExperienceInfo experienceInfo = context.deserialize(jsonObject.getAsJsonObject("experienceInfo"), ExperienceInfo.class);
                experienceImpressions.addImpression(experienceInfo, jsonObject.get("timeStamp").getAsLong());
            }
            return experienceImpressions;
        }
    }
}
