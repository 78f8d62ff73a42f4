/*
 * Base type for loggable objects that each supply their own Gson serializer, deserializer and text
 * form.
 */
package com.velnenor.xhs.util.analytics.internal.serializable;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

public abstract class CustomLogObject<T> {

    public abstract JsonSerializer<T> getSerializer();

    public abstract JsonDeserializer<T> getDeserializer();

    @Override
    public abstract String toString();
}
