package com.mj.reflect;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * The Class ErrorLogger. 用于记录所有的异常。 <br>
 * 
 */
public final class ErrorLogger {
    /** The manufacturer. */
    static String manufacturer;

    /** The context. */
    static Context context;

    /** The app key. */
    static String appKey;

    /** The package name. */
    private static String packageName;

    /**
     * Initializes the logger with the application context.
     * 
     * @param ctx
     *            the ctx
     */
    public static void init(final Context ctx) {
        // init must run before report or the background sender, since both read these statics and
        // report uses context without a check.
        context = ctx;

        packageName = context.getPackageName();

        // Lower-cased once, so reports show one spelling per maker.
        manufacturer = Build.MANUFACTURER.toLowerCase();

        PackageManager mPackageManager = ctx.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = mPackageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            Bundle metaData = appInfo.metaData;
            // With no meta-data at all, appKey stays null and init returns quietly; reports then
            // print "null" for it.
            if (null == metaData) return;
            Object value = null;

            value = metaData.get("ZHUAMOB_APPKEY");
            appKey = value == null ? null : value.toString();

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends an error report when automation is turned on.
     * 
     * @param category
     *            the category
     * @param t
     *            the throwable
     */
    public static void report(String category, Throwable t) {
        // Mode 0 is MODE_PRIVATE. The flag defaults to false, so nothing is sent until that
        // preference is set to true.
        SharedPreferences preferences = context.getSharedPreferences("clientSdkConfig", 0);

        if (!preferences.getBoolean("automation_turn_on", false)) {
            return;
        }

        // Each report gets its own thread, so the caller never waits on sending.
        new Thread(new ErrorReportTask(category, t)).start();
    }

    /**
     * Converts a exception StackTrace to String.
     * 
     * @param e
     *            the Throwable
     * @return the String
     */
    public static String stackTraceToString(final Throwable e) {
        ByteArrayOutputStream bos = null;
        PrintStream ps = null;
        String str = "";
        try {

            bos = new ByteArrayOutputStream();
            ps = new PrintStream(bos, true);

            // Any failure here leaves the empty string as the result instead of throwing.
            e.printStackTrace(ps);
            ps.flush();
            bos.flush();
            str = bos.toString();

        } catch (Exception e2) {
        } finally {

            // Closing the PrintStream also closes bos; the second close is harmless for a byte
            // array stream.
            if (ps != null){
                ps.close();
            }

            if (bos != null)
                try {
                    bos.close();
                } catch (IOException e1) {
                }

        }

        return str;
    }

}
