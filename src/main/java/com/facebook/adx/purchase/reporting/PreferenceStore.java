/*
 * Writes the billing cache's values into a private preferences file named billing_cache, choosing
 * the stored type from the value's class.
 */
package com.facebook.adx.purchase.reporting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The billing cache's store in shared preferences: numbers as numbers, the rest as JSON.
 */
public class PreferenceStore implements KeyValueStore {
    public final Prefs prefs;
    public final JsonParser parser = new JsonParser();

    public PreferenceStore(Context context) {
        prefs = new Prefs(context.getSharedPreferences("billing_cache", Context.MODE_PRIVATE));
    }

    public void put(String key, Object value) throws Exception {
        // Only a boxed Long is stored as a long. An Integer or any other number goes through
        // toJson as text, so 5 is stored as "5".
        if (value instanceof Long) {
            // Each put uses its own editor, and apply writes it in the background.
            prefs.sharedPreferences.edit().putLong(key, (Long) value).apply();
        } else {
            prefs.sharedPreferences.edit().putString(key, parser.toJson(value)).apply();
        }
    }

    public static class Prefs {
        public final SharedPreferences sharedPreferences;

        Prefs(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }
    }
}
