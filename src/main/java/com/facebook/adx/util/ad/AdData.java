/*
 * Plain holder of one native ad, filled by fromJson from the server's JSON object, one field per
 * key.
 */
package com.facebook.adx.util.ad;

import org.json.JSONObject;

/**
 * The SDK's own native ad, as its server describes it.
 */
public class AdData {
    public String title;
    public String description;
    public String advertiserName;
    public String callToAction;
    public String icon;
    public String coverImage;
    public String link;
    public String rating;

    public static AdData fromJson(JSONObject json) {
        AdData data = new AdData();
        // optString gives an empty string for an absent key, so after fromJson every field but
        // rating is non-null.
        data.title = json.optString("title");
        data.description = json.optString("description");
        data.advertiserName = json.optString("advertiser_name");
        data.callToAction = json.optString("call_to_action");
        data.icon = json.optString("icon");
        data.coverImage = json.optString("cover_image");
        data.link = json.optString("link");
        // Rating stays null when the key is absent, so a missing rating can be told apart from an
        // empty one.
        data.rating = json.has("rating") ? json.optString("rating") : null;
        return data;
    }

    public String getRating() {
        return rating;
    }
}
