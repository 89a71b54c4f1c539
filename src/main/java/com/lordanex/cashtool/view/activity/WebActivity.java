/*
 * Shows a web page in CustomWebView under a title bar, both taken from the field_url and
 * field_title extras, and the screen can be closed by swiping from the left edge. A new intent to
 * a running instance replaces whichever of the two extras it carries and loads the page again.
 * Back steps through the web history before leaving.
 */
package com.lordanex.cashtool.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lordanex.cashtool.R;
import com.lordanex.cashtool.util.Logger;
import com.lordanex.cashtool.widgets.CustomWebView;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

public class WebActivity extends BaseActivity {

    @Bind(R.id.aweb_view_custom_webview)
    CustomWebView customWebView;
    @Bind(R.id.text_title)
    TextView      mTextTitle;
    private String url;
    private String title;

    @Override
    public void readIntentExtras() {
        // Slidr is attached here, in readIntentExtras, which BaseActivity calls before
        // setContentView.
        attachSlidr();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("field_url");
            Logger.error(url);
            if (extras.containsKey("field_title")) {
                title = extras.getString("field_title");
            }
        }
    }

    // Attaches the swipe-to-close behaviour with black colours from the left edge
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
        return R.layout.activity_web;
    }

    @Override
    public void afterBind() {
        if (!TextUtils.isEmpty(title)) {
            mTextTitle.setText(title);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Extras missing from the new intent keep their previous values; an intent without extras
        // changes nothing.
        if (intent != null) {
            setIntent(intent);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("field_url")) {
                    url = extras.getString("field_url");
                }
                if (extras.containsKey("field_title")) {
                    title = extras.getString("field_title");
                }
                // Rerunning initData loads the new url in this instance, or finishes the activity
                // if the url is empty.
                initData();
            }
        }
    }

    @Override
    public void bindListeners() {
        customWebView.setOnLoadUrlListener(new WebTitleListener(this));
    }

    @Override
    public void initData() {

        customWebView.disableLongClick();
        // With no url there is nothing to show, so the screen closes.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            customWebView.loadUrl(url);
            mTextTitle.setText(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child activity returning RESULT_OK, whatever the request code, reloads the page.
        if (resultCode == RESULT_OK) {
            customWebView.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when customWebView.goBack() returns false.
        if (!customWebView.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBack(View view) {
        // The title-bar back view follows the same rule as the back key.
        if (!customWebView.goBack()) {
            super.onBack(view);
        }
    }

}
