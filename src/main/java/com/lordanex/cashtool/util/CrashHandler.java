/*
 * Replaces the process's default uncaught-exception handler with one shared instance, keeping the
 * handler it replaced. On a crash it starts CrashToastThread, fills deviceInfo with the app
 * version and the Build fields, and appends those lines and the stack trace to a per-day log under
 * AppPaths.crashDir. init must run first with the Application, because both the toast and the
 * package lookup read it.
 */
package com.lordanex.cashtool.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.lordanex.cashtool.app.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Process-wide handler installed by init(). It writes a crash log, leaves the crash toast two
 * seconds to be seen, and then kills the process.
 */
public class CrashHandler implements UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    /**
     * Only used when handleException returns false, which happens just for a null throwable; every
     * other crash takes the sleep-and-kill path.
     */
    private UncaughtExceptionHandler defaultHandler;
    /**
     * Package-visible so CrashToastThread can build its toast from it.
     */
    Application application;

    /**
     * Reused across calls: collectDeviceInfo overwrites keys by name rather than clearing the map.
     */
    private Map<String, String> deviceInfo = new HashMap<>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
            Locale.getDefault());

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Started before the log is written so the message can appear while the file work runs.
        new CrashToastThread(this).start();
        collectDeviceInfo(application);
        saveCrashLog(ex);
        return true;
    }

    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Reads every static field declared on Build by reflection; a field whose value is null
        // throws on toString and is skipped by the empty catch.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    private String saveCrashLog(Throwable ex) {
        String fileName = null;
        StringBuffer msg = new StringBuffer();
        // HashMap iteration order is unspecified, so the key=value lines come out in no fixed
        // order.
        Iterator<Entry<String, String>> it = deviceInfo.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> pair = it.next();
            String key = pair.getKey();
            String value = pair.getValue();
            msg.append(key).append("=").append(value).append("\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        msg.append(result).append("\n");
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The pattern yyyy-MM-dd-HH-mm-ss begins with the ten-character yyyy-MM-dd part, so
            // the name keeps only the day and all crashes of one day share a file.
            fileName = ("crash-" + time.substring(0, 10) + ".log");
            // A header with the formatted time and the epoch milliseconds goes in front of the
            // device lines and the trace.
            msg.insert(0, time + "  stamp:" + timestamp + "\n");
            // Nothing is written when external storage is not mounted, yet the file name is still
            // returned.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = AppPaths.crashDir;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Opened in append mode so earlier crashes of the same day are kept.
                FileOutputStream fos = new FileOutputStream(path + fileName, true);
                fos.write(msg.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {
            // Any failure while writing makes the method return null instead of the name.
            fileName = null;
        }
        return fileName;
    }

}
