/*
 * Application subclass that sets the app up once per process and keeps a stack of open activities.
 * onCreate stores the static instance, then starts the API client, prepares the storage folders
 * and cache, installs the crash handler, and starts analytics and push, in that order. Activities
 * are held as soft references: pushActivity appends, getTopActivity reads the last one pushed,
 * removeActivity drops entries by class, and finishAllActivities finishes and forgets them all.
 */
package com.lordanex.cashtool.app;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.lordanex.cashtool.AppConfig;
import com.lordanex.cashtool.util.CrashHandler;
import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.util.ViewUtil;
import com.lordanex.cashtool.util.http.ApiClient;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class CashToolApp extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static CashToolApp instance;
    private List<SoftReference<Activity>> activities;

    public static CashToolApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        activities = new ArrayList<>();
        ApiClient.init();
        prepareStorage();
        initCrashHandler();
        initAnalytics();
        initJPush();
    }

    private void initCrashHandler() {
        CrashHandler.getInstance().init(this);
    }

    private void initJPush() {
        // A missing push library class surfaces here as NoClassDefFoundError; it is swallowed so
        // startup carries on without push.
        try {
            JPushInterface.setDebugMode(AppConfig.debug);
            JPushInterface.init(this);
        } catch (NoClassDefFoundError e) {
        }
    }

    private void initAnalytics() {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_ANALYTICS_APP_KEY", DeviceUtil.getChannelId(this)));
        // Turns off the analytics library's own capture of uncaught exceptions, leaving crashes to
        // the CrashHandler installed just before.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    public void prepareStorage() {
        // Everything below runs only on API 23 and later; on older versions the folders are
        // neither cleared nor created.
        if (Build.VERSION.SDK_INT >= 23) {
            ViewUtil.deleteRecursive(AppPaths.tempDir);
            File f = new File(AppPaths.rootDir);
            if (!f.exists()) {
                // mkdirs creates the root and any missing parents, so the mkdir calls below, which
                // need an existing parent, can succeed.
                f.mkdirs();
            }
            f = new File(AppPaths.tempDir);
            if (!f.exists()) {
                f.mkdir();
            }
            f = new File(AppPaths.cacheDir);
            if (!f.exists()) {
                f.mkdir();
            }
            f = new File(AppPaths.shareDir);
            if (!f.exists()) {
                f.mkdir();
            }
            f = new File(AppPaths.iconsDir);
            if (!f.exists()) {
                f.mkdir();
            }

            long currentTime = System.currentTimeMillis();
            File cacheFile = this.getCacheDir();
            // The cut-off is the current time, so any file in the internal cache last modified
            // before this call is deleted, which empties the cache.
            deleteExpiredFiles(cacheFile, currentTime);

            // delete WebView databases
            try {
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks depth first, so a subfolder's contents go before the subfolder itself, since
     * File.delete fails on a non-empty directory. Returns the count of successful deletes; a null
     * listFiles result throws inside the try and is only printed.
     */
    private int deleteExpiredFiles(File folder, long currentTime) {
        int deleteFileCount = 0;
        if (folder != null && folder.isDirectory()) {
            try {
                for (File file : folder.listFiles()) {
                    if (file.isDirectory()) {
                        deleteFileCount += deleteExpiredFiles(file, currentTime);
                    }
                    long lastModified = file.lastModified();
                    if (lastModified < currentTime) {
                        if (file.delete()) {
                            deleteFileCount++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deleteFileCount;
    }

    public void pushActivity(Activity activity) {
        activities.add(new SoftReference<Activity>(activity));
    }

    public void removeActivity(Activity activity) {
        if (activity != null && activities != null && !activities.isEmpty()) {
            // Scans from the end so a removal does not shift indices still to be visited; every
            // entry whose activity has the same class is removed, while cleared references stay.
            for (int i = activities.size() - 1; i >= 0; i--) {
                SoftReference<Activity> sr = activities.get(i);
                if (sr != null) {
                    Activity act = sr.get();
                    if (act != null) {
                        if (act.getClass().equals(activity.getClass())) {
                            activities.remove(i);
                        }
                    }
                }
            }
        }
    }

    public void finishAllActivities() {
        for (SoftReference<Activity> sr : activities) {
            if (sr != null) {
                Activity activity = sr.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        activities.clear();
    }

    public Activity getTopActivity() {
        if (activities != null && !activities.isEmpty()) {
            // The last element is the most recently pushed activity; its soft reference may
            // already be cleared, in which case null comes back.
            SoftReference<Activity> sr = activities.get(activities.size() - 1);
            return sr.get();
        }
        return null;
    }
}
