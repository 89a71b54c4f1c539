/*
 * Tests login-side flows against the backend that AppTestBase runs for each test. It covers
 * startup storing the ad switches, the redirect to login when no one is logged in, good and bad
 * logins, form checks made before sending, and the partner app button. Results are read from
 * preferences, the token store, views and toasts.
 */
package com.lordanex.cashtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.util.PrefUtil;
import com.lordanex.cashtool.view.activity.LoginActivity;
import com.lordanex.cashtool.view.activity.MainActivity;
import com.lordanex.cashtool.view.activity.StartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginJobsTest extends AppTestBase {

    @Test
    public void startStoresAdSwitchesAndOpensMain() throws Exception {
        Activity splash = runner.launch();
        assertTrue(splash instanceof StartActivity);
        // Granting the splash's prompt lets startup fetch its settings and go on to the main
        // screen.
        runner.grantAtPrompt(splash);
        runner.waitUntil(() -> runner.opened(MainActivity.class) != null);
        // Each default passed is the opposite of the expected value, so a missing key fails. The
        // expected values are banner on with id banner-1, splash ad off, and a feed config
        // containing feed-1.
        assertEquals(true, PrefUtil.get(app, "key_banner_ad_state", false));
        assertEquals(false, PrefUtil.get(app, "key_open_ad_state", true));
        assertEquals("banner-1", PrefUtil.get(app, "key_banner_ad_id", ""));
        assertTrue(((String) PrefUtil.get(app, "key_feeds_ad_config", "")).contains("feed-1"));
    }

    @Test
    public void mainWithoutLoginOpensLogin() throws Exception {
        grantPermissions();
        // Started directly with no login saved, main must hand over to login and mark the intent
        // with key_login_judge as both key and value.
        runner.start(new Intent(app, MainActivity.class));
        LoginActivity login = runner.waitFor(LoginActivity.class);
        assertEquals("key_login_judge", login.getIntent().getStringExtra("key_login_judge"));
    }

    @Test
    public void memberLogsInAndSeesBalance() throws Exception {
        // Member 1001 logs in; a token must be stored and the header must show the balance as
        // 12.50.
        MainActivity main = mainAs("13800000001", "123456");
        assertEquals(1001, PrefUtil.get(app, "key_user_id", 0));
        assertFalse(DeviceUtil.getUserToken(app).isEmpty());
        assertEquals("12.50", ((TextView) header(main).findViewById(R.id.amain_text_balance)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        grantPermissions();
        // A wrong password must toast the server's message and keep the login screen on top
        // through two still seconds. The saved token must stay empty.
        LoginActivity login = submit("13800000001", "wrong-password");
        runner.waitUntil(() -> "手机号或密码错误".equals(toastText()));
        runner.settle();
        assertEquals(login, runner.top());
        assertEquals("", DeviceUtil.getUserToken(app));
    }

    @Test
    public void incompleteFormsToastTheirOwnMessageAndSendNothing() throws Exception {
        grantPermissions();
        // Each row holds phone, password and expected toast. An empty phone, an empty password and
        // a five-character password must each be refused locally.
        String[][] cases = {{"", "123456", "手机号不能为空"}, {"13800000001", "", "密码不能为空"},
                {"13800000001", "12345", "密码不正确"}};
        for (String[] form : cases) {
            // Reset for each case, so the count below covers only this submission.
            ShadowToast.reset();
            submit(form[0], form[1]);
            runner.settle();
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
            // an answer from the stand-in would have shown a second toast
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void partnerButtonOpensPartnerAppOrToasts() throws Exception {
        grantPermissions();
        LoginActivity login = (LoginActivity) runner.start(new Intent(app, LoginActivity.class));
        // With no partner app installed, pressing the button only shows a toast.
        login.findViewById(R.id.img_login_open).performClick();
        assertEquals("没有安装", toastText());

        // Registers an installed package with a launcher activity, so the package manager can
        // resolve the launch intent for it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.jifen.modou");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.jifen.modou";
        info.activityInfo.name = "com.jifen.modou.Main";
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.jifen.modou";
        partner.applicationInfo = new ApplicationInfo();
        partner.applicationInfo.packageName = "com.jifen.modou";
        shadowOf(app.getPackageManager()).installPackage(partner);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, info);
        login.findViewById(R.id.img_login_open).performClick();
        // The second press must start an activity in that package. The intent is read straight
        // from the shadow application, because runner.step is never called here.
        assertEquals("com.jifen.modou", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Opens a fresh login screen, fills both fields and presses confirm without waiting; callers
     * wait for the outcome.
     */
    private LoginActivity submit(String phone, String password) {
        LoginActivity login = (LoginActivity) runner.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText(password);
        login.findViewById(R.id.text_login_confirm).performClick();
        return login;
    }
}
