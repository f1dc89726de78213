/*
 * Static helpers shared by the SDK: unit and image conversion, device state checks, per-placement
 * load rules kept in AppConfig's preferences, and the HTTP POST behind its server requests.
 * shouldLoadPlacement checks the target countries first, then checkSkip, then checkTimeLimit. The
 * last two write their counters on every call, so it should run once per load chance. request
 * wraps serverUrl and post in an Observable that does its network work on whichever thread
 * subscribes.
 */
package framework.app.base.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;

import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.SdkLog;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

/**
 * The SDK's own helper: sizes, network state, placement rules and the requests to its server.
 */
public class AdHelper {

    /** The hosts and keys the SDK hides stay as they are given. */
    public static String decode(String value) {
        return value;
    }


    public static int dpToPx(Context context, int dp) {
        // The value is scaled by screen density and rounded; for example, 80dp at density 2.75
        // gives 220px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static Bitmap decodeBitmap(String base64Png) {
        // Base64.decode throws IllegalArgumentException on bad input, and BitmapFactory returns
        // null for bytes it cannot read as an image.
        byte[] bytes = Base64.decode(base64Png, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and having no active network both read as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }


    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network location provider is enough.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Live ads unless the server config turns on debug, where the networks' test units are used. */
    public static boolean isLiveAdsEnabled(Context context) {
        return !AppConfig.getInstance(context).isDebug();
    }


    /** Ads are loaded only while online and while the user has not removed them. */
    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context) && !AppConfig.getInstance(context).isRemoveAds();
    }


    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also runs the class's static initialiser when the class is found.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A review request that came back opens Play's review flow. */
    public static void handleReviewResult(ReviewManager reviewManager, Activity activity, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(activity, task.getResult());
        } else {
            SdkLog.log("review: " + task.getException());
        }
    }

    public static void resetArrow(View arrow) {
        arrow.setRotation(0);
    }

    /** The "networks" list of a placement's config, or null when it has none. */
    public static JSONArray getNetworks(Context context, String placementConfig) {
        try {
            JSONObject json = new JSONObject(placementConfig);
            // The networks value is read as a string and parsed again, so it can be stored either
            // as a JSON array or in its string form.
            return json.has("networks") ? new JSONArray(json.getString("networks")) : null;
        } catch (Exception e) {
            // Bad JSON is logged and yields null, the same result as having no networks.
            SdkLog.log("networks: " + e.getMessage());
            return null;
        }
    }

    /** True when the placement names target countries and the device's country is not one. */
    public static boolean isTargetExcluded(Context context, JSONObject placement, String key) {
        try {
            if (!placement.has("target")) {
                return false;
            }
            // Each entry is compared with equals against the device's country, so non-string
            // entries never match. For example, target ["US","DE"] with country FR excludes the
            // placement. A null country throws, and the catch treats that as not excluded.
            JSONArray targets = new JSONArray(placement.getString("target"));
            String country = AppConfig.getInstance(context).getCountryCode();
            for (int i = 0; i < targets.length(); i++) {
                if (country.equals(targets.get(i))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Any parse failure leaves the placement allowed.
            return false;
        }
    }

    /** The target countries, then the skip and time_limit rules of the placement's "config". */
    public static boolean shouldLoadPlacement(Context context, JSONObject placement, String key) {
        if (isTargetExcluded(context, placement, key)) {
            return false;
        }
        try {
            if (placement.has("config")) {
                JSONObject config = new JSONObject(placement.getString("config"));
                // skip is checked before time_limit, so a skipped chance never stamps the time. A
                // chance that time_limit later refuses has still been counted toward skip.
                if (config.has("skip") && !checkSkip(context, key, config.getInt("skip"))) {
                    return false;
                }
                if (config.has("time_limit") && !checkTimeLimit(context, key, config.getInt("time_limit"))) {
                    return false;
                }
            }
        } catch (Exception e) {
            // A config error is logged and the placement loads, the same as having no rules.
            SdkLog.log("placement " + key + ": " + e.getMessage());
        }
        return true;
    }

    /** Counts the placement's chances: the first {@code skip} of them are passed over. */
    public static boolean checkSkip(Context context, String placement, int skip) {
        SharedPreferences prefs = AppConfig.getInstance(context).prefs;
        // The count is kept per placement key and is never reset here. For example, skip 2 fails
        // the first two calls and passes from the third call on.
        int seen = prefs.getInt("skip_count_" + placement, 0) + 1;
        prefs.edit().putInt("skip_count_" + placement, seen).apply();
        return seen > skip;
    }

    /** At most once every {@code seconds}: a pass is stored as the placement's last time. */
    public static boolean checkTimeLimit(Context context, String placement, int seconds) {
        SharedPreferences prefs = AppConfig.getInstance(context).prefs;
        long now = System.currentTimeMillis();
        // seconds is widened to long before multiplying, so large limits do not overflow int. A
        // key never stored reads as 0, so the first call passes. For example, with 60 seconds, a
        // pass at time t stores t, and calls before t plus 60000 ms fail.
        if (now - prefs.getLong("time_limit_" + placement, 0) < seconds * 1000L) {
            return false;
        }
        // Only a pass updates the stamp, so a refused call does not push the window further out.
        prefs.edit().putLong("time_limit_" + placement, now).apply();
        return true;
    }

    /**
     * Posts the encoded query to the URL and emits the answer. The system property adx.server,
     * when set, takes the place of the URL's scheme and host.
     */
    public static Observable<String> request(final String url, final String query) {
        // fromCallable defers the POST until subscription, runs it on the subscribing thread and
        // turns its exception into onError.
        return Observable.fromCallable(() -> post(serverUrl(url), query));
    }

    static String serverUrl(String url) {
        String server = System.getProperty("adx.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int path = url.indexOf('/', hostStart);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    static String post(String url, String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading each get 15 seconds; a stall past that throws and ends the
            // request with an error.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // The body is the query as UTF-8 bytes, so the caller must already have encoded it
                // for the form content type.
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
            // Status codes of 400 and above become an IOException naming the code and the URL, and
            // no body is read.
            if (connection.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks until end of stream, then decodes the whole body at once,
                // so a multibyte character split across two chunks stays intact.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // disconnect runs on every path, whether the request succeeds or fails.
            connection.disconnect();
        }
    }
}
