/*
 * Holds the styling and layout options for a native ad and builds them from a JSON settings object
 * whose "config" field is itself a JSON string. fromJson returns a new instance with defaults and
 * then overrides each key that is present. getMargin and getPadding turn the stored comma strings
 * into four integers.
 */
package com.facebook.adx.interstitial;

import android.graphics.Color;
import android.view.ViewGroup;

import com.facebook.adx.ads2.AdSizeType;

import org.json.JSONObject;

public class AdConfig {

    /**
     * These stay null until fromJson finds the matching key; the values are ARGB ints produced by
     * Color.
     */
    public Integer backgroundColor, titleColor, descriptionColor;
    public Integer buttonTextColor = Color.parseColor("#FFFFFF");
    public Integer buttonColor = Color.parseColor("#386FE7");
    public Boolean autoLoad = false;
    /**
     * WRAP_CONTENT unless the config gives a "height" integer.
     */
    public Integer height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public AdSizeType type = AdSizeType.SMALL;
    /**
     * Kept as the raw comma string from the config, for example "8,4,8,4", and parsed only by
     * getMargin.
     */
    public String margin;
    public String padding;

    /**
     * Returns null when unset. The string needs at least four comma parts, and any extra parts are
     * ignored, so "8,4,8,4" gives [8,4,8,4]. Fewer parts throw ArrayIndexOutOfBoundsException, and
     * a part with spaces such as " 4" throws NumberFormatException because parseInt does not trim.
     */
    public Integer[] getMargin() {
        if (margin == null) {
            return null;
        }
        String[] values = margin.split(",");
        return new Integer[]{
                Integer.parseInt(values[0]),
                Integer.parseInt(values[1]),
                Integer.parseInt(values[2]),
                Integer.parseInt(values[3])
        };
    }

    /**
     * Parses padding by the same rules as getMargin.
     */
    public Integer[] getPadding() {
        if (padding == null) {
            return null;
        }
        String[] values = padding.split(",");
        return new Integer[]{
                Integer.parseInt(values[0]),
                Integer.parseInt(values[1]),
                Integer.parseInt(values[2]),
                Integer.parseInt(values[3])
        };
    }

    /**
     * Builds and returns a new object and leaves the receiver unchanged. Type, title colour and
     * button colours get explicit defaults first.
     */
    public AdConfig fromJson(JSONObject json) {
        AdConfig config = new AdConfig();
        config.type = AdSizeType.SMALL;
        config.titleColor = Color.BLACK;
        config.buttonTextColor = Color.parseColor("#FFFFFF");
        config.buttonColor = Color.parseColor("#386FE7");

        // Any exception, such as a missing "config" or "type" or a bad colour, is printed and the
        // object built so far is returned. Because "type" is read first, a missing type leaves
        // every default in place.
        try {
            JSONObject o = new JSONObject(json.getString("config"));
            // The match is case-sensitive and exact, so "large" maps to LARGER, "Medium" falls
            // through to SMALL, and so does any unknown value.
            if (o.getString("type").equals("medium")) {
                config.type = AdSizeType.MEDIUM;
            } else if (o.getString("type").equals("large")) {
                config.type = AdSizeType.LARGER;
            } else if (o.getString("type").equals("banner")) {
                config.type = AdSizeType.BANNER;
            } else if (o.getString("type").equals("simple")) {
                config.type = AdSizeType.SIMPLE;
            } else if (o.getString("type").equals("icon")) {
                config.type = AdSizeType.ICON;
            } else {
                config.type = AdSizeType.SMALL;
            }

            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB". A bad string throws
            // IllegalArgumentException, which skips all later keys.
            if (o.has("title_color"))
                config.titleColor = Color.parseColor(o.getString("title_color"));

            if (o.has("background"))
                config.backgroundColor = Color.parseColor(o.getString("background"));

            if (o.has("button_color"))
                config.buttonColor = Color.parseColor(o.getString("button_color"));

            if (o.has("button_text_color"))
                config.buttonTextColor = Color.parseColor(o.getString("button_text_color"));

            if (o.has("description_color"))
                config.descriptionColor = Color.parseColor(o.getString("description_color"));

            if (o.has("placeholder"))
                o.getBoolean("placeholder");

            if (o.has("auto_load"))
                config.autoLoad = o.getBoolean("auto_load");

            if (o.has("height"))
                config.height = o.getInt("height");

            if (o.has("show_after"))
                o.getInt("show_after");

            if (o.has("skip"))
                o.getInt("skip");

            if (o.has("time_limit"))
                o.getInt("time_limit");

            if (o.has("margin"))
                config.margin = o.getString("margin");

            if (o.has("padding"))
                config.padding = o.getString("padding");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }
}
