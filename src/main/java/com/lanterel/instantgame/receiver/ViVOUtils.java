/*
 * Static helpers: a rolling in-memory log with the newest entry first, a lookup of a string in the
 * app's manifest meta-data, a comma splitter, storage of a log string in the default
 * SharedPreferences under "log_text", and UTF-8 URL encoding. logStringCache is shared mutable
 * static state that only updateContent writes here.
 */
package com.lanterel.instantgame.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ViVOUtils {

    public static String logStringCache = "";
    public static final String TAG = "PushDemoActivity";

    public static void updateContent(String log) {
        Log.d(TAG,"updateContent");
        // Hyphenated time, for example "14-05-09: ", put in front of the message.
        String time = new SimpleDateFormat("HH-mm-ss", Locale.CHINA).format(new Date()) + ": ";
        log = time + log;
        Log.i(TAG,"updateContent : " + log);
        // The extra newlines pile up only at the end of the cache. For example, after x then y the
        // cache is "y\nx\n\n".
        if (!TextUtils.isEmpty(logStringCache)) {
            logStringCache += "\n";
        }
        logStringCache = log + "\n" + logStringCache;

        // keep at most 50 lines by cutting off the oldest one
        String lines[] = logStringCache.split("\n");
        // split drops trailing empty strings, so the count equals the number of entries.
        if (lines.length > 50) {
            // Cuts at the last occurrence of the oldest entry, removing it and the blank lines
            // after it.
            logStringCache = logStringCache.substring(0, logStringCache.lastIndexOf(lines[lines.length - 1]));
        }
    }

    /**
     * Returns null for a null context or key, an unknown package, absent meta-data or a missing
     * key; Bundle.getString also gives null when the value is not a String.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return apiKey;
    }

    public static ArrayList<String> getTagsList(String originalText) {

        // Null or empty input gives null, not an empty list.
        if (originalText == null || originalText.equals("")) {
            return null;
        }

        // No trimming and no skipping of blanks: "a,b,,c" gives ["a","b","","c"] and "a," gives
        // ["a",""].
        ArrayList<String> tags = new ArrayList<String>();
        int indexOfComma = originalText.indexOf(',');
        String tag;
        while (indexOfComma != -1) {
            tag = originalText.substring(0, indexOfComma);
            tags.add(tag);

            originalText = originalText.substring(indexOfComma + 1);
            indexOfComma = originalText.indexOf(',');
        }

        tags.add(originalText);
        return tags;
    }

    public static String getLogText(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
    }

    public static void setLogText(Context context, String logText) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("log_text", logText);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static String encodeUTF(String string) {
        // "" is returned when encoding throws, including for null input; spaces become "+".
        String text = "";
        try {
            text = URLEncoder.encode(string, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
}
