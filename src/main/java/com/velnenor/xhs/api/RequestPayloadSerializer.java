package com.velnenor.xhs.api;

import com.google.a.aa;
import com.google.a.ae;
import com.google.a.af;
import com.google.a.x;

import java.lang.reflect.Type;

/**
 * Specifies the encoding of the string representation of {@link RequestPayload}
 * objects. Serialization names correspond to property names in the resulting
 * POST data.
 * 
 */
public final class RequestPayloadSerializer implements af {

    final RequestPayload payload;

    private RequestPayloadSerializer(RequestPayload payloadGenerator) {
        this.payload = payloadGenerator;
    }

    /**
     * The byte argument is ignored.
     */
    public RequestPayloadSerializer(RequestPayload payload, byte b) {
        this(payload);
    }

    @Override
    public final x serialize(Object src, Type typeOfSrc, ae context) {
        aa payload = ((RequestPayload) src).payload;
        new StringBuilder("Generated post data: ").append(payload.toString());
        return payload;
    }
}
