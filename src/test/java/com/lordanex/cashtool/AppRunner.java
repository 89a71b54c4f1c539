package com.lordanex.cashtool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * Drives the app inside Robolectric as the system would: starts the launcher activity, runs the
 * main looper, opens every screen the app starts, and closes the ones it finishes.
 */
public class AppRunner {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** Every screen opened so far, in order. */
    public final List<Activity> opened = new ArrayList<>();
    /** Intents the app started for other apps, such as a browser. */
    public final List<Intent> outside = new ArrayList<>();
    private long clock = System.currentTimeMillis();

    /** Points the app's unchanged URLs at a server on this machine's loopback port. */
    public AppRunner(int backendPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backendPort));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backendPort));
    }

    /** A loopback port that nothing listens on. */
    public static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts the activity that the manifest's launcher intent resolves to. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return start(intent);
    }

    public Activity start(Intent intent) {
        if (!screens.isEmpty() && !screens.peek().get().isFinishing()) {
            screens.peek().pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screens.push(controller);
            opened.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the screen's permission prompt, if it showed one, as a user who allows everything. */
    public void grantAtPrompt(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The last screen of the given type that was opened, or null. */
    public <T extends Activity> T opened(Class<T> type) {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (type.isInstance(opened.get(i))) {
                return type.cast(opened.get(i));
            }
        }
        return null;
    }

    /**
     * Runs the main looper, its clock following real time by at most 100 ms a step, and follows
     * the screens the app started or finished.
     */
    public void step() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, now - clock)));
        clock = now;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                start(next);
            } else {
                outside.add(next);
            }
        }
        boolean closed = false;
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            screens.pop().pause().stop().destroy();
            closed = true;
        }
        screens.removeIf(controller -> {
            if (controller.get().isFinishing()) {
                controller.destroy();
                return true;
            }
            return false;
        });
        if (closed && !screens.isEmpty()) {
            screens.peek().restart().resume();
        }
    }

    /** Steps until the top screen is of the given type, for up to 15 seconds. */
    public <T extends Activity> T waitFor(Class<T> type) throws InterruptedException {
        waitUntil(() -> type.isInstance(top()));
        return type.cast(top());
    }

    /** Steps until the condition holds, for up to 15 seconds. */
    public void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition never held, on " + top());
    }

    /** Steps until the top screen has stayed the same for two seconds, for up to 20 seconds. */
    public Activity settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        long since = System.currentTimeMillis();
        Activity last = top();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 2000) {
            step();
            if (top() != last) {
                last = top();
                since = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return last;
    }

    /**
     * Steps until no request of the app is queued or running and the main looper has nothing due,
     * so every answer has reached the screen that asked for it.
     */
    public void idle() throws InterruptedException {
        Dispatcher http = com.d.a.a.a_2.client().dispatcher();
        waitUntil(() -> http.runningCallsCount() == 0 && http.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Closes every open screen once the app is idle, so no late answer reaches a later screen. */
    public void closeAll() throws InterruptedException {
        idle();
        while (!screens.isEmpty()) {
            ActivityController<? extends Activity> controller = screens.pop();
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.peek().get();
    }

    /** The texts of the visible views of a screen, in layout order. */
    public static void visibleTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
