/*
 * Stores values in the private SharedPreferences file kkk_tools_share_data. put picks a typed
 * setter from the value's runtime class and stores anything else as a string. get picks the typed
 * getter from the class of defaultValue, so a key must be read with a default of the same type it
 * was written with. Beans are Java-serialized, Base64-encoded on one line and stored as strings
 * through put; getBean reverses those steps.
 */
package cn.kkk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences helper. Plain values are stored by their runtime type; beans are stored as
 * Base64 of their Java serialization, so each getBean returns a fresh copy.
 */
public class SPUtils {

    private static final String FILE_NAME = "kkk_tools_share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value in the type of defaultValue (String, Integer, Long, Boolean, Float).
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // A default of any other class, or a null default, matches no branch and is returned as it
        // is without reading the file.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            // Reading a key stored under another type makes SharedPreferences throw
            // ClassCastException, e.g. get(ctx, key, 0) on a key written as a Long.
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return defaultValue;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings, Doubles and any other object are stored through toString(), so a Double
            // must be read back with a String default. A null value stores null, which
            // SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() changes memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Stores a Serializable bean.
     */
    public static void putBean(Context context, String key, Object bean) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(bean);
            oos.close();
            // NO_WRAP keeps the text on one line and matches the flag getBean decodes with.
            put(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Returns a new copy of the stored bean, or null when none is stored.
     */
    public static Object getBean(Context context, String key) {
        String data = prefs(context).getString(key, null);
        // An empty stored string counts as no bean.
        if (data == null || data.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            Object bean = ois.readObject();
            ois.close();
            return bean;
        } catch (Exception e) {
            // Text that is not Base64 of a serialized object, or whose class cannot be loaded, is
            // logged and gives null.
            LogUtils.e(e);
            return null;
        }
    }
}
