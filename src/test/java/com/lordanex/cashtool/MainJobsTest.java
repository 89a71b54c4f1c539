/*
 * Drives the main screen under Robolectric against the local backend and checks what a member sees
 * and where each tap leads: the header's balance, red-packet state and article list, the tip
 * banner, the withdraw entries, the red-packet countdown, article reports and the double-back
 * exit. Every test starts from mainAs with a telephone and password, reads views through the
 * header and text helpers, and waits on runner until answers from other threads have landed. Tests
 * that need other backend data, such as a shorter red-packet interval or an empty article list,
 * change the shared backend object before or between the app's requests.
 */
package com.lordanex.cashtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.view.activity.MainActivity;
import com.lordanex.cashtool.view.activity.WebActivity;
import com.lordanex.cashtool.view.dialog.RedPackageDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainJobsTest extends AppTestBase {

    @Test
    public void mainScreenShowsBalanceTipPacketAndArticles() throws Exception {
        // Member 13800000001 is the one whose balance reads 12.50 and whose packet can be opened
        // now; the later tests compare against these values.
        MainActivity main = mainAs("13800000001", "123456");
        View head = header(main);
        assertEquals("12.50", text(head, R.id.amain_text_balance));
        assertEquals("马上抢幸运红包", text(head, R.id.amain_text_redpackage_title));
        assertTrue(head.findViewById(R.id.amain_ll_red_package).isClickable());
        assertEquals("热门文章", text(head, R.id.amain_text_list_title));
        ListView list = main.findViewById(R.id.amain_list);
        // The first article is read at position 1 and the ad row at position 2, the order in which
        // the adapter lists them for this data.
        View article = list.getAdapter().getView(1, null, list);
        assertEquals("每天读一读，轻松赚零钱", text(article, R.id.isl_text_title));
        assertEquals("阅读：120", text(article, R.id.isl_text_desc));
        // the ad row gets no ad from the stand-in and stays collapsed
        assertEquals(1, list.getAdapter().getView(2, null, list).getLayoutParams().height);

        assertEquals("新人提现一元起", text(main.getWindow().getDecorView(), R.id.amain_text_tip));
        main.findViewById(R.id.amain_text_tip).performClick();
        // The tip opens in WebActivity with the user token appended as the url fragment, so the
        // expected url is built from DeviceUtil.getUserToken at run time rather than written out.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("http://m.cashtool.example/notice/1.html#" + DeviceUtil.getUserToken(app),
                web.getStringExtra("field_url"));
        // Dismissing the tip has to outlast a refresh: after onRefresh and an idle runner the tip
        // view is still gone.
        main.findViewById(R.id.amain_img_tip_dismiss).performClick();
        main.onRefresh();
        runner.idle();
        assertEquals(View.GONE, main.findViewById(R.id.amain_view_tip).getVisibility());
    }

    @Test
    public void typeThreeTipOpensBrowserAndCachedUserServesBeforeAnswer() throws Exception {
        // For member 13800000002 the tip opens a browser with ACTION_VIEW instead of WebActivity,
        // and the packet is not yet due, so the title reads as waiting and the row takes no
        // clicks.
        MainActivity main = mainAs("13800000002", "654321");
        main.findViewById(R.id.amain_text_tip).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http://m.cashtool.example/app/download.html#"));
        assertEquals("还没有到抢红包时间", text(header(main), R.id.amain_text_redpackage_title));
        assertFalse(header(main).findViewById(R.id.amain_ll_red_package).isClickable());

        // a new main screen with the backend gone still has the cached member
        runner.closeAll();
        backend.stop();
        MainActivity again = (MainActivity) runner.start(new Intent(app, MainActivity.class));
        header(again).findViewById(R.id.amain_ll_wechat).performClick();
        String url = shadowOf(again).getNextStartedActivity().getStringExtra("field_url");
        // This member's withdraw url is a different page from the cash/index.html that member
        // 13800000001 gets, yet it still carries pay_type and the token fragment.
        assertEquals("http://m.cashtool.example/multi-app/default/app/cash_v2.9/index.html?pay_type=wx#"
                + DeviceUtil.getUserToken(app), url);
        backend.start(0);
    }

    @Test
    public void withdrawOpensCashPageWithPayType() throws Exception {
        MainActivity main = mainAs("13800000001", "123456");
        String token = DeviceUtil.getUserToken(app);
        // Each entry adds its own pay_type, phone or wx, ahead of the token;
        // getNextStartedActivity takes each intent off the queue, so the second assertion sees
        // only the wechat tap.
        header(main).findViewById(R.id.amain_ll_phone).performClick();
        assertEquals("http://m.cashtool.example/multi-app/default/app/cash/index.html?pay_type=phone#" + token,
                shadowOf(main).getNextStartedActivity().getStringExtra("field_url"));
        header(main).findViewById(R.id.amain_ll_wechat).performClick();
        assertEquals("http://m.cashtool.example/multi-app/default/app/cash/index.html?pay_type=wx#" + token,
                shadowOf(main).getNextStartedActivity().getStringExtra("field_url"));
    }

    @Test
    public void redPacketPaysThenCountsDownAndOpensAgain() throws Exception {
        // The backend sets the next opening time to now plus intervalSeconds times 1000 ms, so
        // five seconds keeps the whole countdown inside the test.
        backend.config().getAsJsonObject("redPacket").addProperty("intervalSeconds", 5);
        MainActivity main = mainAs("13800000001", "123456");
        View head = header(main);
        head.findViewById(R.id.amain_ll_red_package).performClick();
        // The tap's answer arrives on another thread, so the dialog is waited for rather than read
        // at once.
        runner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RedPackageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The backend draws the amount at random between the configured min and max and rounds it
        // to two places, so only its shape is checked.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.rdialog_text_money).matches("获得\\d+\\.\\d+元"));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.rdialog_text_time).startsWith("下次红包开启时间【20"));
        dialog.findViewById(R.id.rdialog_text_confirm).performClick();
        runner.waitUntil(() -> text(head, R.id.amain_text_redpackage_title).equals("还没有到抢红包时间"));
        // The backend adds the amount to the member's stored money, so the refreshed balance is
        // above the starting 12.50.
        assertTrue(Double.parseDouble(text(head, R.id.amain_text_balance)) > 12.5);
        // waitUntil polls until any of 1 to 4 seconds shows, whichever it catches first.
        runner.waitUntil(() -> text(head, R.id.amain_text_desc).matches("距离下次抢红包还有【[1-4]秒】"));
        // the screen is busy until over a second past the end of the countdown: the late tick
        // still fetches the user again, and the packet opens
        Thread.sleep(6000);
        runner.waitUntil(() -> text(head, R.id.amain_text_redpackage_title).equals("马上抢幸运红包"));
        assertTrue(head.findViewById(R.id.amain_ll_red_package).isClickable());

        // A dialog built with a zero amount shows the no-luck text; the backend answers with money
        // 0 whenever the packet is not yet due.
        RedPackageDialog empty = new RedPackageDialog(main, 0, "2030-01-01 00:00:00");
        assertEquals("很遗憾", text(empty.getWindow().getDecorView(), R.id.rdialog_text_money));
        // once the screen is closed no countdown tick reaches it
        runner.closeAll();
        // The main looper is drained first and then left for over a second; still being idle
        // afterwards shows that no countdown runnable was posted again.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1100);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void articleTapReportsAndOpensWebPage() throws Exception {
        MainActivity main = mainAs("13800000001", "123456");
        ListView list = main.findViewById(R.id.amain_list);
        // The backend's report route adds one to the click count of the article whose name
        // matches, which is why the list later shows 121 instead of 120.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        WebActivity web = runner.waitFor(WebActivity.class);
        assertEquals("http://m.cashtool.example/article/1.html", web.getIntent().getStringExtra("field_url"));
        web.onBackPressed();
        // The wait holds until main is back on top and its refreshed list shows the raised count.
        runner.waitUntil(() -> runner.top() == main
                && text(list.getAdapter().getView(1, null, list), R.id.isl_text_desc).equals("阅读：121"));

        // a refresh that lists no articles takes the shown ones away
        synchronized (backend) {
            // The backend's request handler takes the same monitor around each route, so no
            // request reads the array while entries are being removed.
            while (backend.articles().size() > 0) {
                backend.articles().remove(0);
            }
        }
        main.onRefresh();
        runner.idle();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void secondBackWithinTwoSecondsClosesEveryScreen() throws Exception {
        MainActivity main = mainAs("13800000001", "123456");
        // The first back only shows the exit toast and keeps the screen; a second back within two
        // seconds finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出多来宝", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
        // One runner step lets the finish take effect, after which no screen is left on top.
        runner.step();
        assertNull(runner.top());
    }
}
