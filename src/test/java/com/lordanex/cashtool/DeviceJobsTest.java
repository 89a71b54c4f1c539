/*
 * Tests jobs the app does on the device: the location service saving a fix that later requests
 * send, closing screens by dragging from the left edge, and the crash handler appending each
 * uncaught exception to a daily log. Each test uses the backend and runner that AppTestBase sets
 * up fresh for every test.
 */
package com.lordanex.cashtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lordanex.cashtool.app.AppPaths;
import com.lordanex.cashtool.service.LocationService;
import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.util.http.ApiClient;
import com.lordanex.cashtool.view.activity.CashRecordActivity;
import com.lordanex.cashtool.view.activity.MemberIncomeActivity;
import com.lordanex.cashtool.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okio.Buffer;

public class DeviceJobsTest extends AppTestBase {

    @Test
    public void locationServiceSavesFixThatTheNextRequestCarries() throws Exception {
        // Location permissions are denied first, so the first service start can be checked to stop
        // without saving anything.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        // The GPS provider is enabled and fed a fix stamped with the current time, so the service
        // has a recent fix to read once permission is granted.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(fix);

        // Start id 1: the service must stop itself and leave the saved latitude at 0.0.
        ServiceController<LocationService> refused = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(refused.get()).isStoppedBySelf());
        assertEquals(0.0, DeviceUtil.getSavedLocation(app)[0], 0);

        grantPermissions();
        // After the grant, a second start (id 2) must save the fix's latitude, checked to within
        // 1e-4, and still stop itself.
        ServiceController<LocationService> granted = Robolectric.buildService(LocationService.class).create().startCommand(0, 2);
        assertTrue(shadowOf(granted.get()).isStoppedBySelf());
        assertEquals(30.5, DeviceUtil.getSavedLocation(app)[0], 1e-4);

        List<String> bodies = new ArrayList<>();
        // Replaces the shared client with a copy whose interceptor records each request body as
        // UTF-8 text and then passes the request on unchanged, so the test sees what the app
        // sends.
        com.d.a.a.a_2.a(com.d.a.a.a_2.client().newBuilder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            bodies.add(body.readUtf8());
            return chain.proceed(chain.request());
        }).build());
        // Any POST made through ApiClient should carry the saved fix; the callback does nothing,
        // because only the outgoing body matters.
        ApiClient.postRequest(app, 1, null, (success, code, api, text, result) -> { });
        runner.waitUntil(() -> !bodies.isEmpty());
        // The body doubles as the failure message, so a mismatch shows what was actually sent.
        assertTrue(bodies.get(0), bodies.get(0).contains("lat=30.5") && bodies.get(0).contains("lon=114.25"));
    }

    /**
     * Simulates a finger dragged across the middle of the screen. The finger goes down at fromX,
     * makes four even moves to toX, pauses, and lifts. Sixty frames of 16 ms are then drawn and
     * idled. For example, fromX 2 and toX 300 move through 76.5, 151, 225.5 and 300.
     */
    private static void drag(Activity activity, float fromX, float toX) {
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float y = decor.getHeight() / 2f;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            float x = fromX + (toX - fromX) * i / 4;
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // held still before the release, so only the distance decides
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, toX, y, 0));
        // The release comes 310 ms after the press, at the same x as the still move.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, toX, y, 0));
        // the frames a screen draws while the released page settles
        Canvas screen = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Each frame is drawn before the looper is idled, so work tied to drawing advances along
        // with the looper's timers, for about one second.
        for (int frame = 0; frame < 60; frame++) {
            decor.draw(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void dragFromLeftEdgePastThresholdClosesScreen() throws Exception {
        grantPermissions();
        // Three screens that should close when dragged from the edge; the web screen needs a url
        // under field_url.
        Intent[] screens = {new Intent(app, WebActivity.class).putExtra("field_url", "http://m.cashtool.example/"),
                new Intent(app, CashRecordActivity.class), new Intent(app, MemberIncomeActivity.class)};
        for (Intent intent : screens) {
            Activity screen = runner.start(intent);
            // A zero width would make every drag distance zero, hence the check that the decor
            // view is laid out.
            int width = screen.getWindow().getDecorView().getWidth();
            assertTrue(width > 0);
            // Edge to 30% of the width is not far enough, so the screen must stay open.
            drag(screen, 2, width * 0.3f);
            assertFalse(screen.isFinishing());
            // Mid-screen to 95% is long, but it does not start at the left edge, so it must not
            // close the screen.
            drag(screen, width * 0.5f, width * 0.95f);
            assertFalse(screen.isFinishing());
            // Edge to half the width must finish the screen, so the threshold lies above 30% and
            // at or below 50%.
            drag(screen, 2, width * 0.5f);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void uncaughtExceptionAppendsToTheDaysCrashLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Today's log is named crash-yyyy-MM-dd.log under AppPaths.crashDir; it is deleted first
        // so only this test's entries are counted.
        File log = new File(AppPaths.crashDir, "crash-" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date()) + ".log");
        log.delete();
        // Allows everything except ending the process. A crash handler that tries to end it gets a
        // SecurityException instead, and the test JVM keeps running.
        SecurityManager keepAlive = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("process end kept from the test run");
            }
        };
        System.setSecurityManager(keepAlive);
        try {
            // Two crashes on separate threads, each joined before the next starts, which must both
            // land in the same daily file.
            for (String message : new String[] {"first crash", "second crash"}) {
                Thread crashing = new Thread(() -> {
                    throw new IllegalStateException(message);
                });
                crashing.start();
                crashing.join();
            }
            // each crash shows its toast from a thread of its own, which must be done before the
            // test ends
            runner.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        } finally {
            // Removed in finally, so later tests run without it even when the wait fails.
            System.setSecurityManager(null);
        }
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("IllegalStateException: first crash"));
        assertTrue(text.contains("IllegalStateException: second crash"));
        // One "stamp:" marker per entry: two entries with text after each marker split into three
        // parts, which gives 2.
        assertEquals(2, text.split("stamp:").length - 1);
        // MODEL= is expected from the device details written with the crash entries.
        assertTrue(text.contains("MODEL="));
    }
}
