/*
 * Home screen that shows the user's balance, a notice bar, a red-packet button with a countdown
 * and a list of apps from the server. A header view is inflated in afterBind and added to the list
 * in initData. requestUserInfo sends request code 3 on start, on resume and on pull-to-refresh.
 * onResult passes the reply to handleUserResult, which stores the user, updates the header and
 * refills the softList that the adapter displays. A Timer runs MainRefreshTask every second from
 * initData until onDestroy cancels it.
 */
package com.lordanex.cashtool.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.lordanex.cashtool.R;
import com.lordanex.cashtool.adapter.SoftAdapter;
import com.lordanex.cashtool.model.NoticeModel;
import com.lordanex.cashtool.model.RedPackageModel;
import com.lordanex.cashtool.model.SoftModel;
import com.lordanex.cashtool.model.UserModel;
import com.lordanex.cashtool.util.DateUtil;
import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.util.JsonUtil;
import com.lordanex.cashtool.util.ParamsBuilder;
import com.lordanex.cashtool.util.PrefUtil;
import com.lordanex.cashtool.util.StatusUtil;
import com.lordanex.cashtool.util.UserDao;
import com.lordanex.cashtool.util.http.ApiClient;
import com.lordanex.cashtool.view.dialog.RedPackageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class MainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, ApiClient.ResultCallback {
    /**
     * Time of the last back press that showed the exit toast. A second press within 2000 ms of it
     * closes all activities.
     */
    private long lastBackPressTime;
    @Bind(R.id.amain_text_tip)
    TextView amainTextTip;
    @Bind(R.id.amain_img_tip_dismiss)
    ImageView amainImgTipDismiss;
    @Bind(R.id.amain_view_tip)
    RelativeLayout amainViewTip;
    @Bind(R.id.amain_list)
    ListView amainList;
    @Bind(R.id.amain_swipe)
    SwipeRefreshLayout amainSwipe;
    @Bind(R.id.amain_rl_ad)
    RelativeLayout amainRlAd;
    @Bind(R.id.amain_img_ad_dismiss)
    ImageView amainImgAdDismiss;
    Timer timer;
    /**
     * Notice taken from the latest user reply; onTipClicked reads its type and url.
     */
    private NoticeModel tips;
    private TextView balanceText;
    private TextView cashText;
    private TextView incomeDetailText;
    LinearLayout redPackageLayout;
    TextView descText;
    private SoftAdapter softAdapter;
    /**
     * Backing list of softAdapter. handleUserResult clears and refills this same instance so the
     * adapter built in afterBind sees the new rows.
     */
    private List<SoftModel> softList;
    private LinearLayout phoneLayout;
    private LinearLayout wechatLayout;
    private TextView listTitleText;
    private TextView redPackageTitleText;
    RedPackageDialog redPackageDialog;
    UserModel user;
    private String nextRedPackageTime;
    /**
     * Cleared when the user dismisses the notice, so later updateTip calls leave the bar hidden
     * for the life of this activity.
     */
    private boolean tipVisible = true;
    Handler handler = new MainActivityHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    private View headView;

    @Override
    public void afterBind() {
        super.afterBind();
        softAdapter = new SoftAdapter(this, softList);
        // Inflated without a parent so that initData can add it as a list header. Its children are
        // looked up through headView because they are not part of the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.view_head, null);
        balanceText = headView.findViewById(R.id.amain_text_balance);
        cashText = headView.findViewById(R.id.amain_text_cash);
        incomeDetailText = headView.findViewById(R.id.amain_text_income_detail);
        redPackageLayout = headView.findViewById(R.id.amain_ll_red_package);
        phoneLayout = headView.findViewById(R.id.amain_ll_phone);
        wechatLayout = headView.findViewById(R.id.amain_ll_wechat);
        listTitleText = headView.findViewById(R.id.amain_text_list_title);
        redPackageTitleText = headView.findViewById(R.id.amain_text_redpackage_title);
        descText = headView.findViewById(R.id.amain_text_desc);

    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        softList = new ArrayList<>();
        // Loads the user cached under the stored id, with 0 when no id is saved, so the screen has
        // data before the network reply. updateRedPacketState guards against this user being
        // absent.
        user = UserDao.getUser(this, (int) PrefUtil.get(this, "key_user_id", 0));

    }

    @Override
    public void initData() {
        super.initData();
        timer = new Timer();
        amainSwipe.setColorSchemeColors(getResources().getColor(R.color.blue));
        // The header is added before setAdapter and takes list position 0, which onItemClick
        // skips.
        amainList.addHeaderView(headView);
        amainList.setAdapter(softAdapter);
        requestUserInfo();
        startTimer();
        setupBannerAd();
    }

    //开启定时任务
    final void startTimer() {
        // First run after 1000 ms, then every 1000 ms. Timer tasks run on the Timer's own thread,
        // not the UI thread.
        timer.schedule(new MainRefreshTask(this), 1000, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    private void setupBannerAd() {
        //初始化Ad
        boolean bannerAdState = (boolean) PrefUtil.get(this, "key_banner_ad_state", false);
        if (!bannerAdState) {
            return;
        }
        String bannerAdId = (String) PrefUtil.get(this, "key_banner_ad_id", "YOUR_BANNER_AD_ID");
        String bannerAppid = (String) PrefUtil.get(this, "key_banner_ad_appid", "YOUR_BAIDU_APP_SID");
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
        adView.setListener(new MainAdListener(this));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The ad goes into amainRlAd, which the ad dismiss button hides later.
        amainRlAd.addView(adView, layoutParams);
    }

    /**
     * Compares the next red-packet time with now. An empty time, or one that is not in the future,
     * enables the button. Otherwise the button is greyed, made unclickable and shows the remaining
     * time. For example, a next time 90 s ahead gives 90000 ms for DateUtil.formatDuration. The
     * balance is then printed with two decimals in the default locale, so 12.5 becomes 12.50.
     */
    private void updateRedPacketState() {
        if (user == null) {
            return;
        }
        updateTip();
        long nowTime = System.currentTimeMillis();
        // isEmpty is tested first, so parseDate never receives an empty time.
        if (TextUtils.isEmpty(user.getRedPacket().getNextTime()) ||
                DateUtil.parseDate(user.getRedPacket().getNextTime()).getTime() - nowTime <= 0) {
            redPackageLayout.setBackgroundResource(R.drawable.bg_red_package);
            redPackageTitleText.setText("马上抢幸运红包");
            redPackageLayout.setClickable(true);
            descText.setText("数量有限抢完为止");
        } else {
            redPackageLayout.setBackgroundResource(R.drawable.bg_red_package_gray);
            redPackageTitleText.setText("还没有到抢红包时间");
            redPackageLayout.setClickable(false);
            String next = DateUtil.formatDuration(DateUtil.parseDate(user.getRedPacket().getNextTime()).getTime() - nowTime);
            descText.setText("距离下次抢红包还有【" + next + "】");
        }
        balanceText.setText(String.format(Locale.getDefault(), "%.2f", user.getMoney()));
    }

    /**
     * Hides the bar whenever there is no notice with a title, even if the user never dismissed it.
     * Otherwise the bar is shown only while tipVisible is true.
     */
    private void updateTip() {
        tips = user.getTips();
        if (tips == null || TextUtils.isEmpty(tips.getTitle())) {
            amainViewTip.setVisibility(View.GONE);
            return;
        }
        if (!tipVisible) {
            return;
        }
        SpannableString string = new SpannableString(tips.getTitle());
        if (!TextUtils.isEmpty(tips.getUrl())) {
            // The listener is attached only when the notice has a url. Once attached it is not
            // removed, even if a later notice has no url.
            amainTextTip.setOnClickListener(this);
        }
        amainTextTip.setText(string);
        amainTextTip.requestFocus();
        amainViewTip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, so the balance and red-packet
        // state pick up changes made in other activities.
        requestUserInfo();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        redPackageLayout.setOnClickListener(this);
        cashText.setOnClickListener(this);
        incomeDetailText.setOnClickListener(this);
        amainImgTipDismiss.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        amainImgAdDismiss.setOnClickListener(this);
        amainSwipe.setOnRefreshListener(this);
        amainList.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.amain_text_tip:
                onTipClicked();
                break;
            case R.id.amain_img_tip_dismiss:
                amainViewTip.setVisibility(View.GONE);
                tipVisible = false;
                break;
            // Hides the ad bar and its dismiss button for this activity instance. setupBannerAd
            // runs only from initData, so the ad is not added back while this activity lives.
            case R.id.amain_img_ad_dismiss:
                amainRlAd.setVisibility(View.GONE);
                amainImgAdDismiss.setVisibility(View.GONE);
                amainSwipe.setPadding(0,0,0,0);

                break;
            case R.id.amain_text_cash:
                openActivity(MemberIncomeActivity.class);
                break;
            case R.id.amain_text_income_detail:
                openActivity(CashRecordActivity.class);
                break;
            case R.id.amain_ll_red_package:
                grabRedPacket();
                break;
            case R.id.amain_ll_phone:
                openPhoneCash();
                break;
            case R.id.amain_ll_wechat:
                openWechatCash();
                break;
        }
    }


    /**
     * Sends request code 8. The reply comes back through onResult to handleRedPackageResult, which
     * opens the dialog.
     */
    private void grabRedPacket() {
        ApiClient.uploadRequest(this, 8, ParamsBuilder.create()
                .add("token", DeviceUtil.getUserToken(this))
                .getParams(), this);
    }

    private void onTipClicked() {
        Bundle bundle = new Bundle();
        // Type 3 opens the url through StatusUtil.openUrl; any other type loads it in WebActivity.
        // Both paths append the user token after '#'.
        if (tips.getType() == 3) {
            StatusUtil.openUrl(this, tips.getUrl() + "#" + DeviceUtil.getUserToken(this));
        } else {
            bundle.putString("field_url", tips.getUrl() + "#" + DeviceUtil.getUserToken(this));
            openActivity(WebActivity.class, bundle);
        }
    }

    private void openPhoneCash() {
        String url = "http://m.cashtool.example/multi-app/default/app/cash_v2.9/index.html";
        // The server-supplied cash url replaces the built-in default whenever the user carries an
        // H5 url object.
        if (user.getH5Url() != null) {
            url = user.getH5Url().getCashUrl();
        }

        Bundle bundle = new Bundle();
        // The pay type is joined with '&' when the url already has a query and with '?' when it
        // has none. For example, a url ending in ?a=1 becomes ?a=1&pay_type=phone#token.
        if (url.contains("?")) {
            bundle.putString("field_url", url + "&pay_type=phone#" + DeviceUtil.getUserToken(this));

        } else {
            bundle.putString("field_url", url + "?pay_type=phone#" + DeviceUtil.getUserToken(this));
        }
        openActivity(WebActivity.class, bundle);
    }

    private void openWechatCash() {
        String url = "http://m.cashtool.example/multi-app/default/app/cash_v2.9/index.html";
        if (user.getH5Url() != null) {
            url = user.getH5Url().getCashUrl();
        }
        Bundle bundle = new Bundle();
        // Same query joining as openPhoneCash, with pay_type=wx.
        if (url.contains("?")) {
            bundle.putString("field_url", url + "&pay_type=wx#" + DeviceUtil.getUserToken(this));
        } else {
            bundle.putString("field_url", url + "?pay_type=wx#" + DeviceUtil.getUserToken(this));
        }
        openActivity(WebActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Without the swipe view, handleUserResult could not stop the spinner, so no request is
        // sent.
        if (amainSwipe != null) {
            requestUserInfo();
        }
    }

    final void requestUserInfo() {
        ApiClient.uploadRequest(this, 3, ParamsBuilder.create()
                .add("token", DeviceUtil.getUserToken(this))
                .getParams(), this);
    }

    @Override
    public void onResult(boolean success, int errcode, int requestCode, String msg, Object resultObj) {
        // Routes replies by request code: 3 is the user info and 8 is the red packet. Other codes,
        // such as 4 from reportAppClick, are ignored.
        if (3 == requestCode) {
            handleUserResult(success, errcode, (UserModel) resultObj);

        } else if (8 == requestCode) {
            handleRedPackageResult(success, errcode, (RedPackageModel) resultObj);
        }
    }

    private void handleRedPackageResult(boolean success, int errcode, RedPackageModel redPackageModel) {
        if (!success || errcode != 0) {
            return;
        }
        // A new dialog is built for each successful grab from the amount and next time in the
        // reply.
        redPackageDialog = new RedPackageDialog(this, redPackageModel.getMoney(), redPackageModel.getNextTime());
        redPackageDialog.show();
        redPackageDialog.setListener(new MainRedPacketListener(this));
    }

    private void handleUserResult(boolean success, int errcode, UserModel resultObj) {
        if (amainSwipe == null) {
            return;
        }
        // The spinner is stopped before the success check, so a failed request does not leave it
        // running.
        amainSwipe.setRefreshing(false);
        if (!success || errcode != 0) {
            return;
        }
        this.user = resultObj;
        // The reply is cached as JSON through UserDao under its member id before the header is
        // updated from it.
        UserDao.saveUser(this, user.getMemberId(), JsonUtil.toJson(user));
        nextRedPackageTime = resultObj.getRedPacket().getNextTime();
        updateRedPacketState();
        List<SoftModel> data = resultObj.getAppList().getList();
        // An empty or missing app list hides the title and empties the shared list, so rows from
        // an earlier reply do not remain.
        if (data == null || data.isEmpty()) {
            listTitleText.setVisibility(View.GONE);
            softList.clear();
            softAdapter.notifyDataSetChanged();
            return;
        }
        listTitleText.setVisibility(View.VISIBLE);
        listTitleText.setText(resultObj.getAppList().getTitle());
        // Clear and addAll work on the same instance the adapter holds; assigning a new list would
        // not reach the adapter.
        softList.clear();
        softList.addAll(data);
        softAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the header, so app rows start at 1 and position i maps to index i - 1. For
        // example, tapping i = 3 opens the app at index 2.
        if (i == 0) {
            return;
        }
        String url = user.getAppList().getList().get(i - 1).getUrl();
        reportAppClick(user.getAppList().getList().get(i - 1).getName());
        Bundle bundle = new Bundle();
        bundle.putString("field_url", url);
        openActivity(WebActivity.class, bundle);

    }

    /**
     * Reports the tapped app with request code 4 through postRequest. The token is added only when
     * one exists.
     */
    private void reportAppClick(String name) {
        String token = DeviceUtil.getUserToken(this);
        ParamsBuilder builder = ParamsBuilder.create()
                .add("name", name);
        if (!TextUtils.isEmpty(token)) {
            builder.add("token", token);
        }
        ApiClient.postRequest(this, 4, builder.getParams(), this);
    }

    @Override
    public void onBack(View view) {
        // Sends the on-screen back button through the same double-press logic as the hardware key.
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    /**
     * A back press more than 2000 ms after the last recorded one only shows a toast and records
     * the time. A press within 2000 ms closes all activities. For example, presses at 10000 and
     * 11500 exit, while presses at 10000 and 12500 show the toast again. Returning true consumes
     * the back key. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastBackPressTime > 2000) {
                lastBackPressTime = currentTimeMillis;
                Toast.makeText(this, "再按一次退出多来宝", Toast.LENGTH_SHORT).show();
            } else {
                app.finishAllActivities();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
}
