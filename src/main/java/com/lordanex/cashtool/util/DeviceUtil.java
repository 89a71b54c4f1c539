/*
 * Static helpers that read device and install details and keep small per-user values in PrefUtil
 * storage. The device ID is cached in a static field after its first read; the user token, saved
 * location and channel ID are read afresh on each call.
 */
package com.lordanex.cashtool.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

public class DeviceUtil {
    private static String deviceId;

    public static String getDeviceId(ContextWrapper cw) {
        // The telephony service is only queried while nothing is cached and a context is given; a
        // null context before any read returns null.
        if (TextUtils.isEmpty(deviceId) && cw != null) {
            TelephonyManager tm = (TelephonyManager) cw.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }

    public static String getUserToken(Context context) {
        return (String) PrefUtil.get(context, "key_user_token", "");
    }

    public static void saveUserToken(Context ctx, String token) {
        PrefUtil.put(ctx, "key_user_token", token);
        // Clearing the token also clears the stored full menu list under key_user_menu_list_all.
        if (TextUtils.isEmpty(token)) {
            PrefUtil.put(ctx, "key_user_menu_list_all", "");
        }
    }

    public static int getClientVersion() {
        return 10000;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // 获取渠道id
    public static String getChannelId(Context context) {
        String releaseChanel = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    releaseChanel = ai.metaData.getString("CUS_DTU");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Missing or empty CUS_DTU meta-data falls back to d001; a leading d is then stripped, so
        // d001 becomes 001, and a value without d is returned as is.
        if (TextUtils.isEmpty(releaseChanel)) {
            releaseChanel = "d001";
        }
        if (releaseChanel.startsWith("d")) {
            releaseChanel = releaseChanel.substring(1);
        }
        return releaseChanel;
    }

    // 获取位置
    public static double[] getSavedLocation(Context context) {
        // The 0.0 defaults are Doubles, so PrefUtil reads them through its float path and returns
        // a Double; with nothing saved the result is {0.0, 0.0}.
        double latitude = (Double) PrefUtil.get(context, "key_latitude", 0.0);
        double longitude = (Double) PrefUtil.get(context, "key_longitude", 0.0);
        return new double[]{latitude, longitude};
    }

    // 保存位置
    public static void saveLocation(Context ctx, double latitude,
                                    double longitude) {
        PrefUtil.put(ctx, "key_latitude", latitude);
        PrefUtil.put(ctx, "key_longitude", longitude);
    }

    // 判断当前app是否在后台 true-是
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        // Looks only at the single most recent task and reports background when its top activity
        // belongs to another package; an empty task list counts as foreground.
        return !runningTaskInfos.isEmpty()
                && !runningTaskInfos.get(0).topActivity.getPackageName()
                .equals(context.getPackageName());
    }

    // 打开其他应用
    public static boolean launchApp(Context context, String packageName) {
        boolean result = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pkManager = context.getPackageManager();
                Intent intent = pkManager
                        .getLaunchIntentForPackage(packageName);
                // Any exception from the lookup or the start shows an error toast and leaves the
                // result false; an empty package name returns false with no toast.
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                ToastHelper.showToast(context, "没有安装", ToastHelper.ToastType.ERROR);
            }

        }
        return result;
    }
}
