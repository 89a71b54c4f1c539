/*
 * Runs the splash screen. It animates a connecting label, asks for phone, storage and location
 * permissions, and fetches start config through ApiClient. It then opens MainActivity, unless a
 * newer version brings up the update dialog. When the saved config turns the open-screen ad on, it
 * also shows a splash ad with a skip countdown, driven by StartActivityHandler messages and a 10 s
 * timeout. Leaving needs canEnterMain, set when no ad is configured or tryEnterMain runs, and
 * configReceived, set by onResult; whichever is set second triggers enterMain.
 */
package com.lordanex.cashtool.view.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.lordanex.cashtool.R;
import com.lordanex.cashtool.model.StartModel;
import com.lordanex.cashtool.service.LocationService;
import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.util.JsonUtil;
import com.lordanex.cashtool.util.ParamsBuilder;
import com.lordanex.cashtool.util.PrefUtil;
import com.lordanex.cashtool.util.ToastHelper;
import com.lordanex.cashtool.util.ViewUtil;
import com.lordanex.cashtool.util.http.ApiClient;

public class StartActivity extends BaseActivity implements ApiClient.ResultCallback {

    /**
     * False until the first onResume ends, so onResume calls tryEnterMain only on resumes after
     * the first.
     */
    private boolean           isForeground;

    @Bind(R.id.astart_view_center)
    View                      mAstartViewCenter;
    @Bind(R.id.astart_text_connection)
    TextView                  mAstartTextConnection;
    @Bind(R.id.astart_ad_parent)
    RelativeLayout            mAstartRelatAd;
    /**
     * Cycles the connecting text until onResult cancels it and sets it to null.
     */
    private ValueAnimator     connectAnimator;

    /**
     * The extras this activity was started with, handed on unchanged to MainActivity by enterMain.
     */
    private Bundle            launchExtras;
    String[]                  connectingTexts = new String[] {
            "服务器连接中",
            "服务器连接中.",
            "服务器连接中..",
            "服务器连接中..."                  };

    /**
     * Set by onResult unless an update dialog is shown; tryEnterMain will not open main before it
     * is true.
     */
    private boolean           configReceived;

    @Override
    protected void onResume() {
        super.onResume();
        if (isForeground) {
            tryEnterMain();
        }
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        // Dropping the pending timeout keeps it from calling tryEnterMain while the screen is in
        // the background.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    // Opens the main screen once the start config has arrived and the activity is in the foreground
    final void tryEnterMain() {
        // Marks the ad side as done, so an onResult that arrives later goes straight to enterMain
        // through enterMainIfReady.
        canEnterMain = true;
        if (isForeground && configReceived) {
            enterMain();
        } else {
            // With no config yet, isForeground is set to true so the next onResume calls this
            // method again.
            isForeground = true;
        }
    }

    @Override
    public void readIntentExtras() {
        if (getIntent() != null) {
            launchExtras = getIntent().getExtras();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initData() {
        // Counts 0 to 3 each second and repeats until onResult cancels it.
        connectAnimator = ValueAnimator.ofInt(0, 3);
        connectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        connectAnimator.addUpdateListener(new StartTextAnimatorListener(this));
        connectAnimator.setDuration(1000);
        connectAnimator.start();

        // This flag comes from what saveAdConfig stored on an earlier launch; this launch's
        // response only takes effect on the next start.
        boolean openAdOn = (boolean) PrefUtil.get(this, "key_open_ad_state", false);
        if (!openAdOn) {
            // Without an open-screen ad, nothing else has to finish before onResult can enter
            // main.
            canEnterMain = true;
        }
        // If permissions are missing they are requested instead, and onRequestPermissionsResult
        // fetches the config once they are granted.
        if (checkPermissions()) {
            mAstartTextConnection.postDelayed(new StartActivityRunnable(this), 1000);
        }

        if (openAdOn) {
            String adId = (String) PrefUtil.get(this, "key_open_ad_id", "YOUR_AD_PLACE_ID");
            String appId = (String) PrefUtil.get(this, "key_open_ad_appid", "YOUR_AD_APP_SID");
            int tmpCountDown = (int) PrefUtil.get(this, "key_open_ad_countdown", 5);
            // Keeps the countdown within 1 to 9 seconds: a stored 12 or 0 becomes 5, and a stored
            // 3 stays 3.
            countdown = tmpCountDown <= 0 || tmpCountDown >= 10 ? 5 : tmpCountDown;
            AdView.setAppSid(this, appId);
            mAstartTextConnection.postDelayed(new StartUrlRunnable(this, adId), 1000);
        }
    }

    /**
     * Set when no ad is configured, or once tryEnterMain runs: on the timeout, a skip tap, the end
     * of the countdown or a later resume.
     */
    boolean canEnterMain;
    /**
     * Seconds shown on the skip button; StartActivityHandler counts it down.
     */
    int     countdown = 5;
    TextView skipText;
    /**
     * Shared with StartActivityHandler and StartSkipClickListener, which schedule and remove
     * messages on it.
     */
    Handler  handler  = new StartActivityHandler(this);

    void loadSplashAd(String adId) {
        // The 10 s timeout calls tryEnterMain if the ad never ends on its own; onPause, finish,
        // onDestroy and the update dialog remove it.
        handler.sendEmptyMessageDelayed(0, 10000);

        SplashAdCallback splashAdListener = new SplashAdCallback(this);
        // The ad is placed inside mAstartRelatAd, and SplashAdCallback receives its events.
        new SplashAd(this, mAstartRelatAd, splashAdListener, adId, true);
    }

    final void fetchStartConfig() {
        startService(new Intent(this, LocationService.class));
        String token = DeviceUtil.getUserToken(this);
        ParamsBuilder builder = ParamsBuilder.create();
        // The token is sent only when it is non-empty; otherwise the request carries no token
        // parameter.
        if (!TextUtils.isEmpty(token)) {
            builder.add("token", token);
        }
        // Request type 1; the answer arrives in onResult, with this activity as the callback.
        ApiClient.postRequest(this, 1, builder.getParams(), this);
    }

    @Override
    public void onResult(boolean success, int errorCode, int requestType, String msg, Object data) {
        if (connectAnimator != null) {
            // The connecting animation stops on any result, success or failure.
            connectAnimator.cancel();
            connectAnimator = null;
        }
        if (success && errorCode == 0) {
            StartModel startModel = (StartModel) data;
            // Ad settings are saved before the update check, so they are stored even when the
            // update dialog blocks entry.
            saveAdConfig(startModel);
            // A new_version above the client version shows the update dialog. The splash timeout
            // is removed so it cannot open main behind the dialog.
            if (startModel.update == null || startModel.update.getNew_version() <= DeviceUtil.getClientVersion()) {
                configReceived = true;
                enterMainIfReady();
            } else {
                handler.removeMessages(0);
                showUpdateDialog(startModel);
            }
        } else {
            // On a failed request the app still moves on to main, and the previously saved ad
            // settings stay unchanged.
            configReceived = true;
            enterMainIfReady();
        }
    }

    private void saveAdConfig(StartModel resultModel) {
        // Every flag is first reset to off and the feeds config to empty, so an ad section missing
        // from this response ends up disabled.
        PrefUtil.put(this, "key_open_ad_state", false);
        PrefUtil.put(this, "key_banner_ad_state", false);
        PrefUtil.put(this, "key_feeds_ad_config", "");
        PrefUtil.put(this, "key_income_banner_ad_state", false);
        if (resultModel.getAd().getOpenScreen() != null) {
            // An isOpen of 1 turns the ad on; any other value saves false.
            PrefUtil.put(this, "key_open_ad_state", resultModel.getAd().getOpenScreen().getIsOpen() == 1);
            PrefUtil.put(this, "key_open_ad_id", resultModel.getAd().getOpenScreen().getAdPositionId());
            PrefUtil.put(
                    this, "key_open_ad_countdown", resultModel.getAd().getOpenScreen().getCountdown());
            PrefUtil.put(this, "key_open_ad_appid", resultModel.getAd().getOpenScreen().getAppId());
        }
        if (resultModel.getAd().getMemberInfo() != null) {
            PrefUtil.put(this, "key_banner_ad_state", resultModel.getAd().getMemberInfo().getIsOpen() == 1);
            PrefUtil.put(this, "key_banner_ad_id", resultModel.getAd().getMemberInfo().getAdPositionId());
            PrefUtil.put(this, "key_banner_ad_appid", resultModel.getAd().getMemberInfo().getAppId());
        }
        if (resultModel.getAd().getMemberIncome() != null) {
            PrefUtil.put(
                    this, "key_income_banner_ad_state",
                    resultModel.getAd().getMemberIncome().getIsOpen() == 1);
            PrefUtil.put(
                    this, "key_income_banner_ad_id",
                    resultModel.getAd().getMemberIncome().getAdPositionId());
            PrefUtil.put(
                    this, "key_income_banner_ad_appid",
                    resultModel.getAd().getMemberIncome().getAppId());
        }
        if (resultModel.getAd().getAppList() != null) {
            // The app list is stored as JSON text under key_feeds_ad_config.
            PrefUtil.put(this, "key_feeds_ad_config", JsonUtil.toJson(resultModel.getAd().getAppList()));
        }
    }

    private void showUpdateDialog(StartModel resultModel) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // An empty info string falls back to the default title.
        alertDialog.setTitle(
                TextUtils.isEmpty(resultModel.update.getInfo()) ? "有新版需要更新" : resultModel.update.getInfo());
        alertDialog.setNegativeButton("更新", new UpdateDialogClickListener(this, resultModel));
        // Only a non-forced update gets the cancel button, wired to ExitDialogClickListener; a
        // forced one offers the update button alone.
        if (resultModel.update.getIs_force() != 1) {
            alertDialog.setPositiveButton("取消", new ExitDialogClickListener(this));
        } else {
            alertDialog.setCancelable(false);
        }
        // Either way the dialog ignores back and outside touches, so the user must pick a button.
        alertDialog.setCancelable(false);
        AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens url in an external app and finishes this screen; an empty or null url does nothing.
     */
    void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no app to view the link, the address is copied and a toast tells the user
                // to paste it into a browser.
                ViewUtil.copyToClipboard(this, url);
                ToastHelper.showToast(getApplicationContext(), "打开浏览器，粘贴地址即可下载。");
            }
            // Finishes in both cases, which also removes the pending timeout through finish.
            finish();
        }
    }

    private void enterMainIfReady() {
        if (canEnterMain) {
            enterMain();
        }
    }

    final void enterMain() {
        // openActivity skips putExtras when launchExtras is null.
        openActivity(MainActivity.class, launchExtras);
        finish();
    }

    private boolean checkPermissions() {
        // Runtime permissions are checked only from API 23 on; below that this returns true at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED)) {
            // All four permissions are requested together with code 10, which
            // onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(
                    this,
                    new String[] {
                            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION }, 10);
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Removing the timeout on finish keeps it from calling tryEnterMain on a closed screen.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Only the first result, READ_PHONE_STATE by request order, decides; on denial a
                // toast is shown and no config is fetched.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    app.prepareStorage();
                    fetchStartConfig();
                } else {
                    ToastHelper.showToast(getApplicationContext(), "权限申请没有通过！", ToastHelper.ToastType.ERROR);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
