/*
 * Checks the withdraw-record and income screens that open from the main screen's header: paging,
 * row texts, record dialogs, cancelling a queued withdraw, a screen closed before its answer, and
 * the empty-list messages. Lists are read through the adapter with footers left out, and later
 * pages are asked for by clicking the footer until it reports the end. Counts and row order follow
 * the backend's page route, which sorts a member's records newest first by date and slices them by
 * the configured page size.
 */
package com.lordanex.cashtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordanex.cashtool.view.activity.CashRecordActivity;
import com.lordanex.cashtool.view.activity.MainActivity;
import com.lordanex.cashtool.view.activity.MemberIncomeActivity;
import com.lordanex.cashtool.view.dialog.CashNoticeDialog;
import com.lordanex.cashtool.view.dialog.NetNoticeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RecordsJobsTest extends AppTestBase {

    /**
     * Counts adapter entries less footers, so the loading footer is never taken for a record.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * Builds a fresh view for the position instead of reading one on screen, so rows scrolled out
     * of sight can still be checked.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicks a header entry on main and waits on runner for a screen of the given type.
     */
    private <T extends Activity> T open(MainActivity main, int entry, Class<T> type) throws InterruptedException {
        header(main).findViewById(entry).performClick();
        return runner.waitFor(type);
    }

    /** The first page on open, then the footer (or the scroll) loads pages up to the end. */
    private void pageToTheEnd(ListView list, int firstPage, int all) throws InterruptedException {
        // The footer's position, right after the last row, is only known once the first page has
        // arrived.
        runner.waitUntil(() -> rows(list) >= firstPage);
        View foot = row(list, rows(list));
        // Each poll clicks the footer to ask for the next page and stops once its label says there
        // is nothing more; for firstPage 10 and all 12, the first wait ends at 10 rows and the
        // clicks bring in the remaining 2.
        runner.waitUntil(() -> {
            foot.performClick();
            return text(foot, R.id.vfoot_txt_lable).equals("没有更多了");
        });
        assertEquals(all, rows(list));
    }

    @Test
    public void cashRecordsPageAndQueuedRecordCancels() throws Exception {
        MainActivity main = mainAs("13800000001", "123456");
        CashRecordActivity records = open(main, R.id.amain_text_income_detail, CashRecordActivity.class);
        ListView list = records.findViewById(R.id.cashrecord_listview);
        pageToTheEnd(list, 10, 12);
        // newest first: the queued record of 2026-11-10 is the third row
        assertEquals("排队中", text(row(list, 2), R.id.icc_text_status));
        assertEquals("已到帐", text(row(list, 0), R.id.icc_text_status));

        // Row 6 is a failed record; its dialog shows the failure reason as its title and offers
        // only a confirm button.
        list.performItemClick(row(list, 6), 6, 6);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("微信未实名", text(failed.getWindow().getDecorView(), R.id.dialogcn_text_title));
        assertEquals(View.GONE, failed.findViewById(R.id.dialogcn_btn_cancel).getVisibility());
        failed.findViewById(R.id.dialogcn_btn_confirm).performClick();
        runner.step();

        // The view link on the queued row opens a dialog showing the amount and, unlike the failed
        // record's dialog, a cancel button.
        row(list, 2).findViewById(R.id.icc_text_view).performClick();
        CashNoticeDialog queued = (CashNoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(queued.getWindow().getDecorView(), R.id.dialogcn_text_content).contains("金额：10.0"));
        // The NetNoticeDialog stays up while the cancel request is out; the backend cancels only a
        // record whose status is 0, marks it -1 and adds the amount back to the member's money.
        queued.findViewById(R.id.dialogcn_btn_cancel).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NetNoticeDialog);
        runner.waitUntil(() -> "取消成功".equals(toastText()));
        // the reload after the cancel is the pull-to-refresh path, from page 1
        runner.waitUntil(() -> text(row(list, 2), R.id.icc_text_status).equals("用户取消"));
    }

    @Test
    public void recordsClosedBeforeTheirListArrivesGetNone() throws Exception {
        MainActivity main = mainAs("13800000001", "123456");
        CashRecordActivity records;
        // the backend holds its answer until the screen is closed
        synchronized (backend) {
            // Holding the backend's monitor keeps its request handler from routing the list
            // request, so the screen is finished and stepped before any answer can exist.
            records = open(main, R.id.amain_text_income_detail, CashRecordActivity.class);
            records.finish();
            runner.step();
        }
        // Once the monitor is released the answer comes in and the runner is idled; the finished
        // screen's list still has to be empty.
        runner.idle();
        assertEquals(0, rows(records.findViewById(R.id.cashrecord_listview)));
    }

    @Test
    public void incomeListPagesWithSigns() throws Exception {
        MainActivity main = mainAs("13800000001", "123456");
        MemberIncomeActivity income = open(main, R.id.amain_text_cash, MemberIncomeActivity.class);
        ListView list = income.findViewById(R.id.memberincome_listview);
        pageToTheEnd(list, 10, 12);
        assertEquals("+0.40", text(row(list, 0), R.id.memberincome_text_money));
        assertEquals("-20.00", text(row(list, 4), R.id.memberincome_text_money));
    }

    @Test
    public void emptyListsShowTheirMessage() throws Exception {
        // Member 13800000002 has no withdraw records and no income, so both screens end in their
        // empty views.
        MainActivity main = mainAs("13800000002", "654321");
        CashRecordActivity records = open(main, R.id.amain_text_income_detail, CashRecordActivity.class);
        View empty = records.findViewById(R.id.cashrecord_view_emptyView);
        runner.waitUntil(() -> text(empty, R.id.textViewMessage).equals("您目前还没有\n提现申请哦!"));
        // The spinner inside the empty view has to be hidden once the message is shown.
        assertFalse(empty.findViewById(R.id.progressLoading).isShown());
        records.finish();
        // After the records screen is finished, main is waited for again before the income entry
        // is tapped.
        MemberIncomeActivity income = open(runner.waitFor(MainActivity.class), R.id.amain_text_cash,
                MemberIncomeActivity.class);
        View none = income.findViewById(R.id.memberincome_view_emptyView);
        runner.waitUntil(() -> text(none, R.id.textViewMessage).equals("您目前还没有收入哦!"));
        assertFalse(none.findViewById(R.id.progressLoading).isShown());
    }
}
