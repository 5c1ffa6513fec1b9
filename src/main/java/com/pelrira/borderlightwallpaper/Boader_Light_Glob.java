/*
 * Holds app-wide static values (flags, two bitmaps and the app name and link) and small helpers
 * that read and write single values in the shared preferences file named after the package, plus a
 * network check. Each helper opens the preferences file again on every call.
 */
package com.pelrira.borderlightwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Boader_Light_Glob {

    public static boolean dialog= true;
    public static Bitmap bitmaporiginal, bitmap;

    public static String app_name = "Border Light";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.example.sampleapp";


    /**
     * Returns false when the key has never been written.
     */
    public static boolean getBoolPref(Context context, String prfName) {
        SharedPreferences myPrefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        return myPrefs.getBoolean(prfName, false);
    }

    public static void setBoolPref(Context context, String prfName, boolean val) {
        SharedPreferences myPrefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor myeditor = myPrefs.edit();
        // apply writes asynchronously, so a read made right after this call may go through the
        // in-memory copy rather than the file.
        myeditor.putBoolean(prfName, val).apply();
    }

    public static void setPref(Context context, String prfName, int val) {
        SharedPreferences myPrefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor myeditor = myPrefs.edit();
        myeditor.putInt(prfName, val).apply();
    }

    public static int getPref(Context context, String prfName) {
        SharedPreferences myPrefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

        // Defaults to 1, not 0, when the key is missing.
        return myPrefs.getInt(prfName, 1);
    }


    /**
     * Reports connected only when there is an active network and it is connected; when there is no
     * active network, it returns false.
     */
    public static Boolean CheckNet(Context context) {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            connected = true;
        } else {
            connected = false;
        }

        return connected;
    }





}
