/*
 * Paged list of the member's income records, with pull-to-refresh on both the list and an
 * empty-state view. onRefresh resets paging and calls requestIncomeList, which advances page and
 * sends request code 7. Scrolling to the foot view asks for the next page through onLoadMore.
 * onResult stops all spinners, then appends the page or, on failure or an empty page, rolls back
 * with restorePage. A banner ad appears only when its saved flag is on, and Slidr lets the user
 * swipe from the left edge to close the screen.
 */
package com.lordanex.cashtool.view.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.lordanex.cashtool.R;
import com.lordanex.cashtool.adapter.MemberIncomeAdapter;
import com.lordanex.cashtool.model.MemberIncomeItemModel;
import com.lordanex.cashtool.model.MemberInconeListModel;
import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.util.ParamsBuilder;
import com.lordanex.cashtool.util.PrefUtil;
import com.lordanex.cashtool.util.http.ApiClient;
import com.lordanex.cashtool.widgets.FootView;
import com.lordanex.cashtool.widgets.ViewStateHelper;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

public class MemberIncomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ApiClient.ResultCallback, FootView.OnLoadMoreListener {


    /**
     * listSwipe wraps the list. emptySwipe wraps the empty view and is made visible only while the
     * list has no rows.
     */
    private SwipeRefreshLayout listSwipe;
    private SwipeRefreshLayout emptySwipe;
    private ListView listView;
    private ViewStateHelper emptyController;

    RelativeLayout adLayout;
    private MemberIncomeAdapter incomeAdapter;
    private List<MemberIncomeItemModel> incomeList;

    private FootView footView;

    @Override
    public void readIntentExtras() {
        incomeList = new ArrayList<>();
        attachSlidr();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_income;
    }

    @Override
    public void afterBind() {
        super.afterBind();
        listSwipe = this.findViewById(R.id.memberincome_swipe);
        emptySwipe = this.findViewById(R.id.memberincome_swipe_empty);
        listView = this.findViewById(R.id.memberincome_listview);
        adLayout = this.findViewById(R.id.memberincome_rl_ad);
        RelativeLayout emptyView = this.findViewById(R.id.memberincome_view_emptyView);
        emptyController = new ViewStateHelper(this, emptyView);
        footView = new FootView(this);
        // The end marker stays hidden until a reply comes back empty.
        footView.setEndVisable(false);
        footView.attachToListView(listView);

    }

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
    public void bindListeners() {
        footView.setOnLoadMoreListener(this);
        listSwipe.setOnRefreshListener(this);
        emptySwipe.setOnRefreshListener(this);
        listView.setOnScrollListener(footView.createScrollListener());
    }

    @Override
    public void initData() {
        boolean bannerAdState = (boolean) PrefUtil.get(this, "key_income_banner_ad_state", false);
        if (bannerAdState) {

            String bannerAdId = (String) PrefUtil.get(this, "key_income_banner_ad_id", "YOUR_BANNER_AD_ID");
            String bannerAppid = (String) PrefUtil.get(this, "key_income_banner_ad_appid", "YOUR_BAIDU_APP_SID");
            if (TextUtils.isEmpty(bannerAppid)) {
                bannerAppid = "YOUR_BAIDU_APP_SID";
            }
            if (TextUtils.isEmpty(bannerAdId)) {
                bannerAdId = "YOUR_BANNER_AD_ID";
            }
            // 设置AppSID
            AdView.setAppSid(this, bannerAppid);
            // 设置AppActivity的ActionBar主题
            AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
            // 构造AdView对象
            AdView adView = new AdView(this, bannerAdId);
            // 设置监听器
            adView.setListener(new MemberIncomeAdListener(this));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adLayout.addView(adView, layoutParams);
        }
        listSwipe.setColorSchemeColors(getResources().getColor(R.color.blue));
        emptySwipe.setColorSchemeColors(getResources().getColor(R.color.blue));
        incomeAdapter = new MemberIncomeAdapter(incomeList);
        listView.setAdapter(incomeAdapter);
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        requestIncomeList();
    }

    /**
     * Last requested page. lastPage holds the value before the request so a failure can roll back.
     * For example, after page 2, load more sets lastPage 2 and page 3. An empty or failed reply
     * restores 2, so the next scroll asks for 3 again.
     */
    private int page = 0;
    private int lastPage;

    private void requestIncomeList() {
        lastPage = page;
        page++;
        String token = DeviceUtil.getUserToken(this);
        ApiClient.uploadRequest(this, 7, ParamsBuilder.create()
                .add("orderField", "")
                .add("page", page)
                .add("token", token)
                .getParams(), this);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // Resetting to 0 makes the first request ask for page 1.
        page = 0;
        lastPage = 0;
        // The loading state shows on the empty view only when the list has no rows. A refresh of a
        // filled list keeps the empty view hidden.
        if (footView.getListCount() <= 0) {
            emptySwipe.setVisibility(View.VISIBLE);
            emptyController.showLoading();
        }
        requestIncomeList();

    }

    /**
     * Set by onRefresh so that the next successful reply with data replaces the list instead of
     * appending to it.
     */
    private boolean refreshing;

    @Override
    public void onResult(boolean success, int errcode, int requestCode, String msg, Object resultObj) {
        listSwipe.setRefreshing(false);
        emptySwipe.setRefreshing(false);
        // The foot view is reset on every reply so another load more can start.
        footView.resetState();
        if (!success || errcode != 0) {
            restorePage();
            return;
        }
        MemberInconeListModel listModel = (MemberInconeListModel) resultObj;
        List<MemberIncomeItemModel> data = listModel.getList();
        // An empty page sets the empty text and marks the end of the list. The empty view itself
        // appears through restorePage only when the list has no rows.
        if (data == null || data.isEmpty()) {
            footView.setEndVisable(true);
            footView.showNoMore();
            emptyController.setEmptyText("您目前还没有收入哦!");
            emptyController.setEmptyTextColor(Color.RED);
            emptyController.setEmptyTextSize(20.0f);
            restorePage();
            return;
        }
        emptySwipe.setVisibility(View.GONE);
        // Clearing happens only once new data has arrived, so a failed refresh keeps the old rows.
        if (refreshing) {
            refreshing = false;
            incomeList.clear();
        }
        incomeList.addAll(data);
        incomeAdapter.notifyDataSetChanged();
    }

    /**
     * Also clears refreshing, so after a failed refresh the next successful page is appended
     * rather than replacing the list.
     */
    private void restorePage() {
        refreshing = false;
        page = lastPage;
        if (footView.getListCount() <= 0) {
            emptySwipe.setVisibility(View.VISIBLE);
            emptyController.showEmpty();
        }
    }
}
