/*
 * Helper thread started by CrashHandler that gives itself a Looper so a Toast can be created and
 * shown apart from the crashing thread.
 */
package com.lordanex.cashtool.util;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast toast = Toast
                .makeText(crashHandler.application, "很抱歉,出了点小问题！",
                        Toast.LENGTH_SHORT);
        toast.show();
        // loop blocks to process the toast; the thread only ends when CrashHandler kills the
        // process.
        Looper.loop();
    }
}
