// Stand-in for the vendor library com.cyjh (not served): JsonUtil, object <-> JSON through Gson by
// public field names.
package com.cyjh.core.utils.jsons;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Modifier;

public class JsonUtil {

    /**
     * Public instance fields only, named exactly as declared (inherited and nested ones too);
     * static, transient and non-public fields are left out.
     */
    private static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT)
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return !f.hasModifier(Modifier.PUBLIC);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .disableHtmlEscaping()
            .create();

    /**
     * @return the JSON text of the object, "" for null
     */
    public static String objectToString(Object object) {
        if (object == null) {
            return "";
        }
        return GSON.toJson(object);
    }

    /**
     * @return the object parsed from the JSON text, or null when the text is empty or not valid
     * JSON for the class
     */
    public static <T> T parsData(String json, Class<T> cls) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
