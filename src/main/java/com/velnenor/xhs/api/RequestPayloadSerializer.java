package com.velnenor.xhs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Specifies the encoding of the string representation of {@link RequestPayload}
 * objects. Serialization names correspond to property names in the resulting
 * POST data.
 * 
 */
public final class RequestPayloadSerializer implements JsonSerializer {

    final RequestPayload payload;

    public RequestPayloadSerializer(RequestPayload payloadGenerator) {
        this.payload = payloadGenerator;
    }

    /**
     * The byte argument is ignored.
     */
    public RequestPayloadSerializer(RequestPayload payload, byte b) {
        this(payload);
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject payload = ((RequestPayload) src).payload;
        new StringBuilder("Generated post data: ").append(payload.toString());
        return payload;
    }
}
