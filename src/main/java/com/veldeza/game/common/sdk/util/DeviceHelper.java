/*
 * Gathers device helpers: a key=value config read from the assets or else from external storage,
 * cached device identifiers, dp-to-pixel conversion, SharedPreferences readers and writers, and an
 * age taken from an ID number. Identifiers are looked up in three steps: a static field, then the
 * "AAAAAA" preference file, then a fresh computation, and each is stored back only once known.
 * getDeviceId builds on getImei and the screen string, and passes the id it returns to
 * CrashReporter.setUserId.
 */
package com.veldeza.game.common.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.device.DeviceInfoUtils;
import cn.kkk.tools.encryption.Md5Utils;

import com.veldeza.game.common.sdk.realname.oaid.OaidHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 设备相关的工具方法
 */
public class DeviceHelper {

    private static String cachedImei,cachedDeviceId,cachedDisplayInfo;

    static {
        // "0" marks an unknown IMEI. getImei tests against it rather than for emptiness, so the
        // first call goes on to look the value up.
        cachedImei = "0";
    }

    /**
     * 加载3k_config.ini文件中的数据
     */
    public static JSONObject loadConfigIni(Context context) {
        InputStream in = null;
        BufferedReader br = null;
        JSONObject result = new JSONObject();
        try {
            in = context.getResources().getAssets().open("3k_config.ini");
            br = new BufferedReader(new InputStreamReader(in));
            String line;
            // Each non-blank line not starting with '#' is read as key=value. The split limit of 2
            // keeps later '=' signs in the value, so "a=b=c" gives key "a" and value "b=c".
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line.trim()) && !line.startsWith("#")) {
                    String split[] = line.trim().split("=", 2);
                    result.put(split[0].trim(), split[1].trim());
                }
            }
            return result;
        } catch (Exception e) {
            // If the asset cannot be opened or read, the same format is read from 3k_config.ini at
            // the external storage root.
            try {
                File file = new File(Environment.getExternalStorageDirectory(), "3k_config.ini");
                br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    if (!TextUtils.isEmpty(line.trim()) && !line.startsWith("#")) {
                        String split[] = line.split("=", 2);
                        result.put(split[0].trim(), split[1].trim());
                    }
                }
                return result;
            } catch (Exception ex) {
            }
        } finally {
            // Runs on every path: closes the readers that were opened and logs an error when
            // nothing was loaded, in which case an empty object is returned.
            try {
                if (br != null) {
                    br.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            } finally {
                if (result.length() == 0) {
                    LogUtils.e("无法检测到3k_config.ini文件或者文件内容为空!");
                }
            }
        }
        return result;
    }

    /**
     * Returns the cached id, else the stored one, else an MD5 of IMEI, model, MAC and screen
     * string. With nothing cached, a null context gives an empty string.
     */
    public static String getDeviceId(Context context){
        if(!TextUtils.isEmpty(cachedDeviceId)){
            CrashReporter.setUserId(cachedDeviceId);
            return cachedDeviceId;
        }
        if(context == null) {
            return "";
        }
        cachedDeviceId = getSharedPrefString(context,"AAAAAA","DDDDDD",null);
        if(!TextUtils.isEmpty(cachedDeviceId)){
            CrashReporter.setUserId(cachedDeviceId);
            return cachedDeviceId;
        }
        String imei = getImei(context);
        String display = DeviceInfoUtils.getDisplay(context);
        String deviceId = Md5Utils.encodeByMD5(imei + DeviceInfoUtils.getModel() + DeviceInfoUtils.getMac(context)
                + display);
        // Only an id built from a known IMEI is cached and stored. While the IMEI is "0", the id
        // is rebuilt on each call and may change once an IMEI appears.
        if(!TextUtils.equals("0",imei)){
            putSharedPrefString(context,"AAAAAA","DDDDDD",deviceId);
            cachedDeviceId = deviceId;
        }
        CrashReporter.setUserId(deviceId);
        return deviceId;
    }

    /**
     * Uses the same three-step lookup under key "BBBBBB". An empty screen string is returned but
     * not stored, so the next call asks DeviceInfoUtils again.
     */
    public static String getDisplayInfo(Context context){
        if(!TextUtils.isEmpty(cachedDisplayInfo)){
            return cachedDisplayInfo;
        }
        if(context == null) {
            return "";
        }
        cachedDisplayInfo = getSharedPrefString(context, "AAAAAA", "BBBBBB",null);
        if(!TextUtils.isEmpty(cachedDisplayInfo)){
            return cachedDisplayInfo;
        }
        cachedDisplayInfo = DeviceInfoUtils.getDisplay(context);
        if(!TextUtils.isEmpty(cachedDisplayInfo)){
            putSharedPrefString(context,"AAAAAA","BBBBBB",cachedDisplayInfo);
        }
        return cachedDisplayInfo;
    }

    /**
     * Returns the cached value, else the one stored under "CCCCCC", else DeviceInfoUtils.getImei.
     * "0" means unknown and is never stored.
     */
    public static String getImei(final Context context){
        if(!TextUtils.equals("0",cachedImei)){
            return cachedImei;
        }
        if(context == null) {
            return "0";
        }
        cachedImei = getSharedPrefString(context, "AAAAAA", "CCCCCC", "0");
        if(!TextUtils.equals("0",cachedImei)){
            return cachedImei;
        }
        cachedImei = DeviceInfoUtils.getImei(context);
        // From Android 10, an unknown IMEI is replaced by the OAID when OaidHelper returns one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if(TextUtils.equals("0",cachedImei)){
                cachedImei = TextUtils.isEmpty(OaidHelper.getOaid()) ? "0" : OaidHelper.getOaid();
            }
        }
        if(!TextUtils.equals("0",cachedImei)){
            putSharedPrefString(context,"AAAAAA", "CCCCCC", cachedImei);
        }
        return cachedImei;
    }

    public static String orEmpty(String str){
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Scales by density over the 160 dpi baseline in integer math: 10 dp at 480 dpi is 30 px, and
     * 3 dp at 240 dpi is 720 / 160 = 4 px after truncation. Without resources, the dp value comes
     * back unchanged.
     */
    public static int dpToPx(Context context, int dpValue) {
        if(context == null || context.getResources() == null){
            return dpValue;
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dpValue * metrics.densityDpi / 160;
    }

    /**
     * Any exception, such as one from a null context, is printed and the default is returned, so
     * callers see the default rather than an error.
     */
    public static String getSharedPrefString(Context context, String preference, String key, String defaultValue) {
        try {
            SharedPreferences settings = null;
            settings = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            return (settings.getString(key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int getSharedPrefInt(Context context, String preference, String key, int defaultValue) {
        try {
            SharedPreferences settings = null;
            settings = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            return (settings.getInt(key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * commit() writes synchronously. true here means only that no exception was thrown, not what
     * commit reported, and the put methods below work the same way.
     */
    public static boolean clearSharedPref(Context context, String preference, String key) {
        boolean result = false;
        try {
            SharedPreferences settings = null;
            SharedPreferences.Editor editor = null;
            settings = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            editor = settings.edit();
            editor.remove(key).commit();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getExternalDir(Context context){
        if(context == null){
            return null;
        }
        File desDirFile = context.getExternalFilesDir("KkkConsoleGame/files");
        return desDirFile.getAbsolutePath();
    }

    // 保存字符串到sharepreference
    public static boolean putSharedPrefString(Context context, String preference, String key, String value) {
        boolean result = false;
        try {
            SharedPreferences settings = null;
            SharedPreferences.Editor editor = null;
            settings = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            editor = settings.edit();
            editor.putString(key, value).commit();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 保存整数到sharepreference
    public static boolean putSharedPrefInt(Context context, String preference, String key, int value) {
        boolean result = false;
        try {
            SharedPreferences settings = null;
            SharedPreferences.Editor editor = null;
            settings = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            editor = settings.edit();
            editor.putInt(key, value).commit();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads birth year, month and day from characters 6–9, 10–11 and 12–13 and returns whole
     * years. An empty or masked ('*') number, or a parse failure, gives -1.
     */
    public static int getAgeFromIdCard(String cardNum) {
        int age = -1;
        try {
            if (TextUtils.isEmpty(cardNum)) {
                return age;
            }
            if (TextUtils.indexOf(cardNum, '*') != -1) {
                return age;
            }

            int y = Integer.parseInt(cardNum.substring(6, 10));
            int m = Integer.parseInt(cardNum.substring(10, 12));
            int d = Integer.parseInt(cardNum.substring(12, 14));

            Calendar ca = Calendar.getInstance();
            int year = ca.get(Calendar.YEAR);
            // Calendar months start at 0, so one is added to match the 1-based month in the
            // number.
            int month = ca.get(Calendar.MONTH) + 1;
            int date = ca.get(Calendar.DATE);

            age = year - y;
            // Takes one year off when this year's birthday hasn't come yet: a birth year 30 years
            // back with the birthday tomorrow gives 29.
            if (month < m || (month == m && date < d)) {
                age--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return age;
    }
}
