/*
 * Gson conversion helpers sharing one lazily created Gson instance; both directions catch any
 * exception and return null rather than throwing.
 */
package com.lordanex.cashtool.util;

import com.lordanex.cashtool.app.CashToolApp;
import com.umeng.analytics.MobclickAgent;

public class JsonUtil {
    private static com.google.gson.Gson gson;

    private static void initGson() {
        if (gson == null) {
            gson = new com.google.gson.Gson();
        }
    }

    public static String toJson(Object object) {
        String json = null;
        // initGson runs before each use, so callers need no setup step.
        initGson();
        try {
            json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null when parsing fails, so callers such as UserDao.getUser must allow for a missing
     * result.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T t = null;
        initGson();
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
            // When the application exists, the raw json and the cause are reported as an error
            // before printing.
            if (CashToolApp.getInstance() != null) {
                MobclickAgent.reportError(CashToolApp.getInstance(), "json error \n" + json
                        + "\n" + e.getCause());
            }
            e.printStackTrace();
        }
        return t;
    }
}
