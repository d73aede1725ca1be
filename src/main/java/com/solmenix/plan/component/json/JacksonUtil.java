/*
 * Converts between objects and JSON through one shared static ObjectMapper, and both directions
 * log failures and return a fixed value instead of throwing.
 */
package com.solmenix.plan.component.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solmenix.plan.util.GLog;

/**
 * <p>Description： json 与实体类转换</p>
 */

public class JacksonUtil {

    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        // Unknown JSON fields are skipped rather than failing, so extra fields in the input don't
        // break parsing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static String toJson(Object obj) {
        try {
            return mapper.writeValueAsString(obj);
        } catch (Exception e) {
            GLog.log(e);
        }
        // Callers get "" when serialization throws.
        return "";
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return mapper.readValue(json, cls);
        } catch (Exception e) {
            GLog.log(e);
        }
        // Callers get null when parsing throws, for example on malformed text.
        return null;
    }
}
