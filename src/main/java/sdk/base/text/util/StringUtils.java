/*
 * Tiny factories: a StringBuilder started with given text, and a one-entry HashMap that the caller
 * may keep adding to.
 */
package sdk.base.text.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Small string and map builders of the SDK.
 */
public class StringUtils {

    public static StringBuilder newBuilder(String start) {
        // A null start makes the StringBuilder constructor throw NullPointerException.
        return new StringBuilder(start);
    }

    /** A mutable map of one entry. */
    public static Map<String, String> mapOf(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
