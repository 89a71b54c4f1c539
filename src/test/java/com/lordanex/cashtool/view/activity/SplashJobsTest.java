/*
 * Runs the launch path from StartActivity through permissions, the start config, the update prompt
 * and the opening ad, until MainActivity opens or the splash stays. The test sits in the
 * activities' package and reads or sets StartActivity's countdown and skipText fields and builds
 * SplashAdCallback directly. The backend's app/start answer carries the update and ad blocks of
 * its config, so the tests edit those blocks before launching to pick the path under test.
 */
package com.lordanex.cashtool.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.lordanex.cashtool.AppTestBase;
import com.lordanex.cashtool.app.AppPaths;
import com.lordanex.cashtool.util.PrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class SplashJobsTest extends AppTestBase {

    /**
     * Launches from the launcher intent and grants what the splash asks for at the permission
     * prompt.
     */
    private StartActivity launchGranted() {
        StartActivity splash = (StartActivity) runner.launch();
        runner.grantAtPrompt(splash);
        return splash;
    }

    /**
     * Raises new_version to 10001 with the given is_force and launches, then waits for an alert
     * other than the one shown before, so a dialog left from an earlier launch is not mistaken for
     * the new prompt.
     */
    private AlertDialog updateDialog(int isForce) throws InterruptedException {
        JsonObject update = backend.config().getAsJsonObject("update");
        update.addProperty("new_version", 10001);
        update.addProperty("is_force", isForce);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        launchGranted();
        runner.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复了一些问题", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void updatePromptOpensUrlOrCopiesItAndCancelGoesOn() throws Exception {
        String url = "http://m.cashtool.example/download/cashtool.apk";
        // Negative on a prompt that is not forced opens the download url outside the app; positive
        // dismisses it and the launch goes on to main.
        updateDialog(0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runner.step();
        assertEquals(url, runner.outside.get(runner.outside.size() - 1).getDataString());
        runner.closeAll();

        updateDialog(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runner.waitUntil(() -> runner.opened(MainActivity.class) != null);
        runner.closeAll();
        // opened is cleared so that later opened(MainActivity) checks see only screens started
        // from here on.
        runner.opened.clear();

        AlertDialog forced = updateDialog(1);
        // A forced update hides the positive button, leaving no way on to main.
        assertFalse(forced.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        // With checkActivities(true) no browser can be started, so negative falls back to copying
        // the url to the clipboard and showing a toast.
        shadowOf(app).checkActivities(true);
        forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runner.step();
        assertEquals("打开浏览器，粘贴地址即可下载。", toastText());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(runner.opened(MainActivity.class));
    }

    @Test
    public void refusedPermissionsToastAndFetchNothingGrantedPrepareStorage() throws Exception {
        StartActivity splash = (StartActivity) runner.launch();
        // A denied result for request code 10 shows the refusal toast, fetches nothing, and leaves
        // the splash on top with no opening-ad id saved.
        splash.onRequestPermissionsResult(10, new String[] {"android.permission.READ_PHONE_STATE"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("权限申请没有通过！", toastText());
        runner.settle();
        assertEquals(splash, runner.top());
        assertEquals("", PrefUtil.get(app, "key_open_ad_id", ""));

        // A file left in the temp folder is removed, and the icons folder created, only once the
        // permissions are granted.
        File temp = new File(AppPaths.tempDir, "old.tmp");
        temp.getParentFile().mkdirs();
        assertTrue(temp.createNewFile());
        runner.grantAtPrompt(splash);
        assertFalse(temp.exists());
        assertTrue(new File(AppPaths.iconsDir).isDirectory());
        runner.waitUntil(() -> runner.opened(MainActivity.class) != null);
        assertEquals("open-1", PrefUtil.get(app, "key_open_ad_id", ""));
    }

    @Test
    public void openingAdWithNoAdGoesOnToMain() throws Exception {
        // With isOpen set to 1 the start config announces an opening ad; its state is saved as
        // true and, with no ad shown, main still opens.
        backend.config().getAsJsonObject("ad").getAsJsonObject("openScreen").addProperty("isOpen", 1);
        launchGranted();
        runner.waitUntil(() -> runner.opened(MainActivity.class) != null);
        assertEquals(true, PrefUtil.get(app, "key_open_ad_state", false));
        runner.closeAll();
        runner.opened.clear();

        // On the second launch the permissions are granted up front: the countdown starts at 5
        // and, with no ad presented, main opens and the splash finishes.
        grantPermissions();
        StartActivity splash = (StartActivity) runner.launch();
        assertEquals(5, splash.countdown);
        runner.waitUntil(() -> runner.opened(MainActivity.class) != null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void presentedAdSkipCountsDownOrSkipsAtOnce() throws Exception {
        StartActivity splash = launchGranted();
        // Starting from 2, a presented ad shows "2 跳过", ticks to "1 跳过", and main opens only when
        // the countdown runs out.
        splash.countdown = 2;
        new SplashAdCallback(splash).onAdPresent();
        runner.step();
        assertEquals("2 跳过", splash.skipText.getText().toString());
        runner.waitUntil(() -> splash.skipText.getText().toString().equals("1 跳过"));
        assertNull(runner.opened(MainActivity.class));
        runner.waitUntil(() -> runner.opened(MainActivity.class) != null);
        runner.closeAll();
        runner.opened.clear();

        shadowOf(app).denyPermissions("android.permission.READ_PHONE_STATE");
        StartActivity again = launchGranted();
        new SplashAdCallback(again).onAdPresent();
        // the start config is in, and the shown ad still holds main back
        runner.idle();
        assertNull(runner.opened(MainActivity.class));
        // Clicking the skip text opens main at once without waiting for the countdown.
        again.skipText.performClick();
        runner.waitUntil(() -> runner.opened(MainActivity.class) != null);
    }

    @Test
    public void jumpEntryHandsExtrasOnToMain() throws Exception {
        // JumpActivity passes its push_target extra to StartActivity, which hands it on to
        // MainActivity after the grant.
        Intent link = new Intent(app, JumpActivity.class).putExtra("push_target", "article-2");
        runner.start(link);
        StartActivity splash = runner.waitFor(StartActivity.class);
        assertEquals("article-2", splash.getIntent().getStringExtra("push_target"));
        runner.grantAtPrompt(splash);
        runner.waitUntil(() -> runner.opened(MainActivity.class) != null);
        assertEquals("article-2", runner.opened(MainActivity.class).getIntent().getStringExtra("push_target"));
    }
}
