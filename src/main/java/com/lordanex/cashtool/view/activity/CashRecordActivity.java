/*
 * Shows a paged list of the user's cash records with pull-to-refresh, load-more from the list
 * footer and an optional banner ad. Refresh and load-more both go through requestPage, which sends
 * request type 6 with the next page number. onResult routes each reply by request type: list
 * replies go to onListResult, which replaces or appends rows in items, and cancel replies trigger
 * a refresh on success. Tapping a row opens a CashNoticeDialog whose cancel action sends request
 * type 5. The fields page, lastPage and pendingReset together let a failed or empty load roll back
 * to the previous page. The code needs readIntentExtras to create items and afterBind to create
 * footView before bindListeners and initData use them.
 */
package com.lordanex.cashtool.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.lordanex.cashtool.R;
import com.lordanex.cashtool.adapter.CashAdapter;
import com.lordanex.cashtool.model.EmptyModel;
import com.lordanex.cashtool.model.JournalItemModel;
import com.lordanex.cashtool.model.JournalListModel;
import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.util.ParamsBuilder;
import com.lordanex.cashtool.util.PrefUtil;
import com.lordanex.cashtool.util.ToastHelper;
import com.lordanex.cashtool.util.http.ApiClient;
import com.lordanex.cashtool.view.dialog.CashNoticeDialog;
import com.lordanex.cashtool.widgets.FootView;
import com.lordanex.cashtool.widgets.ViewStateHelper;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

public class CashRecordActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        CashAdapter.CashItemClickListener, ApiClient.ResultCallback, CashNoticeDialog.NoticeActionListener, FootView.OnLoadMoreListener {

    RelativeLayout adContainer;
    private SwipeRefreshLayout listRefresh;
    private SwipeRefreshLayout emptyRefresh;
    private ListView listView;
    private ViewStateHelper emptyView;
    private FootView footView;
    private CashAdapter adapter;
    /**
     * Set by onRefresh so that the next non-empty page replaces the rows instead of appending to
     * them. It is cleared once that replacement happens or when restorePageState runs.
     */
    private boolean pendingReset;
    /**
     * Number of the last page requested. A value of 0 means nothing has been requested yet, so the
     * next request asks for page 1.
     */
    private int page = 0;
    /**
     * Value of page before the latest request. restorePageState uses it to undo the increment.
     */
    private int lastPage;
    /**
     * Rows shown by the list. It is handed to CashAdapter in initData, and the click handlers
     * index into it by position.
     */
    private List<JournalItemModel> items;
    /**
     * Kept so that a dialog that is already showing is reused, and so that onPause and
     * onCancelNotice can dismiss it.
     */
    private CashNoticeDialog noticeDialog;

    @Override
    public void readIntentExtras() {
        // The list is created here because initData builds the adapter from it.
        items = new ArrayList<>();
        attachSlidr();
    }

    @Override
    public void afterBind() {
        super.afterBind();
        listRefresh = findViewById(R.id.cashrecord_swipe);
        emptyRefresh = findViewById(R.id.cashrecord_swipe_empty);
        listView = findViewById(R.id.cashrecord_listview);
        adContainer = findViewById(R.id.cashrecord_rl_ad);
        RelativeLayout emptyView = findViewById(R.id.cashrecord_view_emptyView);
        this.emptyView = new ViewStateHelper(this, emptyView);
        footView = new FootView(this);
        footView.setEndVisable(false);
        footView.attachToListView(listView);
    }

    /**
     * Lets the user close the screen by swiping from the left edge. A swipe counts once it passes
     * 35% of the width or the velocity threshold, and the scrim fades from 0.8 alpha to 0 as the
     * screen slides.
     */
    protected void attachSlidr() {
        int primaryColor = getResources().getColor(R.color.black);
        int secondaryColor = getResources().getColor(R.color.black);
        Slidr.attach(this, new SlidrConfig.Builder()
                .primaryColor(primaryColor)
                .secondaryColor(secondaryColor)
                .scrimColor(Color.BLACK)
                .position(SlidrPosition.LEFT)
                .scrimStartAlpha(0.8f)
                .scrimEndAlpha(0f)
                .velocityThreshold(5f)
                .distanceThreshold(0.35f)
                .edge(true)
                .build());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_record;
    }

    @Override
    public void bindListeners() {
        footView.setOnLoadMoreListener(this);
        listRefresh.setOnRefreshListener(this);
        emptyRefresh.setOnRefreshListener(this);
        listView.setOnScrollListener(footView.createScrollListener());
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // The banner is added only when the stored ad flag is true. Stored ids that are empty fall
        // back to the default strings.
        boolean hasAd = (boolean) PrefUtil.get(this, "key_income_banner_ad_state", false);
        if (hasAd) {
            String adslotId = (String) PrefUtil.get(this, "key_income_banner_ad_id", "YOUR_BAIDU_AD_PLACE_ID");
            String adsid = (String) PrefUtil.get(this, "key_income_banner_ad_appid", "YOUR_BAIDU_APP_SID");
            String appId = TextUtils.isEmpty(adsid) ? "YOUR_BAIDU_APP_SID" : adsid;
            String adslot = TextUtils.isEmpty(adslotId) ? "YOUR_BAIDU_AD_PLACE_ID" : adslotId;
            AdView.setAppSid(this, appId);
            AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
            AdView adView = new AdView(this, adslot);
            adView.setListener(new CashRecordAdListener(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            adContainer.addView(adView,params);
        }
        listRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        emptyRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        adapter = new CashAdapter(items);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // RESULT_OK is set up front, so the caller receives it however this screen is closed.
        setResult(Activity.RESULT_OK);
        // The first load goes through the same path as pull-to-refresh.
        onRefresh();

    }

    @Override
    public void onLoadMore() {
        requestPage();
    }

    /**
     * Resets paging so that requestPage asks for page 1. For example, after pages 1 to 3 have
     * loaded (page=3), a refresh sets page to 0, and the request then sends page 1 with lastPage
     * at 0.
     */
    @Override
    public void onRefresh() {
        pendingReset = true;
        page = 0;
        lastPage = 0;
        // While the list has no rows, the empty layout shows the loading state during the load.
        boolean isEmpty = footView.getListCount() <= 0;
        if (isEmpty) {
            emptyRefresh.setVisibility(View.VISIBLE);
            emptyView.showLoading();
        }
        requestPage();
    }

    /**
     * Records the current page before incrementing it. For example, with page 2 the call sets
     * lastPage to 2 and requests page 3. If page 3 fails or comes back empty, restorePageState
     * puts page back to 2.
     */
    private void requestPage() {
        lastPage = page;
        page += 1;
        String token = DeviceUtil.getUserToken(this);
        // request type 6: cash record list
        ApiClient.uploadRequest(this, 6
                , ParamsBuilder.create().add("page", page).add("token", token).getParams(), CashRecordActivity.this);

    }

    /**
     * Sends the record id with the user token. A success reply reloads the list from page 1.
     */
    private void cancelRecord(int recordId) {
        String token = DeviceUtil.getUserToken(this);
        // request type 5: cancel a cash record
        ApiClient.uploadRequest(this, 5,
                ParamsBuilder.create().add("id", recordId).add("token", token).getParams(), this, true);
    }

    /**
     * Both requests share this callback. requestType selects the handler, and obj is cast to the
     * model that the handler expects.
     */
    @Override
    public void onResult(boolean isSuccess, int code, int requestType, String msg, Object obj) {
        if (requestType == 6) {
            onListResult(isSuccess, code, (JournalListModel) obj);
        } else if (requestType == 5) {
            onCancelResult(isSuccess, code, (EmptyModel) obj);
        }

    }

    /**
     * Only success with code 0 shows the toast and reloads the list. Any other reply is ignored
     * here.
     */
    private void onCancelResult(boolean isSuccess, int code, EmptyModel obj) {
        if (isSuccess && code == 0) {
            ToastHelper.showToast(getApplicationContext(), "取消成功");
            onRefresh();
        }
    }

    /**
     * The refresh indicators and the footer state are reset first, on every reply, whether it
     * succeeded or not.
     */
    private void onListResult(boolean isSuccess, int code, JournalListModel obj) {
        listRefresh.setRefreshing(false);
        emptyRefresh.setRefreshing(false);
        footView.resetState();
        if (isSuccess && code == 0) {
            // obj is read only after the reply has reported success with code 0.
            List<JournalItemModel> list = obj.getList();
            boolean isEmpty = list == null || list.isEmpty();
            if (!isEmpty) {
                emptyRefresh.setVisibility(View.GONE);
                // Items are cleared only once a page arrives, so a failed refresh keeps the old
                // rows.
                if (pendingReset) {
                    pendingReset = false;
                    items.clear();
                }
                items.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // An empty page marks the end of the list. The page counter is rolled back so a
                // later load-more asks for the same page again. A refresh that finds no records
                // clears the old rows.
                if (pendingReset) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                footView.setEndVisable(true);
                footView.showNoMore();
                emptyView.setEmptyText("您目前还没有\n提现申请哦!");
                emptyView.setEmptyTextColor(Color.RED);
                emptyView.setEmptyTextSize(20.0f);
                emptyView.setEmptyTextCentered();
                restorePageState();
            }
        } else {
            // A failed request or a non-zero code undoes the page increment, so the next load asks
            // for the same page again.
            restorePageState();
        }

    }

    /**
     * Undoes requestPage's increment and drops any pending reset. If the list still has no rows,
     * the empty layout switches from loading to its empty message.
     */
    private void restorePageState() {
        pendingReset = false;
        page = lastPage;
        boolean isEmpty = footView.getListCount() <= 0;
        if (isEmpty) {
            emptyRefresh.setVisibility(View.VISIBLE);
            emptyView.showEmpty();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at positions beyond the end of items are ignored.
        if (position < items.size()) {
            // A dialog that is showing is rebound to the new item. Otherwise a fresh dialog is
            // created and wired to this listener.
            if (noticeDialog == null || !noticeDialog.isShowing()) {
                noticeDialog = new CashNoticeDialog(this);
                noticeDialog.setListener(this);
            }
            noticeDialog.bindJournalItem(items.get(position));
            noticeDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Closes the dialog first, then sends the cancel request for the record id chosen in it.
     */
    @Override
    public void onCancelNotice(int id) {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        cancelRecord(id);
    }

    @Override
    protected void onPause() {
        // The dialog is dismissed and dropped on pause, so the next click builds a fresh one.
        if (noticeDialog != null && noticeDialog.getContext() != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        super.onPause();
    }

    /**
     * Handles clicks reported by the adapter with the same rules as the list click above.
     */
    @Override
    public void onItemClick(int position) {
        if (position < items.size()) {
            if (noticeDialog == null || !noticeDialog.isShowing()) {
                noticeDialog = new CashNoticeDialog(this);
                noticeDialog.setListener(this);
            }
            noticeDialog.bindJournalItem(items.get(position));
            noticeDialog.show();
        }
    }
}
