/*
 * Fixed folder paths under a cashtool directory on external storage; CashToolApp.prepareStorage
 * creates all of them except crashDir, which CrashHandler creates when it first writes a log.
 */
package com.lordanex.cashtool.app;

import android.os.Environment;

public class AppPaths {
    public final static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cashtool";
    public final static String tempDir = rootDir + "/temp/";
    public final static String cacheDir = rootDir + "/cache/";
    public final static String crashDir = rootDir + "/crash/";
    public final static String shareDir = rootDir + "/share/";
    public final static String iconsDir = rootDir + "/icons/";
}
