package com.facebook.adx.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    public Context context;

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AppConfig(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);

        editor = prefs.edit();
    }

    public final boolean isRawConfigPresent() {
        return context.getResources().getIdentifier("app_config", "raw", context.getPackageName()) != 0;
    }

    public String getAppId() {
        return prefs.getString("app_id", null);
    }

    public boolean getBoolean(String key) {
        try {
            return prefs.getBoolean(key, false);
        } catch (Exception e) {
            prefs.edit().remove(key).apply();
            return false;
        }
    }

    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
            prefs.edit().remove(key).apply();
            return defaultValue;
        }
    }

    public String getCountryCode() {
        return prefs.getString("country_code", context.getResources().getConfiguration().locale.getCountry());
    }

    public String getReferral() {
        return prefs.getString("referrer", "");
    }

    public boolean isDebug() {
        return prefs.getString("debug", "0").equals("1");
    }

    public String getFirebaseSenderId() {
        return prefs.getString("firebase_sender_id", Constants.primaryKey);
    }


    public static AppConfig instance;


    public long getLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (Exception e) {
            prefs.edit().remove(key).apply();
            return defaultValue;
        }
    }

    public String getOneSignalId() {
        return prefs.getString("onesignal_id", null);
    }

    public String getString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (Exception e) {
            prefs.edit().remove(key).apply();
            return defaultValue;
        }
    }

    public void updateConfig(JSONObject json, boolean skipUpdateTime) {
        final String PACKAGE_NAME = "package_name";
        SdkLog.log(json.toString());
        try {
            String configPackage = json.getString(PACKAGE_NAME);
            if (!configPackage.equals(context.getPackageName())) {
                SdkLog.log("###Error: Package name not match");
                SdkLog.log("###Package from config: " + json.getString(PACKAGE_NAME));
            }
        } catch (Exception e) {
        }
        if (!skipUpdateTime) {
            long time = System.currentTimeMillis();
            editor.putLong("last_update_config", time);
            editor.apply();
        }
        try {
            Iterator<String> jsonKeys = json.keys();
            while (jsonKeys.hasNext()) {
                String key = jsonKeys.next();
                editor.putString(key, json.getString(key));
            }
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public boolean isForceUpdate(){
        return getBoolean("force_update");
    }

    public boolean isConfigExpired() {
        return prefs.getLong("last_update_config", 0) == 0
                || System.currentTimeMillis() - prefs.getLong("last_update_config", 0)
                > 30 * 60 * 1000;
    }
    public boolean isRemoveAds() {
        return prefs.getBoolean("remove_ads", false);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }
    public void setRemoveAds(boolean removeAds) {
        editor.putBoolean("remove_ads", removeAds).apply();
    }
}
