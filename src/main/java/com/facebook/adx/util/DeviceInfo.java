package com.facebook.adx.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class DeviceInfo {

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public Context context;

    public DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static boolean isRooted() {
        String[] paths = {"/sbin/", "/system/bin/", "/system/xbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator() {
        boolean isEmulator = false;
        boolean vbox86 = Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("vbox86p")
                || Build.DEVICE.contains("vbox86p")
                || Build.HARDWARE.contains("vbox86");

        // goldfish check.
        boolean goldfish = Build.BRAND.contains("generic")
                || Build.DEVICE.contains("generic")
                || Build.PRODUCT.contains("sdk")
                || Build.HARDWARE.contains("goldfish");
        if (goldfish || vbox86) {
            isEmulator = true;
        }
        return isEmulator;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String origin = androidId + context.getPackageName();

        String deviceId = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(origin.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                sb.append(Integer.toHexString((messageDigest[i] & 0xFF) | 0x100).substring(1, 3));
            }
            deviceId = sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }

        map.put("device_id", deviceId);

        map.put("app_id", AppConfig.getInstance(context).getAppId());

        map.put("build_version_realse", Build.VERSION.RELEASE);

        map.put("build_version_sdk_int", Integer.toString(Build.VERSION.SDK_INT));

        map.put("build_manufacturer", Build.MANUFACTURER);

        map.put("build_model", Build.MODEL);

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry;

        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            simCountry = tm.getSimCountryIso().toLowerCase(Locale.getDefault());
        } else {
            simCountry = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
        }

        map.put("sim_country", simCountry);


        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = "NA";
        if (telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            carrierName = telephonyManager.getNetworkOperatorName().toLowerCase(Locale.getDefault());
        }

        map.put("sim_carrier", carrierName);

        TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String carrierCode = "NA";
        if (telephonyManager2 != null && telephonyManager2.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            carrierCode = telephonyManager2.getNetworkCountryIso();
        }

        map.put("sim_carrier_code", carrierCode);

        map.put("device_rooted", "" + isRooted());
        map.put("device_emulator", "" + isEmulator());
        map.put("device_advertising_id", AppConfig.getInstance(context).prefs.getString("advertiser_id", "NA"));
        map.put("display_resolution", getDisplayResolution());

        String density = "NA";
        int densityInt = context.getResources().getDisplayMetrics().densityDpi;

        switch (densityInt) {
            case DisplayMetrics.DENSITY_LOW:
                density = "LDPI";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = "MDPI";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                density = "HDPI";
                break;
            case DisplayMetrics.DENSITY_TV:
                density = "TVDPI";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density = "XHDPI";
                break;
            case DisplayMetrics.DENSITY_400:
                density = "XMHDPI";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                density = "XXHDPI";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                density = "XXXHDPI";
                break;
        }

        map.put("display_density", density);

        map.put("app_installed_version_code", "" + getAppVersionCode());

        String packageName = context.getApplicationContext().getPackageName();


        String appVersion = "NA";

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        map.put("app_installed_version_name", appVersion);

        try {
            String ref = URLEncoder.encode(AppConfig.getInstance(context).getReferral(), "UTF-8");
            map.put("app_installed_referrer", ref);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_package_name", context.getApplicationContext().getPackageName());

        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        if (installerPackageName == null) {
            installerPackageName = "";
        }

        map.put("installer_package_name", installerPackageName);

        map.put("lang", Locale.getDefault().getLanguage());

        map.put("sdk_version", "6");

        map.put("current_time", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    public String getDeviceId() {
        AppConfig appPrefs = AppConfig.getInstance(context);
        String id = appPrefs.prefs.getString("monster_device_id", null);

        if (id == null) {
            String time = System.currentTimeMillis() + UUID.randomUUID().toString() +
                    appPrefs.prefs.getString("package_name", "");
            String md5 = null;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(time.getBytes());
                byte byteData[] = md.digest();

                //convert the byte to hex format
                StringBuilder sb = new StringBuilder();
                for (byte aByteData : byteData) {
                    String hex = Integer.toHexString(aByteData & 0xff);
                    while (hex.length() < 2){
                        hex = "0" + hex;
                    }
                    sb.append(hex);
                }

                md5 = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                md5 = "N/A";
            }
            appPrefs.editor.putString("monster_device_id", md5);
            appPrefs.editor.apply();
            id = appPrefs.prefs.getString("monster_device_id", null);
        }
        return id;
    }

    public String getDisplayResolution() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels + "x" + metrics.widthPixels;
    }

    public int getAppVersionCode() {
        int code = 0;
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static DeviceInfo instance;

    /** The next getInstance reads the device again. */
    public static void refresh() {
        instance = null;
    }

}
