/*
 * Gives every screen one fixed onCreate sequence. It registers the activity with the application
 * and loads the saved user id. It then calls overridable hooks in a set order, so subclasses read
 * extras, get a layout, have views bound and listeners set before loading data. The lifecycle
 * overrides add analytics page tracking, close the loading indicator on pause, and on destroy
 * cancel this activity's requests and unregister it from the application.
 */
package com.lordanex.cashtool.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.lordanex.cashtool.app.CashToolApp;
import com.lordanex.cashtool.util.PrefUtil;
import com.lordanex.cashtool.util.http.ApiClient;
import com.lordanex.cashtool.view.activity.callback.ActivityCallbacks;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements ActivityCallbacks {

    protected int     userId;
    private boolean   initialized;
    protected boolean resumed;

    protected CashToolApp app;

    public void onBack(View view) {
        finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreCreate(savedInstanceState);
        app = (CashToolApp) getApplication();
        app.pushActivity(this);
        // Reads the stored user id, which is 0 when none is saved; onResume retries the read while
        // it is still 0 or less.
        userId = (int) PrefUtil.get(this, "key_user_id", 0);
        // Extras are read before the layout is set and views are bound, so afterBind and initData
        // can already use them.
        readIntentExtras();
        setupContentView();
        initialized = true;
        // Binding must follow setupContentView because the views are looked up in the layout it
        // set.
        ButterKnife.bind(this);
        afterBind();
        bindListeners();
        initData();
    }

    protected void setupContentView() {
        // A layout id of 0 or less skips setContentView.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    public void onPreCreate(Bundle savedInstanceState) {

    }

    public void readIntentExtras() {

    }

    public void afterBind() {

    }

    public void initData() {

    }

    public void bindListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        setResumed(true);
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Picks up a user id that was stored after this activity was created.
        if (userId <= 0) {
            userId = (int) PrefUtil.get(this, "key_user_id", 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        setResumed(false);
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        ApiClient.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests ApiClient holds for this activity and takes it off the
        // application's activity list it joined in onCreate.
        ApiClient.cancelAll(this);
        app.removeActivity(this);
        System.gc();
    }

    public void openActivity(Class<? extends Activity> cls) {
        openActivity(cls, null);
    }

    /**
     * The bundle is optional; null starts the target without extras.
     */
    public void openActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

}
