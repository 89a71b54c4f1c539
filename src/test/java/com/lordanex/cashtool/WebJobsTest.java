/*
 * Opens WebActivity directly with a url and an optional title and checks how it loads, titles
 * itself, steps back, handles the app's own cashtool links and outside schemes, and recovers from
 * a load error. Robolectric's ShadowWebView records loads, back and reload calls instead of
 * rendering, so the tests call the installed WebViewClient's callbacks themselves and count what
 * the screen does in reply.
 */
package com.lordanex.cashtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lordanex.cashtool.view.activity.CashRecordActivity;
import com.lordanex.cashtool.view.activity.LoginActivity;
import com.lordanex.cashtool.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class WebJobsTest extends AppTestBase {
    private static final String PAGE = "http://m.cashtool.example/article/1.html";

    /**
     * Puts the title extra in only when one is given, so the untitled case really starts without
     * field_title.
     */
    private WebActivity open(String url, String title) {
        Intent intent = new Intent(app, WebActivity.class).putExtra("field_url", url);
        if (title != null) {
            intent.putExtra("field_title", title);
        }
        return (WebActivity) runner.start(intent);
    }

    private static WebView webView(Activity web) {
        return web.findViewById(R.id.vcw_webview);
    }

    private static String title(Activity web) {
        return ((TextView) web.findViewById(R.id.text_title)).getText().toString();
    }

    @Test
    public void loadsUrlWithTitleOrPageTitleAndBackStepsThroughHistory() throws Exception {
        WebActivity web = open(PAGE, "每日文章");
        ShadowWebView shadow = shadowOf(webView(web));
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertEquals("每日文章", title(web));

        // With history available, back goes back inside the web view and leaves the screen open;
        // without history it finishes the screen.
        shadow.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
        runner.step();

        WebActivity untitled = open(PAGE, null);
        // Without a title extra the header starts empty and takes the page's title once a load
        // finishes.
        assertEquals("", title(untitled));
        shadowOf(webView(untitled)).getWebViewClient().onPageFinished(webView(untitled), PAGE);
        // the page's title, which Robolectric's web view reports as its url
        assertEquals(PAGE, title(untitled));
    }

    @Test
    public void appLinksOpenScreensAlertsAndOutsideApps() throws Exception {
        WebActivity web = open(PAGE, "每日文章");
        WebView view = webView(web);
        WebViewClient client = shadowOf(view).getWebViewClient();

        // A message link is handled in the app and returns true while showing its alert text; a
        // view link with an unknown target returns false and is left to the web view.
        assertTrue(client.shouldOverrideUrlLoading(view, "cashtool://message?alert=%E4%BD%A0%E5%A5%BD"));
        assertEquals("你好", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(client.shouldOverrideUrlLoading(view, "cashtool://view?target=unknown"));

        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://dl/business"));
        runner.step();
        // The runner records intents aimed outside the app, and the last one holds the weixin url.
        assertEquals("weixin://dl/business", runner.outside.get(runner.outside.size() - 1).getDataString());
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no registered activity accepts, so the second weixin link reaches the not-found toast
        // and is still reported as handled.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://dl/business"));
        assertEquals("找不到可以打开的应用！", toastText());
        shadowOf(app).checkActivities(false);

        // a screen opened from a link reloads the page when it returns its result
        assertTrue(client.shouldOverrideUrlLoading(view, "cashtool://view?target=login"));
        runner.waitFor(LoginActivity.class).finish();
        runner.waitFor(WebActivity.class);
        // The login screen is finished without a result, so one is fed back by hand, and the page
        // reloads exactly once in reply.
        shadowOf(web).receiveResult(new Intent(web, LoginActivity.class), Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // A view link that also carries an alert asks first: the record screen opens only after
        // the alert's positive button is pressed.
        assertTrue(client.shouldOverrideUrlLoading(view,
                "cashtool://view?target=showRecord&alert=%E5%85%88%E7%9C%8B%E8%AE%B0%E5%BD%95"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("先看记录", shadowOf(alert).getMessage().toString());
        assertTrue(runner.opened(CashRecordActivity.class) == null);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runner.waitUntil(() -> runner.opened(CashRecordActivity.class) != null);
    }

    @Test
    public void errorOverlayRetryReloads() throws Exception {
        WebActivity web = open(PAGE, "每日文章");
        WebView view = webView(web);
        // Reporting a load error shows the message overlay; its retry button sets it to INVISIBLE
        // and reloads once.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", PAGE);
        View message = web.findViewById(R.id.vcw_view_msg);
        assertEquals(View.VISIBLE, message.getVisibility());
        web.findViewById(R.id.vcw_btn_error).performClick();
        assertEquals(View.INVISIBLE, message.getVisibility());
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }
}
