/*
 * Converts Joda LocalDate values to and from JSON strings for Gson. serialize writes
 * LocalDate.toString(), the ISO year-month-day text, as a JSON primitive. deserialize reads the
 * element as a string and parses it with the LocalDate string constructor, so each value
 * round-trips through the same text form.
 */
package com.draretra.lotterylibrary.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.LocalDate;

public class LocalDateConverter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
    @Override
    public LocalDate deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        return new LocalDate(json.getAsString());
    }

    @Override
    public JsonElement serialize(final LocalDate src, final Type typeOfSrc, final JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }
}
